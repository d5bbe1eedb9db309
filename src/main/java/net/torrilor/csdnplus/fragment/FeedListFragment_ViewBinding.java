/*
 * Wires FeedListFragment's view fields to views looked up by id in a source view, and loads the
 * pull_bottom string into pullBottom. The constructor needs the already-inflated layout, since
 * every lookup goes through ViewFinder against source. unbind reverses it by clearing every view
 * field and then dropping the stored target. The string field is set in the constructor but is not
 * cleared by unbind.
 */
package net.torrilor.csdnplus.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.FeedHintView;
import net.torrilor.csdnplus.dataviews.FeedNoLoginView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class FeedListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  public FeedListFragment target;

  @UiThread
  public FeedListFragment_ViewBinding(FeedListFragment target, View source) {
    this.target = target;

    // Each lookup passes ViewFinder the id, a field description and the expected view class.
    target.root = ViewFinder.find(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.refreshLayout = ViewFinder.find(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = ViewFinder.find(source, R.id.recyclerView, "field 'recyclerView'", ExpoRecycleView.class);
    target.emptyContainer = ViewFinder.find(source, R.id.empty_container, "field 'emptyContainer'", FrameLayout.class);
    target.levitateIv = ViewFinder.find(source, R.id.levitate_iv, "field 'levitateIv'", ImageView.class);
    target.levitate_rl = ViewFinder.find(source, R.id.levitate_rl, "field 'levitate_rl'", RelativeLayout.class);
    target.levitate_close_ll = ViewFinder.find(source, R.id.levitate_close_ll, "field 'levitate_close_ll'", LinearLayout.class);
    target.viewFeedHint = ViewFinder.find(source, R.id.view_feed_hint, "field 'viewFeedHint'", FeedHintView.class);
    target.viewNoLogin = ViewFinder.find(source, R.id.view_no_login, "field 'viewNoLogin'", FeedNoLoginView.class);
    target.c_bottom_view = ViewFinder.find(source, R.id.c_bottom_view, "field 'c_bottom_view'", LinearLayout.class);
    target.c_bottom_tv = ViewFinder.find(source, R.id.c_bottom_tv, "field 'c_bottom_tv'", TextView.class);
    // Resolved through the source view's context rather than the fragment's.
    target.pullBottom = source.getContext().getResources().getString(R.string.pull_bottom);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedListFragment target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops holding the fragment.
    this.target = null;

    target.root = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyContainer = null;
    target.levitateIv = null;
    target.levitate_rl = null;
    target.levitate_close_ll = null;
    target.viewFeedHint = null;
    target.viewNoLogin = null;
    target.c_bottom_view = null;
    target.c_bottom_tv = null;
  }
}
