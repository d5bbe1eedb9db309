/*
 * Shows a centered two-button confirmation dialog built from string resources, whose yes button
 * runs a callback. The short overload supplies the default no and yes labels and delegates to the
 * full one. The full overload does nothing if the activity is finishing or destroyed. Otherwise it
 * inflates the custom layout and wires close, no and yes so that each dismisses the dialog, and
 * only yes then calls the listener. After showing, it sets the window to a fixed width with
 * wrapped height, centers it, and clears the default padding and backgrounds.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * 机器人相关「否 / 是」确认弹窗。
 */
public final class CsdnBotConfirmDialog {

    /**
     * Callback run after the yes button has already dismissed the dialog.
     */
    public interface OnYesListener {
        void onYes();
    }

    private CsdnBotConfirmDialog() {
    }

    public static void show(@NonNull Activity activity,
                            @StringRes int titleRes,
                            @StringRes int messageRes,
                            OnYesListener onYes) {
        show(activity, titleRes, messageRes, R.string.csdn_bot_dialog_no, R.string.csdn_bot_dialog_yes, onYes);
    }

    @SuppressLint("InflateParams")
    public static void show(@NonNull Activity activity,
                            @StringRes int titleRes,
                            @StringRes int messageRes,
                            @StringRes int noTextRes,
                            @StringRes int yesTextRes,
                            OnYesListener onYes) {
        // A finishing or destroyed activity gets no dialog. The call silently returns, and onYes
        // never runs.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; setView later attaches it to the dialog, whose content parent
        // is adjusted below.
        View view = inflater.inflate(R.layout.dialog_csdn_bot_confirm, null, false);
        TextView tvTitle = view.findViewById(R.id.tv_csdn_bot_dialog_title);
        TextView tvMessage = view.findViewById(R.id.tv_csdn_bot_dialog_message);
        ImageView ivClose = view.findViewById(R.id.iv_csdn_bot_dialog_close);
        TextView tvNo = view.findViewById(R.id.tv_csdn_bot_dialog_no);
        TextView tvYes = view.findViewById(R.id.tv_csdn_bot_dialog_yes);
        tvTitle.setText(titleRes);
        tvMessage.setText(messageRes);
        tvNo.setText(noTextRes);
        tvYes.setText(yesTextRes);

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Dialog_Csdn_Bot_Confirm).setView(view).create();
        // Tapping outside dismisses the dialog like the no button does, without calling onYes.
        dialog.setCanceledOnTouchOutside(true);
        Runnable dismiss = dialog::dismiss;
        ivClose.setOnClickListener(v -> {
            dismiss.run();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        tvNo.setOnClickListener(v -> {
            dismiss.run();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        tvYes.setOnClickListener(v -> {
            // Dismissing before the callback means the dialog is already gone when onYes runs.
            dismiss.run();
            // A null listener makes yes behave like no.
            if (onYes != null) {
                onYes.onYes();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // The window is adjusted after show(), once the dialog window and its content parent
        // exist.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // The width comes from a dimension resource in pixels, and the height wraps the
            // content.
            int width = (int) activity.getResources().getDimension(R.dimen.csdn_bot_confirm_dialog_width);
            window.setGravity(android.view.Gravity.CENTER);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // 去掉 Window 及内容父布局的默认内边距与背景
            window.getDecorView().setPadding(0, 0, 0, 0);
            View decorChild = view.getParent() instanceof View ? (View) view.getParent() : null;
            if (decorChild != null) {
                decorChild.setPadding(0, 0, 0, 0);
                decorChild.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }
        }
    }
}
