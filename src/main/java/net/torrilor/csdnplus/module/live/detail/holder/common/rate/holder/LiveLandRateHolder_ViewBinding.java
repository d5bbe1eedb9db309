/*
 * Binds LiveLandRateHolder's three view fields from source by id. landRateLayout and landRateList
 * are cast to their declared types, while outView is taken as a plain View. unbind nulls every
 * field and drops the target.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rate.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

/**
 * 横屏清晰度切换
 */
public class LiveLandRateHolder_ViewBinding implements Unbinder {
  public LiveLandRateHolder target;

  @UiThread
  public LiveLandRateHolder_ViewBinding(LiveLandRateHolder target, View source) {
    this.target = target;

    target.landRateLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_rate_land, "field 'landRateLayout'", LinearLayout.class);
    target.landRateList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_detail_rate_land, "field 'landRateList'", RecyclerView.class);
    // outView is declared as View in the holder, so no narrower type is requested.
    target.outView = ViewFinder.findRequiredView(source, R.id.view_live_detail_rate_land_out, "field 'outView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLandRateHolder target = this.target;
    // Calling unbind again throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.landRateLayout = null;
    target.landRateList = null;
    target.outView = null;
  }
}
