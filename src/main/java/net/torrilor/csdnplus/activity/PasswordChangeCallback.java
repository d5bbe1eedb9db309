/*
 * Handles the server's reply to a change-password request from SetPasswordActivity, which makes a
 * new callback for each submit and passes itself in. When the status is true it clears UserSession
 * and shows a modal dialog. The dialog's button and the Back key both open LoginActivity with
 * extra type 1002 and finish the activity. A false status shows the server message, or a generic
 * failure toast when that message is empty, and a null response or body shows the same generic
 * toast. The code writes activity.tv_next directly, so that field must already be bound.
 */
package net.torrilor.csdnplus.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class PasswordChangeCallback implements ApiCallback<LoginResponseResult<Object>> {
    public final SetPasswordActivity activity;
    public PasswordChangeCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable t) {
        activity.tv_next.setEnabled(false);
        ToastUtils.showToast(activity.getString(R.string.network_off_line));
    }

    @Override
    public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
        // The reply can come after the user has left the screen, and a dialog cannot be shown on a
        // finished activity, so the result is dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Submit is enabled again before any branch runs, so the user can retry after a rejected
        // request.
        activity.tv_next.setEnabled(true);
        if (null != response && null != response.body()) {
            if (response.body().isStatus()) {
                // The session is cleared before the dialog appears, so the user is logged out even
                // if the dialog is never confirmed.
                UserSession.clear();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("修改成功，请重新登录");
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        Intent it = new Intent(activity, LoginActivity.class);
                        it.putExtra("type", 1002);
                        activity.startActivity(it);
                        activity.finish();
                        // Only the button path reports to ASMProbeHelp; the Back-key path below
                        // does not.
                        ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
                    }
                });
                // The ACTION_DOWN of Back returns false, and the ACTION_UP does the same
                // navigation as the button and consumes the event. All other keys are left to
                // default handling.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                                    dialogInterface.dismiss();
                                    Intent it = new Intent(activity, LoginActivity.class);
                                    it.putExtra("type", 1002);
                                    activity.startActivity(it);
                                    activity.finish();
                                    return true;
                                }
                                break;
                        }
                        return false;
                    }
                });
                AlertDialog ad = builder.create();
                ad.show();
            } else {
                if (StringUtils2.isNotEmpty(response.body().getMessage())) {
                    ToastUtils.show(response.body().getMessage());
                } else {
                    ToastUtils.show("请求失败");
                }
            }
        } else {
            ToastUtils.show("请求失败");
        }
    }
}
