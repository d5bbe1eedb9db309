/*
 * Handles the token result for the page opened by OneKeyLogin.startLoginAuth. Code 1000 parses a
 * token from the JSON result and passes it to requestOneClickLogin. Code 1011 records the popup
 * close and clears state without a fallback page, and any other code goes to onAuthFailed with the
 * raw result.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginTokenListener;

public class TokenCallback implements LoginTokenListener {
    public final OneKeyLogin login;
    public final Activity activity;
    public TokenCallback(OneKeyLogin login, Activity activity) {
        this.login = login;
        this.activity = activity;
    }
    @Override
    public void onTokenResult(int code, String result) {
        if (code == 1000) {
            // 调用自己的后台接口获取登录信息
            String token = null;
            try {
                JSONObject jsonObject = new JSONObject(result);
                token = jsonObject.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Invalid JSON or a missing token key leaves token null, and an empty token counts the
            // same; both fail the attempt through onAuthFailed.
            if (!TextUtils.isEmpty(token)) {
                // 登录
                login.requestOneClickLogin(activity, token);
            } else {
                login.onAuthFailed(activity, "token解析失败");
            }
        } else if(code == 1011) {
            AnalysisTrackingUtils.trackLoginPopupClose("一键登录弹窗", (String) login.getLoginParam("autoLoginRefer"));
            login.clearLoginState();
        } else {
            login.onAuthFailed(activity, result);
        }
    }
}
