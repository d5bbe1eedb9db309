/*
 * Connects a VideoChildCommentHolder to its views. The constructor looks up six views by id in the
 * given root view and stores each one, cast to its expected class, in the matching holder field.
 * unbind clears those fields again. The binding keeps the holder until unbind, which can succeed
 * only once.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.childcomment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class VideoChildCommentHolder_ViewBinding implements Unbinder {
  public VideoChildCommentHolder target;

  @UiThread
  public VideoChildCommentHolder_ViewBinding(VideoChildCommentHolder target, View source) {
    this.target = target;

    // Each lookup passes the id, a string naming the field, and the class the view must have.
    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_child_comment, "field 'rootLayout'", RelativeLayout.class);
    target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_child_comment_close, "field 'closeButton'", ImageView.class);
    target.commentList = ViewFinder.findRequiredViewAsType(source, R.id.list_feed_video_detail_comments, "field 'commentList'", RecyclerView.class);
    target.commentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_comment, "field 'commentLayout'", CommentView.class);
    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_video_detail_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.parentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_video_comment_root, "field 'parentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoChildCommentHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the holder no longer references any of the six views.
    target.rootLayout = null;
    target.closeButton = null;
    target.commentList = null;
    target.commentLayout = null;
    target.refreshLayout = null;
    target.parentLayout = null;
  }
}
