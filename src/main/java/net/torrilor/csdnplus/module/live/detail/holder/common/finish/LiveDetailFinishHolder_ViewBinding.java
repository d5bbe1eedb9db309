/*
 * Binds the finish holder's view fields to views found by id under a source view, and clears them
 * again on unbind. The constructor must run before any holder method touches those fields. After
 * unbind, every field is null and a second unbind is refused.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.finish;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LiveDetailFinishHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  public LiveDetailFinishHolder target;

  @UiThread
  public LiveDetailFinishHolder_ViewBinding(LiveDetailFinishHolder target, View source) {
    this.target = target;

    // Each lookup passes the id, a field description and the expected class, with one entry for
    // each @BindView field in the holder.
    target.finishLayout = ViewFinder.findViewAsType(source, R.id.layout_live_detail_end, "field 'finishLayout'", RelativeLayout.class);
    target.bgImage = ViewFinder.findViewAsType(source, R.id.iv_live_detail_finish_bg, "field 'bgImage'", ImageView.class);
    target.coverImage = ViewFinder.findViewAsType(source, R.id.iv_live_detail_finish_cover, "field 'coverImage'", ImageView.class);
    target.authorLayout = ViewFinder.findViewAsType(source, R.id.layout_live_detail_finish_author, "field 'authorLayout'", RelativeLayout.class);
    target.avatarImage = ViewFinder.findViewAsType(source, R.id.iv_live_detail_finish_avatar, "field 'avatarImage'", CircleImageView.class);
    target.nameText = ViewFinder.findViewAsType(source, R.id.tv_live_detail_finish_name, "field 'nameText'", TextView.class);
    target.durationText = ViewFinder.findViewAsType(source, R.id.tv_live_detail_finish_time, "field 'durationText'", TextView.class);
    target.closeButton = ViewFinder.findViewAsType(source, R.id.iv_live_detail_finish_close, "field 'closeButton'", ImageView.class);
    target.followButton = ViewFinder.findViewAsType(source, R.id.tv_live_detail_finish_follow, "field 'followButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDetailFinishHolder target = this.target;
    // A second unbind throws instead of silently doing nothing. The target reference is dropped
    // before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishLayout = null;
    target.bgImage = null;
    target.coverImage = null;
    target.authorLayout = null;
    target.avatarImage = null;
    target.nameText = null;
    target.durationText = null;
    target.closeButton = null;
    target.followButton = null;
  }
}
