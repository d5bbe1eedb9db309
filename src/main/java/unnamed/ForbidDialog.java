/*
 * Shows a DialogHelper dialog with the mute notice as title and an empty message. Its first button
 * is "关闭" and calls onCloseClick; its second is "联系客服" and calls onContactClick. The listener is
 * read only when a button is tapped, so it can be set before or after showDialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import net.torrilor.lib_dialog.DialogHelper;

/**
 * Tells the user the account may not speak; the buttons close it or contact the help desk.
 */
public class ForbidDialog {
    private final Context context;
    private OnForbidClickListener listener;

    public ForbidDialog(Context context) {
        this.context = context;
    }

    public void setOnForbidClickListener(OnForbidClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // The stored context is cast here, so the dialog must be built with an Activity or
        // showDialog throws a ClassCastException.
        DialogHelper.createConfig((Activity) context, "账号已被禁言", "", new DialogCallback() {
            @Override
            public void onFirst() {
                if (listener != null) {
                    listener.onCloseClick();
                }
            }

            @Override
            public void onSecond() {
                if (listener != null) {
                    listener.onContactClick();
                }
            }
        }).setButtonTexts("关闭", "联系客服").show();
    }

    public interface OnForbidClickListener {
        void onContactClick();

        void onCloseClick();
    }
}
