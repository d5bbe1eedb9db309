/*
 * Looks up the four views the comment holder uses by resource id in the given root view, assigns
 * them to the holder's fields, and nulls them on unbind. Each lookup throws if the view is missing
 * or has the wrong type, so the layout must contain all four ids.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class HuoshanVideoCommentHolder_ViewBinding implements Unbinder {
  private HuoshanVideoCommentHolder target;

  @UiThread
  public HuoshanVideoCommentHolder_ViewBinding(HuoshanVideoCommentHolder target, View source) {
    this.target = target;

    // The field-name strings are used only in the error message when a lookup fails.
    target.commentList = Utils.findRequiredViewAsType(source, R.id.list_huoshan_video_detail_comments, "field 'commentList'", RecyclerView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_comment, "field 'commentLayout'", CommentView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.iv_huoshan_video_detail_empty, "field 'emptyImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoshanVideoCommentHolder target = this.target;
    // unbind may run only once; a second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.commentList = null;
    target.commentLayout = null;
    target.refreshLayout = null;
    target.emptyImage = null;
  }
}
