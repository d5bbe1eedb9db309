/*
 * Gives the holder's rewardLayout field the container found by id in the source view, and clears
 * it on unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardanim;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveRewardAnimHolder_ViewBinding implements Unbinder {
    public LiveRewardAnimHolder target;

    @UiThread
    public LiveRewardAnimHolder_ViewBinding(LiveRewardAnimHolder target, View source) {
        this.target = target;

        target.rewardLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_reward_anim, "field 'rewardLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveRewardAnimHolder target = this.target;
        // Calling unbind twice throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rewardLayout = null;
    }
}
