/*
 * Click listener set on the follow-name label. It only calls the owning fragment's
 * openMiniAppAction and carries the NeedLogin, NeedNet and SingleClick annotations.
 */
package net.torrilor.csdnplus.fragment.home;

import android.view.View;

import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

class BlinkFragment$5 implements View.OnClickListener {
    final BlinkFragment fragment;

    BlinkFragment$5(BlinkFragment blinkFragment) {
        this.fragment = blinkFragment;
    }

    @Override
    @NeedLogin
    @NeedNet
    @SingleClick
    public void onClick(View view) {
        fragment.openMiniAppAction();
    }
}
