/*
 * Binds the six view fields of FeedVideoAutohrHolder to views inside a card's root view and clears
 * them again. ButterKnife.bind, called in that holder's constructor, finds this class by its name,
 * and then bind fills the views.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class FeedVideoAutohrHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind.
   */
  public FeedVideoAutohrHolder target;

  @UiThread
  public FeedVideoAutohrHolder_ViewBinding(FeedVideoAutohrHolder target, View source) {
    this.target = target;

    // Assigns each holder field from the view in source with the given id and class; the quoted
    // text names that field.
    target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_feed_avatar, "field 'avatarImage'", CircleImageView.class);
    target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_name, "field 'nameText'", TextView.class);
    target.positionText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_position, "field 'positionText'", TextView.class);
    target.vipImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_feed_vip, "field 'vipImage'", ImageView.class);
    target.powerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_power, "field 'powerLayout'", LinearLayout.class);
    target.followTextNew = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_follow_new, "field 'followTextNew'", FollowButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedVideoAutohrHolder target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImage = null;
    target.nameText = null;
    target.positionText = null;
    target.vipImage = null;
    target.powerLayout = null;
    target.followTextNew = null;
  }
}
