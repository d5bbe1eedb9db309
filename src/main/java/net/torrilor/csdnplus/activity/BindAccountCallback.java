/*
 * Turns the server's reply to an email or phone-number change into user feedback: a valid reply
 * with a true status shows a success toast and closes the bound activity, a valid reply with a
 * false status shows the server's message, and a network failure shows a generic failure toast.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.ToastUtils;

public class BindAccountCallback implements ApiCallback<LoginResponseResult<Object>> {
    private final SetBindAccountActivity activity;

    public BindAccountCallback(SetBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
        // A closing or destroyed activity, or a reply without a body, is ignored so no toast or
        // finish touches a dead screen.
        if (activity.isFinishing() || activity.isDestroyed() || response == null || response.body() == null) {
            return;
        }
        if (response.body().isStatus()) {
            ToastUtils.show("绑定成功");
            activity.finish();
        } else {
            ToastUtils.show(response.body().getMessage());
        }
    }

    @Override
    public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable t) {
        ToastUtils.show("绑定失败，请检查网络");
    }
}
