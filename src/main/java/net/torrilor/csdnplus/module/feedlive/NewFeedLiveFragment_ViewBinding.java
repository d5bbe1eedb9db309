/*
 * Binds and clears the three view fields of NewFeedLiveFragment. The constructor finds each
 * required view by id under the given root and casts it to its field type. unbind sets those
 * fields to null, which the fragment's null checks on refreshLayout then detect.
 */
package net.torrilor.csdnplus.module.feedlive;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class NewFeedLiveFragment_ViewBinding implements Unbinder {
  public NewFeedLiveFragment target;

  @UiThread
  public NewFeedLiveFragment_ViewBinding(NewFeedLiveFragment target, View source) {
    this.target = target;

    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.liveList = ViewFinder.findRequiredViewAsType(source, R.id.list_feed_live, "field 'liveList'", ExpoRecycleView.class);
    target.emptyContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_empty_container, "field 'emptyContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFeedLiveFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.liveList = null;
    target.emptyContainer = null;
  }
}
