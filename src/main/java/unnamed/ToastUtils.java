/*
 * Each toast here is built on the context held in CSDNApp.csdnApp, so callers need no activity.
 * The named methods all funnel into show, which uses the short duration. The exceptions are
 * showLong and showLongToast, which use the long duration, and showCenter, which builds its own
 * short toast and moves it to the middle of the screen.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import net.torrilor.csdnplus.CSDNApp;

/**
 * Shows a toast with the given text on the application context. The named variants (error,
 * warning, tip, ...) all show the text as it is.
 */
public class ToastUtils {

    /**
     * duration goes straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showWithDuration(String msg, int duration) {
        Toast.makeText(CSDNApp.csdnApp, msg, duration).show();
    }

    public static void show(String msg) {
        showWithDuration(msg, Toast.LENGTH_SHORT);
    }

    /**
     * This and each following method up to showSuccessToast is a plain alias of show: the same
     * short toast, with no styling by kind.
     */
    public static void showToast(String msg) {
        show(msg);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showResult(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showErrorToast(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }

    public static void showTip(String msg) {
        show(msg);
    }

    public static void showInfo(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showSuccessToast(String msg) {
        show(msg);
    }

    public static void showLong(String msg) {
        showWithDuration(msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(String msg) {
        showLong(msg);
    }

    public static void showCenter(String msg) {
        Toast toast = Toast.makeText(CSDNApp.csdnApp, msg, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero x and y offsets places the toast in the middle of the screen
        // instead of its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
