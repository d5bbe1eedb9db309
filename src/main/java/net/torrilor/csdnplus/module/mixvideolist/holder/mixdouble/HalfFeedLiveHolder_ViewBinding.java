/*
 * Holds the view lookups for HalfFeedLiveHolder. The constructor fills the holder's thirteen
 * @BindView fields from the inflated item view by id, and unbind clears them again.
 * ButterKnife.bind in the holder's constructor creates this object, finding it by the holder's
 * class name.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HalfFeedLiveHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. A null value marks the bindings as already
   * cleared.
   */
  public HalfFeedLiveHolder target;

  @UiThread
  public HalfFeedLiveHolder_ViewBinding(HalfFeedLiveHolder target, View source) {
    this.target = target;

    // Each lookup pairs a resource id with the expected view class. The ids repeat the holder's
    // @BindView annotations one for one.
    target.viewLiveCard = ViewFinder.findRequiredViewAsType(source, R.id.view_live_card, "field 'viewLiveCard'", CardView.class);
    target.infoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_info, "field 'infoLayout'", LinearLayout.class);
    target.authorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_half_author, "field 'authorLayout'", LinearLayout.class);
    target.liveCoverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_live_half_cover, "field 'liveCoverImage'", ImageView.class);
    target.liveViewsText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_half_views, "field 'liveViewsText'", TextView.class);
    target.liveViewsLayout = ViewFinder.findRequiredViewAsType(source, R.id.ll_feed_live_half_views, "field 'liveViewsLayout'", LinearLayout.class);
    target.coverLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_half_cover, "field 'coverLayout'", RelativeLayout.class);
    target.durationText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_half_duration, "field 'durationText'", TextView.class);
    target.statusLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_half_tag_status, "field 'statusLayout'", LinearLayout.class);
    target.ongoingImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_live_half_ongoing, "field 'ongoingImage'", ImageView.class);
    target.replayImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_live_half_replay, "field 'replayImage'", ImageView.class);
    target.statusText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_list_half_status, "field 'statusText'", TextView.class);
    target.mediaImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_list_half_media, "field 'mediaImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HalfFeedLiveHolder target = this.target;
    // A second unbind throws instead of passing silently, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the holder's references to its views. Any later bind or update
    // call on the holder would throw NullPointerException on them.
    target.viewLiveCard = null;
    target.infoLayout = null;
    target.authorLayout = null;
    target.liveCoverImage = null;
    target.liveViewsText = null;
    target.liveViewsLayout = null;
    target.coverLayout = null;
    target.durationText = null;
    target.statusLayout = null;
    target.ongoingImage = null;
    target.replayImage = null;
    target.statusText = null;
    target.mediaImage = null;
  }
}
