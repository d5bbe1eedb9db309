/*
 * Handles the reply to the phone check that SetVerifyAliActivity sends when its login module is
 * not a main node. A successful reply with a token stores the token on the activity's login
 * module, completes login through LoginNavigator, and closes the activity.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import net.torrilor.csdnplus.bean.passport.CheckVerifyAliResponse;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.LoginNavigator;
import unnamed.ToastUtils;

public class CheckVerifyCallback implements ApiCallback<LoginResponseResult<CheckVerifyAliResponse>> {
    public final SetVerifyAliActivity activity;

    public CheckVerifyCallback(SetVerifyAliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiCall<LoginResponseResult<CheckVerifyAliResponse>> call, ApiResponse<LoginResponseResult<CheckVerifyAliResponse>> response) {
        // Stops here once the activity is closing or the reply has no body, so a dead screen is
        // never touched.
        if (activity.isFinishing() || activity.isDestroyed() || response == null || response.body() == null) {
            return;
        }
        // Success needs a true status, non-null data and a non-empty token; any other body shows
        // the server's message instead.
        if (response.body().isStatus() && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().token)) {
            activity.loginModule.setToken(response.body().getData().token);
            LoginNavigator.onLoginSuccess(activity, activity.loginModule, false);
            // If the server flags the account, a long warning toast is shown and
            // SetPasswordActivity is started before this screen finishes.
            if (response.body().getData().isPromptForPassword) {
                Toast.makeText(activity, "系统检测到您到账号疑似被盗用，请尽快修改密码", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, SetPasswordActivity.class);
                activity.startActivity(intent);
            }
            activity.finish();
        } else {
            ToastUtils.show(response.body().getMessage());
        }
    }

    @Override
    public void onFailure(ApiCall<LoginResponseResult<CheckVerifyAliResponse>> call, Throwable t) {
        ToastUtils.show("验证失败，请检查网络");
    }
}
