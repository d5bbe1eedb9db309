/*
 * Handles taps on the purchase button. A logged-in user's tap goes to the OpenVipClickListener of
 * the owning VipView; otherwise a login page is opened. The tap is tracked in either case.
 */
package net.torrilor.csdnplus.video.tips;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.ActivityStack;
import unnamed.LoginNavigator;
import unnamed.UserSession;

class VipViewClickListener implements View.OnClickListener {
    public VipViewClickListener(VipView owner) {
        this.owner = owner;
    }

    public final VipView owner;

    @NeedLogin
    @Override
    public void onClick(View v) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLoggedIn()) {
            // Catches any Throwable from the listener, so a failure is only printed and the
            // tracking call below still runs.
            try {
                if (this.owner.openVipListener != null) {
                    this.owner.openVipListener.openVipClick();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // 未登录时跳转登录页
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                // Uses the top activity unless there is none or it is finishing; in that case it
                // falls back to CSDNApp.csdnApp.
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
