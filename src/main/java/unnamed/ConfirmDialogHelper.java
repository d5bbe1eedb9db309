/*
 * Builds a confirm dialog from a shared layout with a message and two labelled buttons, and routes
 * taps and the back key to static handlers. Each handler cancels the current dialog first and then
 * calls the listener. The cancel button and the back key call onCancel, and the confirm button
 * calls onResume. Button taps are afterwards reported through ASMProbeHelp's trackViewOnClick.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * Shows a two-button confirm dialog. Every handler acts on the static dialog field, which holds
 * only the most recently shown dialog, and only until that dialog is dismissed.
 */
public class ConfirmDialogHelper {

    public static AlertDialog dialog;

    /**
     * listener may be null; the handlers then only cancel the dialog and, for taps, report the
     * click.
     */
    public static void showConfirmDialog(Activity mActivity, String top, String cancelStr, String confirmStr, ConfirmDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Dialog_Common_Confirm);
        View v = mActivity.getLayoutInflater().inflate(R.layout.dialog_common_confirm, null, false);
        TextView tv = (TextView) v.findViewById(R.id.tv_common_confirm_content);
        tv.setText(top);
        TextView contentClose = (TextView) v.findViewById(R.id.tv_common_confirm_close);
        contentClose.setText(cancelStr);
        contentClose.setOnClickListener(view -> handleCancelClick(listener, view));
        TextView contentResume = (TextView) v.findViewById(R.id.tv_common_confirm_confirm);
        contentResume.setText(confirmStr);
        contentResume.setOnClickListener(view -> handleResumeClick(listener, view));
        builder.setView(v);
        dialog = builder.show();
        // Back cancels the dialog and calls onCancel. Returning true consumes the event; other
        // keys pass through.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> handleKeyCancel(listener, dialogInterface, keyCode, event));
        dialog.setOnDismissListener(dialogInterface -> {
            // The identity check stops an earlier dialog's dismissal from clearing the field once
            // a newer dialog has replaced it.
            if (dialog == dialogInterface) {
                dialog = null;
            }
        });
    }

    public static void handleCancelClick(ConfirmDialogListener listener, View view) {
        // cancel() dismisses the dialog, which in turn runs the dismiss listener and clears the
        // field; the null check covers a tap that arrives after that.
        if (dialog != null) {
            dialog.cancel();
        }
        if (listener != null) {
            listener.onCancel();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public static void handleResumeClick(ConfirmDialogListener listener, View view) {
        if (dialog != null) {
            dialog.cancel();
        }
        if (listener != null) {
            listener.onResume();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public static boolean handleKeyCancel(ConfirmDialogListener listener, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Unlike the button handlers, no click is tracked for the back key.
        if (dialog != null) {
            dialog.cancel();
        }

        if (listener != null) {
            listener.onCancel();
        }

        return true;
    }

    /**
     * Implementations receive onCancel for the cancel button or back key and onResume for the
     * confirm button, each after the dialog is cancelled.
     */
    public interface ConfirmDialogListener {
        public void onCancel();

        public void onResume();

    }

}
