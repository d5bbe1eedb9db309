/*
 * Set the account name and the listener, then call showDialog. The name is read only when the
 * question is built, so a later change does not reach a dialog already open. Cancel has no action
 * of its own. Confirm calls onConfirm when a listener is set, and the merge itself is left to that
 * listener.
 */
package unnamed;

import android.app.Activity;

import net.torrilor.csdnplus.dataviews.NormalDialogWrapper;

/**
 * Asks whether to merge the account the phone number belongs to into the signed-in one.
 */
public class MergeConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public final Activity activity;
    /**
     * It is placed in the question as it stands, so a null name appears as "null".
     */
    public String mobileUserName;
    public OnConfirmListener listener;

    public MergeConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public void setMobileUserName(String mobileUserName) {
        this.mobileUserName = mobileUserName;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        new NormalDialogWrapper.Builder(activity)
                .setTitle("合并账号")
                .setContent("该手机号已绑定账号 " + mobileUserName + "，确认合并到当前账号吗？")
                .setLeftButton("取消", null)
                .setRightButton("确认合并", v -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .build()
                .show();
    }
}
