/*
 * Fills the five @BindView fields of HalfFeedOrderLiveHolder from its item view by id when
 * ButterKnife.bind runs in the holder's constructor. unbind clears those fields again.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HalfFeedOrderLiveHolder_ViewBinding implements Unbinder {
  public HalfFeedOrderLiveHolder target;

  @UiThread
  public HalfFeedOrderLiveHolder_ViewBinding(HalfFeedOrderLiveHolder target, View source) {
    this.target = target;

    // Each id repeats the matching @BindView annotation on the holder, paired with the expected
    // view class.
    target.infoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_order_info, "field 'infoLayout'", LinearLayout.class);
    target.authorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_half_author, "field 'authorLayout'", LinearLayout.class);
    target.orderCoverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_live_order_half_cover, "field 'orderCoverImage'", ImageView.class);
    target.coverLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_live_order_half_cover, "field 'coverLayout'", RelativeLayout.class);
    target.mediaImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_list_half_media, "field 'mediaImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HalfFeedOrderLiveHolder target = this.target;
    // Unbinding twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, a later bind on the holder would throw NullPointerException on these null views.
    target.infoLayout = null;
    target.authorLayout = null;
    target.orderCoverImage = null;
    target.coverLayout = null;
    target.mediaImage = null;
  }
}
