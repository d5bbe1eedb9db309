/*
 * Click listener set on the medal image. It has the same body and annotations as the follow-name
 * listener, so both views open the same mini app.
 */
package net.torrilor.csdnplus.fragment.home;

import android.view.View;

import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

class BlinkFragment$6 implements View.OnClickListener {
    final BlinkFragment fragment;

    BlinkFragment$6(BlinkFragment blinkFragment) {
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
