/*
 * Handles the server's answer to the code check sent by SetVerifyCodeActivity.tv_next. It finishes
 * the activity on success and shows the server message otherwise.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;

import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class VerifyResponseCallback implements ApiCallback<LoginResponseResult<Object>> {

    private final SetVerifyCodeActivity activity;

    public VerifyResponseCallback(SetVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiCall<LoginResponseResult<Object>> w, ApiResponse<LoginResponseResult<Object>> u) {
        // A null response or body is ignored, which leaves the screen open.
        if (u == null || u.getBody() == null) {
            return;
        }
        // On success the mode decides the outcome. Deletion (mode 7) logs out, posts a logged-out
        // event on EventBus and returns RESULT_CANCELED. Every other mode returns RESULT_OK.
        if (u.getBody().isStatus()) {
            activity.callUploadEvent();
            if (activity.getMode() != 7) {
                activity.setResult(Activity.RESULT_OK);
            } else {
                UserSession.logout();
                EventBus.getDefault().post(new LogInOutEvent(false));
                activity.setResult(Activity.RESULT_CANCELED);
            }
            activity.finish();
        } else {
            ToastUtils.show(u.getBody().getMessage());
        }
    }

    @Override
    public void onFailure(ApiCall<LoginResponseResult<Object>> w, Throwable e) {
        ToastUtils.show("验证失败，请检查网络");
    }
}
