/*
 * Shows and hides the soft keyboard for a view or an activity. It also keeps a single shared
 * loading dialog that the show calls replace and the dismiss calls close. The dialog lives in a
 * static field, so any caller can close a dialog that another caller opened.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard, and the one loading dialog (a message with a spinner). The calls without
 * arguments all close the loading dialog.
 */
public class KeyboardUtils {

    /**
     * Holds at most one dialog, and is null when none is open. The holder is static, so it can
     * keep the Context it was built with after that screen is gone.
     */
    public static ProgressDialog loadingDialog;

    public static void showLoading(Context context, String message) {
        // Closes any earlier dialog first; otherwise it would stay on screen after this field no
        // longer points to it, and nothing could dismiss it.
        dismissLoading();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public static void show(Context context, String message) {
        showLoading(context, message);
    }

    public static void showProgress(Context context, String message) {
        showLoading(context, message);
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was no longer showing, so a later dismiss does nothing
            // and a later show starts fresh.
            loadingDialog = null;
        }
    }

    public static void dismiss() {
        dismissLoading();
    }

    public static void dismiss(Activity activity) {
        dismissLoading();
    }

    public static void hide() {
        dismissLoading();
    }

    public static void hideLoading() {
        dismissLoading();
    }

    public static void dismissProgress() {
        dismissLoading();
    }

    public static void hideCurrent() {
        dismissLoading();
    }

    public static void hideKeyboard() {
        dismissLoading();
    }

    public static void hideKeyboard(View view) {
        // The window token tells the input method service which window's keyboard to hide; flags 0
        // asks for no special behaviour.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideInputMethod(View view) {
        hideKeyboard(view);
    }

    /** Hides the keyboard from the activity's focused view, or its window when none has focus. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showKeyboard(View view) {
        // Focus is requested first, since the input method is shown for the view that takes input.
        // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
        // decline it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void showSoftKeyboard(View view) {
        showKeyboard(view);
    }

    public static void showInputMethod(View view) {
        showKeyboard(view);
    }
}
