/*
 * Fills the FeedLiveFragment's @BindView fields from a root view and clears them again on unbind.
 * The constructor finds each required view by its layout id and casts it to the field's type.
 * unbind sets every one of those fields back to null and drops the fragment reference.
 */
package net.torrilor.csdnplus.module.mixvideolist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class FeedLiveFragment_ViewBinding implements Unbinder {
  public FeedLiveFragment target;

  /**
   * Each lookup fails when the id is missing or the type doesn't match; the quoted field name
   * identifies which binding failed.
   */
  @UiThread
  public FeedLiveFragment_ViewBinding(FeedLiveFragment target, View source) {
    this.target = target;

    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.liveList = ViewFinder.findRequiredViewAsType(source, R.id.list_feed_live, "field 'liveList'", ExpoRecycleView.class);
    target.emptyContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_empty_container, "field 'emptyContainer'", FrameLayout.class);

    target.followLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_follow, "field 'followLayout'", FrameLayout.class);
    target.followCountText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_count, "field 'followCountText'", TextView.class);
    target.followOngoingImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_live_follow_ongoing, "field 'followOngoingImage'", ImageView.class);

    target.multiFollowList = ViewFinder.findRequiredViewAsType(source, R.id.list_feed_live_follow_multi, "field 'multiFollowList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedLiveFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.liveList = null;
    target.emptyContainer = null;

    target.followLayout = null;
    target.followCountText = null;
    target.followOngoingImage = null;

    target.multiFollowList = null;
  }
}
