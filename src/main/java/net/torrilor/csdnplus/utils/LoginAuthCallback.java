/*
 * Handles the result of opening the one-key login page started by OneKeyLogin.startLoginAuth. Code
 * 1000 records the page trace and a popup-show event, and any other code goes to
 * OneKeyLogin.onAuthFailed. Both paths then dismiss the loading text that startLoginAuth showed.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;

import unnamed.AuthPageListener;
import unnamed.KeyboardUtils;

public class LoginAuthCallback implements AuthPageListener {
    public final OneKeyLogin login;
    public final Activity activity;
    public LoginAuthCallback(OneKeyLogin login, Activity activity) {
        this.login = login;
        this.activity = activity;
    }
    @Override
    public void onAuthPageResult(int code, String result) {
        new StringBuilder().append("openLoginAuth()====code：").append(code).append("====result：").append(result);
        if (code == 1000) {
            // oldDpmCode is the path of the page that was current before the trace switches to
            // onekey.login, or empty when no page is current.
            String oldDpmCode = AnalysisConstants.current != null ? AnalysisConstants.current.path : "";
            AnalysisConstants.setTrace(new PageTrace("onekey.login"), AnalysisConstants.getCurrent());
            AnalysisTrackingUtils.trackLoginPopupShow(oldDpmCode, "一键登录弹窗", (String) login.getLoginParam("autoLoginRefer"));
        } else {
            login.onAuthFailed(activity, result);
        }
        KeyboardUtils.dismiss();
    }
}
