/*
 * Fills the row holder's four view fields by id from a source view, casting each to its field
 * type, and nulls them again on unbind. A second unbind throws IllegalStateException, because
 * target is cleared on the first call.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LiveRewardListHolder_ViewBinding implements Unbinder {
  public LiveRewardListHolder target;

  @UiThread
  public LiveRewardListHolder_ViewBinding(LiveRewardListHolder target, View source) {
    this.target = target;

    target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_reward_avatar, "field 'avatarImage'", CircleImageView.class);
    target.rankImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_reward_rank, "field 'rankImage'", ImageView.class);
    target.nickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_detail_reward_nick, "field 'nickText'", TextView.class);
    target.countText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_detail_reward_count, "field 'countText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRewardListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views once bindings are
    // released.
    target.avatarImage = null;
    target.rankImage = null;
    target.nickText = null;
    target.countText = null;
  }
}
