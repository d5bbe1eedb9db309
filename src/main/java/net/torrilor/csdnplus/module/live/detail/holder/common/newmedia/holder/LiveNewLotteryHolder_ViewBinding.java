/*
 * Connects LiveNewLotteryHolder's three views, the card container, the lottery image and the close
 * button, to their layout views by resource id, and nulls them in unbind. The holder uses these
 * fields directly when it shows, hides or redraws the card, so they are valid only between
 * construction and unbind. A second unbind throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveNewLotteryHolder_ViewBinding implements Unbinder {
  public LiveNewLotteryHolder target;

  @UiThread
  public LiveNewLotteryHolder_ViewBinding(LiveNewLotteryHolder target, View source) {
    this.target = target;

    target.lotteryLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_new_media_lottery, "field 'lotteryLayout'", FrameLayout.class);
    target.lotteryImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_new_media_lottery, "field 'lotteryImage'", ImageView.class);
    target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_new_media_lottery_close, "field 'closeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveNewLotteryHolder target = this.target;
    // A null target means unbind has already run, so a repeat call is rejected here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These three assignments must match the constructor's lookups; a field bound but not cleared
    // keeps its view after unbind.
    target.lotteryLayout = null;
    target.lotteryImage = null;
    target.closeButton = null;
  }
}
