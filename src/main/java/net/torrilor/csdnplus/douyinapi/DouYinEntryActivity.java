/*
 * Receives the Douyin authorization callback intent and reports the outcome through
 * LoginNavigator.loginCallback. A successful result becomes a login request that carries the auth
 * code. onCreate builds the auth API and hands it the launching intent, passing this activity as
 * the ResultCallback4. Results come back through the callback methods below, and each handled
 * outcome finishes the activity.
 */
package net.torrilor.csdnplus.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import net.torrilor.csdnplus.bean.LoginRequestModule;

import unnamed.BaseArgs;
import unnamed.BaseRequest;
import unnamed.DouYinAuthApi;
import unnamed.DouYinApi;
import unnamed.LoginNavigator;
import unnamed.ResultCallback4;

public class DouYinEntryActivity extends Activity  implements ResultCallback4 {

    public DouYinAuthApi authApi;

    @Override
    public void onRequestStart(BaseRequest baseRequest) {
    }

    @Override
    public void onInvalidIntent(@Nullable Intent intent) {
        Toast.makeText(this, "intent出错啦", Toast.LENGTH_LONG).show();
        // loginCallback is a static field read here without a check, so it has to be set before
        // this activity is launched or this line throws NullPointerException.
        LoginNavigator.loginCallback.onError();
        finish();
    }

    @Override
    public void onAuthResult(BaseArgs baseArgs) {
        int type = baseArgs.getType();
        switch (type) {
            // Only type 2 is handled, and it is cast to an authorization response. For any other
            // type the switch does nothing, so the activity is not finished and loginCallback is
            // never called.
            case 2:
                Authorization.Response response = (Authorization.Response) baseArgs;
                if (baseArgs.isSuccess()) {

                    String code = response.authCode;
                    LoginRequestModule carrier = new LoginRequestModule();
                    carrier.setLoginType("2");
                    carrier.setOpenSite("douyin");
                    carrier.setCode(code);
                    // The auth code passes through unchanged. The fixed login type and site values
                    // tell the receiver which login path produced it.
                    LoginNavigator.loginCallback.onLogin(carrier);

                } else {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show();
                    LoginNavigator.loginCallback.onError();
                }
                // Finishing runs after either branch, so success and failure both close the
                // activity.
                finish();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authApi = DouYinApi.createApi(this);

        // If createApi returns null, no intent is handled and the activity stays open without
        // reporting anything.
        if (authApi != null) {
            try {
                // Exceptions thrown while the intent is handled are only printed, and
                // loginCallback is not told.
                authApi.handleIntent(getIntent(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
