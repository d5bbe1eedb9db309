/*
 * Fills the holder's six view fields by id from a root view, with each view type-checked and
 * required, and clears them again on unbind. A binding can be cleared only once.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.operate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.roundview.RoundLinearLayout;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HuoshanVideoOperatorHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, where null marks a binding that has already been cleared.
   */
  private HuoshanVideoOperatorHolder holder;

  @UiThread
  public HuoshanVideoOperatorHolder_ViewBinding(HuoshanVideoOperatorHolder target, View source) {
    holder = target;

    // The quoted field name only labels the error raised when the view is absent or of the wrong
    // type.
    target.commentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_operator_comment, "field 'commentLayout'", LinearLayout.class);
    target.commentText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_operator_comment, "field 'commentText'", TextView.class);
    target.praiseLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_operator_praise, "field 'praiseLayout'", RoundLinearLayout.class);
    target.praiseImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_huoshan_video_detail_operator_praise, "field 'praiseImage'", ImageView.class);
    target.praiseText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_operator_praise, "field 'praiseText'", TextView.class);
    target.shareLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_operator_share, "field 'shareLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper  public void unbind() {
    HuoshanVideoOperatorHolder holder = this.holder;
    // A second unbind fails here instead of silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding is marked cleared even
    // while they are still being reset.
    this.holder = null;

    holder.commentLayout = null;
    holder.commentText = null;
    holder.praiseLayout = null;
    holder.praiseImage = null;
    holder.praiseText = null;
    holder.shareLayout = null;
  }
}
