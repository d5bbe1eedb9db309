/*
 * ButterKnife binding for a recommend card, run by ButterKnife.bind in the holder's constructor.
 * The constructor looks up each of the twelve card views by id in the inflated item and assigns it
 * to the matching holder field. unbind clears the same twelve fields and can run only once.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveRecommendListHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings are already
   * cleared.
   */
  public LiveRecommendListHolder target;

  @UiThread
  public LiveRecommendListHolder_ViewBinding(LiveRecommendListHolder target, View source) {
    this.target = target;

    // Each lookup is required, and the quoted text names the holder field being filled.
    // infoLayout, coverLayout and titleLayout are found here before layoutInfoViews rearranges
    // them.
    target.infoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_recommend_root, "field 'infoLayout'", LinearLayout.class);
    target.coverLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_recommend_cover, "field 'coverLayout'", RelativeLayout.class);
    target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_recommend_cover, "field 'coverImage'", ImageView.class);
    target.statusLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_recommend_status, "field 'statusLayout'", LinearLayout.class);
    target.ongoingImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_recommend_ongoing, "field 'ongoingImage'", ImageView.class);
    target.statusText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_recommend_status, "field 'statusText'", TextView.class);
    target.viewsLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_recommend_views, "field 'viewsLayout'", LinearLayout.class);
    target.viewsText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_recommend_views, "field 'viewsText'", TextView.class);
    target.durationText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_recommend_duration, "field 'durationText'", TextView.class);
    target.titleLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_recommend_title, "field 'titleLayout'", LinearLayout.class);
    target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_recommend_title, "field 'titleText'", TextView.class);
    target.timeText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_recommend_time, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRecommendListHolder target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item's views.
    target.infoLayout = null;
    target.coverLayout = null;
    target.coverImage = null;
    target.statusLayout = null;
    target.ongoingImage = null;
    target.statusText = null;
    target.viewsLayout = null;
    target.viewsText = null;
    target.durationText = null;
    target.titleLayout = null;
    target.titleText = null;
    target.timeText = null;
  }
}
