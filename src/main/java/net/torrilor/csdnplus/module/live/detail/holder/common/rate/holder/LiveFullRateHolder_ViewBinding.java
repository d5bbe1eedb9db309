/*
 * Binds LiveFullRateHolder's four view fields from source by id. The two LinearLayouts and the
 * RecyclerView are cast to their declared types, while outView is taken as a plain View. unbind
 * nulls all four fields and drops the target.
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
 * 全屏清晰度切换
 */
public class LiveFullRateHolder_ViewBinding implements Unbinder {
  public LiveFullRateHolder target;

  @UiThread
  public LiveFullRateHolder_ViewBinding(LiveFullRateHolder target, View source) {
    this.target = target;

    target.fullRateLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_rate_full, "field 'fullRateLayout'", LinearLayout.class);
    target.listLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_rate_full_list, "field 'listLayout'", LinearLayout.class);
    target.fullRateList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_detail_rate_full, "field 'fullRateList'", RecyclerView.class);
    // outView is declared as View in the holder, so no narrower type is requested.
    target.outView = ViewFinder.findRequiredView(source, R.id.view_live_detail_rate_full_out, "field 'outView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFullRateHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullRateLayout = null;
    target.listLayout = null;
    target.fullRateList = null;
    target.outView = null;
  }
}
