package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether to request a copy of the signed-in user's personal information; confirming sends
 * the request and tells how it went.
 */
public class InfoDialog {
    private final AlertDialog dialog;

    public InfoDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("个人信息下载")
                .setMessage("确认申请下载你的个人信息？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (d, which) -> {
                    Map<String, Object> body = new HashMap<>();
                    body.put("username", UserSession.getUserName());
                    HttpUtil.postTo("privacy/personalInfoDownload", body,
                            (success, response, json) -> ToastUtils.show(success ? "申请已提交" : "申请失败"));
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
