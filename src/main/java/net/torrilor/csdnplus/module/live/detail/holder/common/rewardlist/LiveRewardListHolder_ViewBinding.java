/*
 * Fills the outer holder's ten view fields from a source view and clears them again on unbind. The
 * constructor looks up each id and casts the view to its field's type. The id and field name
 * string go to ViewFinder with each lookup.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.view.LiveRewardDragView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LiveRewardListHolder_ViewBinding implements Unbinder {
  public LiveRewardListHolder target;

  @UiThread
  public LiveRewardListHolder_ViewBinding(LiveRewardListHolder target, View source) {
    this.target = target;

    target.dragView = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_reward_drag, "field 'dragView'", LiveRewardDragView.class);
    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_reward_list_root, "field 'rootLayout'", RelativeLayout.class);
    target.listLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_reward_list, "field 'listLayout'", RelativeLayout.class);
    target.rewardList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_detail_reward_list, "field 'rewardList'", RecyclerView.class);
    target.switchButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_reward_list_switch, "field 'switchButton'", ImageView.class);
    // divideView is declared as a plain View, so it is found without a type cast.
    target.divideView = ViewFinder.findRequiredView(source, R.id.view_live_detail_reward_list_divide, "field 'divideView'");
    target.selfLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_reward_self, "field 'selfLayout'", RelativeLayout.class);
    target.selfAvatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_reward_self_avatar, "field 'selfAvatarImage'", CircleImageView.class);
    target.selfNickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_reward_self_nick, "field 'selfNickText'", TextView.class);
    target.selfCountText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_reward_self_count, "field 'selfCountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRewardListHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the views.
    target.dragView = null;
    target.rootLayout = null;
    target.listLayout = null;
    target.rewardList = null;
    target.switchButton = null;
    target.divideView = null;
    target.selfLayout = null;
    target.selfAvatarImage = null;
    target.selfNickText = null;
    target.selfCountText = null;
  }
}
