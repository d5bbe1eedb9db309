/*
 * Handles the server reply to a third-party bind request sent by ThirdLoginCallback, and drives
 * the SetAccountActivity that the callback holds. A success reloads the account info. Code "1031",
 * while the callback's loginType is a third-party mode, opens the rebind confirmation with the
 * original LoginRequestModule, whose open site the later unbind reuses. Other failures toast the
 * server message or a fallback.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class BindResponseCallback implements ApiCallback<LoginResponseResult<Object>> {
    public final ThirdLoginCallback callback;
    public final LoginRequestModule module;

    public BindResponseCallback(ThirdLoginCallback callback, LoginRequestModule module) {
        this.callback = callback;
        this.module = module;
    }

    @Override
    public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable t) {
        ToastUtils.show("绑定失败，请检查网络设置");
    }

    @Override
    public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
        // Replies can arrive after the screen has closed, so they are dropped rather than touching
        // its views or dialogs.
        if(callback.activity.isFinishing() || callback.activity.isDestroyed()){
            return;
        }
        if (response.getBody() != null)
            if (response.getBody().isStatus()) {
                ToastUtils.show("绑定成功");
                callback.activity.loadAccountInfo();
            } else {
                // The id of the account to unbind comes from this same reply body.
                if ("1031".equals(response.getBody().getCode()) && (callback.activity.isThirdMode(callback.loginType))) {
                    callback.activity.showRebindConfirm(response.getBody(), this.module, response.getBody().getUnbindUser());
                } else {
                    if (response.getBody() != null && StringUtils2.isNotEmpty(response.getBody().getMessage())) {
                        ToastUtils.show(response.getBody().getMessage());
                    } else {
                        ToastUtils.show("绑定失败");
                    }
                }
            }
        else ToastUtils.show("绑定失败");
    }
}
