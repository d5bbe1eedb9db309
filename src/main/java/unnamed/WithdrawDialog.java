package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether to withdraw the signed-in user's consent to the processing of personal
 * information; confirming sends the withdrawal and tells how it went.
 */
public class WithdrawDialog {
    private final AlertDialog dialog;

    public WithdrawDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("撤回个人信息授权")
                .setMessage("撤回后将无法使用需要个人信息的功能，确认撤回？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (d, which) -> {
                    Map<String, Object> body = new HashMap<>();
                    body.put("username", UserSession.getUserName());
                    HttpUtil.postTo("privacy/withdraw", body,
                            (success, response, json) -> ToastUtils.show(success ? "已撤回" : "撤回失败"));
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
