/*
 * Binds the views of one HomeLiveHolder and releases them again. The constructor looks up each
 * annotated id in the row view and stores the result in the matching holder field. unbind() clears
 * those fields and the stored holder. It is valid once per binding.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.ViewFinder;

public class HomeLiveHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). That null value is what stops a second unbind.
   */
  public HomeLiveHolder target;

  @UiThread
  public HomeLiveHolder_ViewBinding(HomeLiveHolder target, View source) {
    this.target = target;

    // Each line pairs one id, one holder field and one view class, and passes a text naming the
    // field to ViewFinder. A new @BindView field in HomeLiveHolder needs a matching line here and
    // in unbind(). The holder's activity and color fields are not bound here, because its
    // constructor sets them.
    target.coverLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_recommend_live_cover, "field 'coverLayout'", RelativeLayout.class);
    target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_recommend_live_cover, "field 'coverImage'", ImageView.class);
    target.statusText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_recommend_live_status, "field 'statusText'", TextView.class);
    target.ll_item_recommend_live_status = ViewFinder.findRequiredViewAsType(source, R.id.ll_item_recommend_live_status, "field 'll_item_recommend_live_status'", RoundLinearLayout.class);
    target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_recommend_live_title, "field 'titleText'", TextView.class);
    target.viewsText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_recommend_live_views, "field 'viewsText'", TextView.class);
    target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_recommend_live_avatar, "field 'avatarImage'", CircleImageView.class);
    target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_recommend_live_name, "field 'nameText'", TextView.class);
    target.vipImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_recommend_live_vip, "field 'vipImage'", ImageView.class);
    target.powerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_recommend_live_power, "field 'powerLayout'", LinearLayout.class);
    target.followButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_recommend_live_follow, "field 'followButton'", TextView.class);
    target.followedView = ViewFinder.findRequiredViewAsType(source, R.id.view_item_recommend_live_followed, "field 'followedView'", ImageView.class);
    target.ongoingImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_recommend_live_ongoing, "field 'ongoingImage'", ImageView.class);
    target.llLiveMore = ViewFinder.findRequiredViewAsType(source, R.id.ll_live_more, "field 'llLiveMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLiveHolder target = this.target;
    // A second call throws IllegalStateException instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the holder even
    // while its fields are being reset.
    this.target = null;

    // Nulls every field the constructor assigned, in the same order, so the holder keeps no view
    // references afterwards.
    target.coverLayout = null;
    target.coverImage = null;
    target.statusText = null;
    target.ll_item_recommend_live_status = null;
    target.titleText = null;
    target.viewsText = null;
    target.avatarImage = null;
    target.nameText = null;
    target.vipImage = null;
    target.powerLayout = null;
    target.followButton = null;
    target.followedView = null;
    target.ongoingImage = null;
    target.llLiveMore = null;
  }
}
