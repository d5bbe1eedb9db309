package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells a non-member that the chosen poster is for members, and offers to open the membership
 * page.
 */
public class VipTipDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public VipTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage("该海报为会员专享，开通会员后即可使用")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("开通会员", (d, which) -> CsdnWebLauncher.openVip(activity, "create_poster", false))
                    .create();
        }
        dialog.show();
    }
}
