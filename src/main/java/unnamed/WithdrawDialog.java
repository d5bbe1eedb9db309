package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks whether to withdraw the consent to the privacy policy that the start screen's privacy dialog
 * stores; confirming clears it and closes the app, so the next start asks for it again.
 */
public class WithdrawDialog {
    private final AlertDialog dialog;

    public WithdrawDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("撤回个人信息授权")
                .setMessage("撤回后将退出应用，再次打开时需重新同意隐私政策，确认撤回？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (d, which) -> {
                    AppPreferences.setAgreePrivate(false);
                    activity.finishAffinity();
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
