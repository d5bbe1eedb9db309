/*
 * Receives the result of an authorization started by SetAccountActivity.startThirdLogin and turns
 * it into a bind request. MODE_QQ sends the access token and every other loginType sends the code.
 * The open site is copied only when non-empty. The reply goes to a BindResponseCallback that keeps
 * this listener and the module for a possible rebind.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.passport.BindThird;

import unnamed.ApiClient;
import unnamed.KeyboardUtils;
import unnamed.LoginListener;
import unnamed.StringUtils2;

public class ThirdLoginCallback implements LoginListener {
    public final SetAccountActivity activity;
    public final int loginType;

    public ThirdLoginCallback(SetAccountActivity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess(final LoginRequestModule module) {
        BindThird bindThird = new BindThird();
        if (loginType == SetAccountActivity.MODE_QQ) {//QQ
            bindThird.accessToken = module.getAccesstoken();
        } else {
            bindThird.code = module.getCode();
        }
        if (StringUtils2.isNotEmpty(module.getOpenSite())) {
            bindThird.openSite = module.getOpenSite();
        }
        KeyboardUtils.dismiss();

        ApiClient.getInstance().bindThirdLogin(bindThird).enqueue(new BindResponseCallback(this, module));
    }

    /**
     * 登录失败
     */
    @Override
    public void onError() {
        KeyboardUtils.dismiss();
    }

}
