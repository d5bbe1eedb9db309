/*
 * Connects each view field of MixFeedOrderLiveHolder to its view in the item layout by resource
 * id, and clears those fields again on unbind.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle;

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

public class MixFeedOrderLiveHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled; it becomes null once unbind has run.
   */
  public MixFeedOrderLiveHolder target;

  @UiThread
  public MixFeedOrderLiveHolder_ViewBinding(MixFeedOrderLiveHolder target, View source) {
    this.target = target;

    // Each lookup passes a string naming the field to the helper alongside the id and the expected
    // view class.
    target.infoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_order_info, "field 'infoLayout'", LinearLayout.class);
    target.authorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_author, "field 'authorLayout'", LinearLayout.class);
    target.countText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_order_count, "field 'countText'", TextView.class);
    target.orderTimeText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_order_date, "field 'orderTimeText'", TextView.class);
    target.orderCoverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_live_order_cover, "field 'orderCoverImage'", ImageView.class);
    target.orderTitleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_order_title, "field 'orderTitleText'", TextView.class);
    target.orderNameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_order_name, "field 'orderNameText'", TextView.class);
    target.orderConfirmText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_order_confrim, "field 'orderConfirmText'", RoundTextView.class);
    target.coverLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_order_cover, "field 'coverLayout'", RelativeLayout.class);
    target.moreButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_live_order_more, "field 'moreButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixFeedOrderLiveHolder target = this.target;
    // A second unbind call throws IllegalStateException because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the holder is released even though its
    // fields are reset one by one below.
    this.target = null;

    target.infoLayout = null;
    target.authorLayout = null;
    target.countText = null;
    target.orderTimeText = null;
    target.orderCoverImage = null;
    target.orderTitleText = null;
    target.orderNameText = null;
    target.orderConfirmText = null;
    target.coverLayout = null;
    target.moreButton = null;
  }
}
