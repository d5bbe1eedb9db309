/*
 * Connects a LivePublishRewardListHolder to its panel views. The constructor looks up each of the
 * ten annotated views by id in source and stores it on the matching field, and unbind clears
 * target and then nulls the same ten fields.
 */
package net.torrilor.csdnplus.module.live.publish.holder.rewardlist;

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

public class LivePublishRewardListHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the bindings are gone.
   */
  public LivePublishRewardListHolder target;

  @UiThread
  public LivePublishRewardListHolder_ViewBinding(LivePublishRewardListHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the id, a description naming the target field and, where the field has a
    // specific type, the expected class.
    target.dragView = ViewFinder.findViewAsType(source, R.id.layout_live_detail_reward_drag, "field 'dragView'", LiveRewardDragView.class);
    target.rootLayout = ViewFinder.findViewAsType(source, R.id.layout_live_detail_reward_list_root, "field 'rootLayout'", RelativeLayout.class);
    target.listLayout = ViewFinder.findViewAsType(source, R.id.layout_live_detail_reward_list, "field 'listLayout'", RelativeLayout.class);
    target.rewardList = ViewFinder.findViewAsType(source, R.id.list_live_detail_reward_list, "field 'rewardList'", RecyclerView.class);
    target.switchButton = ViewFinder.findViewAsType(source, R.id.iv_live_detail_reward_list_switch, "field 'switchButton'", ImageView.class);
    // divideView is fetched with findView and no class, since its field is declared as a plain
    // View.
    target.divideView = ViewFinder.findView(source, R.id.view_live_detail_reward_list_divide, "field 'divideView'");
    target.selfLayout = ViewFinder.findViewAsType(source, R.id.layout_live_detail_reward_self, "field 'selfLayout'", RelativeLayout.class);
    target.selfAvatarImage = ViewFinder.findViewAsType(source, R.id.iv_live_detail_reward_self_avatar, "field 'selfAvatarImage'", CircleImageView.class);
    target.selfNickText = ViewFinder.findViewAsType(source, R.id.tv_live_detail_reward_self_nick, "field 'selfNickText'", TextView.class);
    target.selfCountText = ViewFinder.findViewAsType(source, R.id.tv_live_detail_reward_self_count, "field 'selfCountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishRewardListHolder target = this.target;
    // Throws on a second call rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same ten fields the constructor set, in the same order.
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
