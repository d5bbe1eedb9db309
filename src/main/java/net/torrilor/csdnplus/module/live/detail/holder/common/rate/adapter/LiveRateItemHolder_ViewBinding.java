/*
 * Binds LiveRateItemHolder's rateText to the RoundTextView under tv_live_rate inside source.
 * unbind nulls that field and drops the target.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rate.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

/**
 * 直播清晰度切换
 */
public class LiveRateItemHolder_ViewBinding implements Unbinder {
  public LiveRateItemHolder target;

  @UiThread
  public LiveRateItemHolder_ViewBinding(LiveRateItemHolder target, View source) {
    this.target = target;

    target.rateText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_rate, "field 'rateText'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRateItemHolder target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateText = null;
  }
}
