/*
 * ButterKnife binding for the recommend fragment. The constructor finds the RecyclerView by id in
 * the source view and assigns it to the target's recommendList, and unbind nulls that field again.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveCustomRecommendFragment_ViewBinding implements Unbinder {
  public LiveCustomRecommendFragment target;

  @UiThread
  public LiveCustomRecommendFragment_ViewBinding(LiveCustomRecommendFragment target,
      View source) {
    this.target = target;

    target.recommendList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_detail_custom_recommend, "field 'recommendList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCustomRecommendFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendList = null;
  }
}
