/*
 * Shows a centered, wrap-content prompt dialog with a close button and a jump button. The jump
 * button opens the "/me/edit" route only when LoginNavigator.canShowLogin allows it, and then
 * cancels the dialog. Both clicks are tracked, and the back key cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class LeadDialog {
    public AlertDialog dialog;

    private void onJumpClick(BaseActivity activity, View view) {
        if (LoginNavigator.canShowLogin(activity)){
            DeepLinkRouter.openPath(activity, "/me/edit", null);
            // The dialog may already be closed by the time navigation returns, so it is cancelled
            // only while showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }
        // The click is tracked whether or not navigation happened.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }


    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back closes the dialog and is consumed; other keys pass through.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // dialog is non-null here because the key listener is attached only after builder.show()
        // has assigned it.
        dialog.cancel();
        return true;
    }

    public void showLeadDialog(BaseActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ActionSheetDialogStyle);
        View view = View.inflate(activity, R.layout.dialog_user_info_lead, null);
        TextView tvUserInfoClose = view.findViewById(R.id.tv_user_info_lead_close);
        TextView tvUserInfoJump = view.findViewById(R.id.tv_user_info_lead_jump);
        //关闭
        tvUserInfoClose.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        //跳转完善用户信息
        tvUserInfoJump.setOnClickListener((v) -> {
            onJumpClick(activity, v);
        });

        builder.setView(view);
        // 基于builder的参数灵活设置
        builder.setCancelable(true);
        // builder.show() both creates and displays the dialog, so the window size and gravity
        // below are applied to a dialog that is already visible.
        dialog = builder.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener((di, keyCode, event) -> {
            return onDialogKey(di, keyCode, event);
        });
    }
}
