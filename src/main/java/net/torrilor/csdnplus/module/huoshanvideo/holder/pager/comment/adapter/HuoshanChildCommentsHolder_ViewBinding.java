/*
 * Fills the holder's nine view fields from an inflated row, looking each one up by id and type
 * through ViewFinder, and clears them again on unbind. The held holder reference is the only
 * state, and it shows whether the bindings are still live.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.roundview.CircleImageView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.ViewFinder;

public class HuoshanChildCommentsHolder_ViewBinding implements Unbinder {
  private HuoshanChildCommentsHolder holder;

  /**
   * Must run on the UI thread. Each lookup pairs an R.id from the row layout with the field's
   * declared type, so the layout's views must be of these classes.
   */
  @UiThread
  public HuoshanChildCommentsHolder_ViewBinding(HuoshanChildCommentsHolder target, View source) {
    this.holder = target;

    target.avatarImage = ViewFinder.findViewAsType(source, R.id.iv_item_huoshan_video_comment_avatar, "field 'avatarImage'", CircleImageView.class);
    target.nameText = ViewFinder.findViewAsType(source, R.id.tv_item_huoshan_video_comment_name, "field 'nameText'", TextView.class);
    target.praiseLayout = ViewFinder.findViewAsType(source, R.id.layout_item_huoshan_video_comment_praise, "field 'praiseLayout'", LinearLayout.class);
    target.praiseText = ViewFinder.findViewAsType(source, R.id.tv_item_huoshan_video_comment_praise, "field 'praiseText'", TextView.class);
    target.contentLayout = ViewFinder.findViewAsType(source, R.id.layout_item_huoshan_video_comment_content, "field 'contentLayout'", FrameLayout.class);
    target.contentText = ViewFinder.findViewAsType(source, R.id.tv_item_huoshan_video_comment_content, "field 'contentText'", CSDNTextView.class);
    target.replyLayout = ViewFinder.findViewAsType(source, R.id.layout_item_huoshan_video_comment_replys, "field 'replyLayout'", LinearLayout.class);
    target.replyText = ViewFinder.findViewAsType(source, R.id.tv_item_huoshan_video_comment_reply, "field 'replyText'", CSDNTextView.class);
    target.replysButton = ViewFinder.findViewAsType(source, R.id.tv_item_huoshan_video_comment_replys, "field 'replysButton'", TextView.class);
  }

  /**
   * Clearing holder first makes a second unbind throw IllegalStateException. Afterwards every view
   * field on the holder is null, so bind must not be called on it again.
   */
  @Override
  @CallSuper
  public void unbind() {
    HuoshanChildCommentsHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.avatarImage = null;
    target.nameText = null;
    target.praiseLayout = null;
    target.praiseText = null;
    target.contentLayout = null;
    target.contentText = null;
    target.replyLayout = null;
    target.replyText = null;
    target.replysButton = null;
  }
}
