/*
 * Connects a LivePublishRewardAnimHolder to its container. The constructor finds the reward layout
 * by id in source and stores it on the target, and unbind clears it.
 */
package net.torrilor.csdnplus.module.live.publish.holder.rewardanim;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishRewardAnimHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind.
   */
  public LivePublishRewardAnimHolder target;

  @UiThread
  public LivePublishRewardAnimHolder_ViewBinding(LivePublishRewardAnimHolder target,
      View source) {
    this.target = target;

    target.rewardLayout = ViewFinder.findViewAsType(source, R.id.layout_live_detail_reward_anim, "field 'rewardLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishRewardAnimHolder target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardLayout = null;
  }
}
