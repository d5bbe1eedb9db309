/*
 * Click listener for the publish button: it routes the owning fragment's activity to a fixed
 * post-page URL. It carries the NeedLogin and SingleClick annotations.
 */
package net.torrilor.csdnplus.fragment.home;

import android.view.View;

import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.Router;
import unnamed.StringUtils;

class BlinkFragment$4 implements View.OnClickListener {
    final BlinkFragment fragment;

    BlinkFragment$4(BlinkFragment blinkFragment) {
        this.fragment = blinkFragment;
    }

    @Override
    @NeedLogin
    @SingleClick
    public void onClick(View view) {
        String routerUrl = "exampleapp://app.example/blink/post";
        if (StringUtils.isNotEmpty(routerUrl)) {
            Router.route(fragment.getActivity(), routerUrl, null);
        }
    }
}
