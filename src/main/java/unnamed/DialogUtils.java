package unnamed;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * The loading dialog and the soft keyboard, as KeyboardUtils, plus a confirm dialog and HTML text.
 */
public class DialogUtils extends KeyboardUtils {

    public static boolean isShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * A dialog with the title (when given), the message and up to two buttons, as the callers pass
     * them: the first ("取消") on the left, the second ("确定") on the right; each button closes the
     * dialog and then runs its action, when there is one.
     */
    public static void showConfirm(Activity activity, int iconRes, String title, String subTitle, String message,
                                   String firstText, String secondText, Runnable onFirst, Runnable onSecond) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message);
        if (iconRes > 0) {
            builder.setIcon(iconRes);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        if (firstText != null) {
            builder.setNegativeButton(firstText, (dialog, which) -> {
                if (onFirst != null) {
                    onFirst.run();
                }
            });
        }
        if (secondText != null) {
            builder.setPositiveButton(secondText, (dialog, which) -> {
                if (onSecond != null) {
                    onSecond.run();
                }
            });
        }
        builder.show();
    }
}
