/*
 * Runs an authorization flow on behalf of a caller. showAuth stores the caller's AuthListener in a
 * static field and starts this activity with a parameter map. onCreate then fetches authorization
 * info for the map's client_id and shows a dialog built from it, where the user picks a scope or
 * cancels. A chosen scope is added to the same map and sent to request an authorization code. Each
 * outcome reported to the listener, success with the code or failure with a message, is followed
 * by clearing the static listener and finishing, so one listener serves one flow.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AuthorizationCodeBidBean;
import net.torrilor.csdnplus.bean.UniAppAuthBean;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AuthListener;
import unnamed.KeyboardUtils;
import unnamed.StringUtils2;
import unnamed.UniAppAuthDialog;

/**
 * uni-app授权页面
 */
public class UniAppAuthActivity extends AppCompatActivity {

    /**
     * Request parameters read from the "mapParams" extra; they must hold a String client_id, and
     * requestAuthCode later adds the chosen scope to this same map.
     */
    public HashMap params = null;
    public UniAppAuthDialog authDialog;

    /**
     * Static so the listener handed to showAuth survives the launch of a new activity instance; it
     * is set to null after a result is delivered.
     */
    public static AuthListener authCallback;

    public static AuthListener getAuthCallback() {
        return authCallback;
    }

    public static void setAuthCallback(AuthListener listener) {
        authCallback = listener;
    }

    /**
     * The listener must be stored before startActivity, because the new instance reads it only
     * through getAuthCallback.
     */
    public static void showAuth(Context context, HashMap params, AuthListener callback) {
        setAuthCallback(callback);
        Intent intent = new Intent(context, UniAppAuthActivity.class);
        intent.putExtra("mapParams", params);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uniapp_auth);

        // 获取参数
        if (getIntent() != null) {
            params = (HashMap) getIntent().getSerializableExtra("mapParams");
        }

        // A missing map ends the flow without notifying or clearing the listener.
        if (params == null) {
            finish();
            return;
        }

        String clientId = null;
        try {
            // A non-String client_id throws ClassCastException here, which is caught, so clientId
            // stays null and the empty check below finishes the activity.
            clientId = (String) params.get("client_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils2.isEmpty(clientId)) {
            finish();
            return;
        }

        KeyboardUtils.showLoading(this, "授权中..");
        // The loading indicator shown above is dismissed first in both callbacks, before any
        // result is reported.
        ApiClient.getInstance().getAuthInfo(clientId).enqueue(new ApiCallback<LoginResponseResult<UniAppAuthBean>>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult<UniAppAuthBean>> call, Throwable t) {
                KeyboardUtils.dismissLoading();
                if (getAuthCallback() != null) {
                    getAuthCallback().onFailure("获取授权信息失败");
                }
                setAuthCallback(null);
                finish();
            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult<UniAppAuthBean>> call,
                                   ApiResponse<LoginResponseResult<UniAppAuthBean>> response) {
                KeyboardUtils.dismissLoading();
                // Missing body or missing data is a failure; a body without data supplies its own
                // message instead of the fixed text.
                if (response.body() == null || response.body().getData() == null) {
                    String errorMsg = "获取授权信息失败";
                    if (response.body() != null) {
                        errorMsg = response.body().getMessage();
                    }
                    if (getAuthCallback() != null) {
                        getAuthCallback().onFailure(errorMsg);
                    }
                    setAuthCallback(null);
                    finish();
                    return;
                }

                showAuthDialog(response.body().getData());
            }
        });
    }

    public final void showAuthDialog(UniAppAuthBean authInfo) {
        authDialog = new UniAppAuthDialog(this);
        authDialog.setData(authInfo);
        authDialog.setOnUniAppAuthClickListener(new UniAppAuthDialog.OnUniAppAuthClickListener() {
            @Override
            public void onScopeSelected(String scope) {
                requestAuthCode(scope);
            }

            @Override
            public void onCancel() {
                notifyAuthFailure("取消授权");
                finish();
            }
        });
        authDialog.show();
    }

    /**
     * Each scope pick posts the whole parameter map, now with authorize_scope set, so client_id
     * and any other caller fields travel with it.
     */
    public final void requestAuthCode(String scope) {
        KeyboardUtils.showLoading(this, "正在授权..");
        params.put("authorize_scope", scope);
        
        ApiClient.getInstance().authorizeCode(params).enqueue(new ApiCallback<LoginResponseResult<AuthorizationCodeBidBean>>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult<AuthorizationCodeBidBean>> call, Throwable t) {
                KeyboardUtils.dismissLoading();
                notifyAuthFailure(t.toString());
                finish();
            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult<AuthorizationCodeBidBean>> call,
                                   ApiResponse<LoginResponseResult<AuthorizationCodeBidBean>> response) {
                KeyboardUtils.dismissLoading();
                String errorMsg = null;
                if (response.body() != null) {
                    // Success needs all three: status true, non-null data and a non-empty
                    // authorizationCode; status true with an empty code falls through and reports
                    // the body's message.
                    if (response.body().isStatus()) {
                        LoginResponseResult<AuthorizationCodeBidBean> result = response.body();
                        if (result.getData() != null && StringUtils2.isNotEmpty(result.getData().authorizationCode)) {
                            String authCode = result.getData().authorizationCode;
                            if (getAuthCallback() != null) {
                                getAuthCallback().onSuccess(authCode);
                            }
                            setAuthCallback(null);
                            finish();
                            return;
                        }
                        errorMsg = response.body().getMessage();
                    } else {
                        errorMsg = response.body().getMessage();
                    }
                    notifyAuthFailure(errorMsg);
                    finish();
                    return;
                }
                // With no body at all, the failure text comes from the response's errorMessage
                // rather than from a parsed result.
                notifyAuthFailure(response.errorMessage());
                finish();
            }
        });
    }

    /**
     * Shared failure path that notifies and clears the listener but leaves finishing to the
     * caller.
     */
    public final void notifyAuthFailure(String message) {
        if (getAuthCallback() != null) {
            getAuthCallback().onFailure(message);
        }
        setAuthCallback(null);
    }
}
