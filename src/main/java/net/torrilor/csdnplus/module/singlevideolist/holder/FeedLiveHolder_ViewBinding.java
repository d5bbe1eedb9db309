/*
 * ButterKnife-style binder that fills FeedLiveHolder's ten view fields from the given root view by
 * resource id and nulls them on unbind(). It assigns the holder's package-private fields directly,
 * so it has to live in the holder's package. The status label is looked up as a RoundTextView.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class FeedLiveHolder_ViewBinding implements Unbinder {
  public FeedLiveHolder holder;

  /**
   * Runs on the UI thread; every lookup names its target field so a failed lookup can be
   * described.
   */
  @UiThread
  public FeedLiveHolder_ViewBinding(FeedLiveHolder holder, View source) {
    this.holder = holder;

    holder.authorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_author, "field 'authorLayout'", LinearLayout.class);
    holder.liveCoverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_live_cover, "field 'liveCoverImage'", ImageView.class);
    // The type given here must match the holder's RoundTextView field.
    holder.liveStatusText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_status, "field 'liveStatusText'", RoundTextView.class);
    holder.liveTitleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_title, "field 'liveTitleText'", TextView.class);
    holder.liveViewsText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_views, "field 'liveViewsText'", TextView.class);
    holder.liveViewsLayout = ViewFinder.findRequiredViewAsType(source, R.id.ll_feed_live_views, "field 'liveViewsLayout'", LinearLayout.class);
    holder.infoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_info, "field 'infoLayout'", LinearLayout.class);
    holder.coverLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_cover, "field 'coverLayout'", RelativeLayout.class);
    holder.durationText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_duration, "field 'durationText'", TextView.class);
    holder.ongoingImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_live_ongoing, "field 'ongoingImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can be cleared after the binder's own reference is dropped.
    FeedLiveHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference before clearing makes any later unbind() throw the
    // IllegalStateException above.
    this.holder = null;

    // After this the holder has no views, so bind() or arrangeLayout() on it would fail.
    holder.authorLayout = null;
    holder.liveCoverImage = null;
    holder.liveStatusText = null;
    holder.liveTitleText = null;
    holder.liveViewsText = null;
    holder.liveViewsLayout = null;
    holder.infoLayout = null;
    holder.coverLayout = null;
    holder.durationText = null;
    holder.ongoingImage = null;
  }
}
