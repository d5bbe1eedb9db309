/*
 * Handles the reply to the risk-code check that SetVerifyAliActivity sends for a main-node login.
 * On success it saves any returned token to UserSession, syncs the login state and closes the
 * activity.
 */
package net.torrilor.csdnplus.activity;

import android.text.TextUtils;

import net.torrilor.csdnplus.bean.passport.TokenResp;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.KeyboardUtils;
import unnamed.LoginNavigator;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class LoginTokenCallback implements ApiCallback<LoginResponseResult<TokenResp>> {
    public final SetVerifyAliActivity activity;

    public LoginTokenCallback(SetVerifyAliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiCall<LoginResponseResult<TokenResp>> call, ApiResponse<LoginResponseResult<TokenResp>> response) {
        // Dismisses what KeyboardUtils.show opened in tv_next, before the lifecycle check, so it
        // runs even when the screen is closing.
        KeyboardUtils.dismiss();
        if (activity.isFinishing() || activity.isDestroyed() || response == null || response.body() == null) {
            return;
        }
        if (response.body().isStatus()) {
            TokenResp data = response.body().getData();
            if (data != null && !TextUtils.isEmpty(data.token)) {
                UserSession.saveToken(data.token);
            }
            // A true status is enough here: the state is synced and the screen closed even when no
            // token came back.
            LoginNavigator.syncLoginState(true);
            activity.finish();
        } else {
            ToastUtils.show(response.body().getMessage());
        }
    }

    @Override
    public void onFailure(ApiCall<LoginResponseResult<TokenResp>> call, Throwable t) {
        ToastUtils.showShort("验证失败");
        KeyboardUtils.dismiss();
    }
}
