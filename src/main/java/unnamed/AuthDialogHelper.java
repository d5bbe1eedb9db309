/*
 * Shows a bottom sheet dialog and keeps it in the static dialog field, which the key and click
 * handlers cancel. Confirm opens a deep link, cancels the dialog and records the click, and Back
 * cancels it. The dismiss listener clears the field only when it still holds the dialog being
 * dismissed, so a newer dialog is kept.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class AuthDialogHelper {

    public static AlertDialog dialog;


    public static void showDialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ActionSheetDialogStyle);

        LinearLayout inflate = (LinearLayout) context.getLayoutInflater().inflate(R.layout.dialog_live_auth_bottom, null, false);
        TextView tvConfirm = inflate.findViewById(R.id.tv_dialog_live_auth_confirm);
        tvConfirm.setOnClickListener(v -> {
            onConfirmClick(context, v);

        });
        builder.setView(inflate);
        dialog = builder.show();
        dialog.setOnKeyListener((d, keyCode, event) -> {
           return onKeyPressed(d, keyCode, event);
        });
        dialog.setOnDismissListener(d -> {
            if (dialog == d) {
                dialog = null;
            }
        });

        // The window layout is adjusted after show so the sheet spans the full width at the
        // bottom.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * The passed dialog is ignored and the static one is cancelled. Returning true consumes Back;
     * any other key returns false and is handled normally.
     */
    public static boolean onKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        AuthDialogHelper.dialog.cancel();
        return true;
    }

    public static void onConfirmClick(Activity context, View v) {
        String url = "exampleapp://app.example/mpTinyApp?id=YOUR_MINI_APP_ID&path=pages/auth/realName";
        // The route gets an empty parameter map.
        DeepLinkRouter.openUrl(context, url, new HashMap<>());
        dialog.cancel();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
