/*
 * Gives the banner's five view fields the views found by id in the given source, or in the layout
 * itself. unbind clears them and the target, so a second unbind throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardanim.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LiveRewardAnimLayout_ViewBinding implements Unbinder {
  public LiveRewardAnimLayout target;

  @UiThread
  public LiveRewardAnimLayout_ViewBinding(LiveRewardAnimLayout target) {
    // The layout serves as its own source, since its views are inflated as its children.
    this(target, target);
  }

  @UiThread
  public LiveRewardAnimLayout_ViewBinding(LiveRewardAnimLayout target, View source) {
    this.target = target;

    // Each lookup gives ViewFinder the id, the field name for messages and the expected class.
    target.animLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_live_detail_reward_anim, "field 'animLayout'", RelativeLayout.class);
    target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_reward_avatar, "field 'avatarImage'", CircleImageView.class);
    target.nickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_detail_reward_nick, "field 'nickText'", TextView.class);
    target.numberImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_reward_number, "field 'numberImage'", ImageView.class);
    target.iconImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_icon, "field 'iconImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRewardAnimLayout target = this.target;
    // Guards against a second unbind: the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animLayout = null;
    target.avatarImage = null;
    target.nickText = null;
    target.numberImage = null;
    target.iconImage = null;
  }
}
