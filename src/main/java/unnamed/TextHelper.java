package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * String checks as StringUtils2 has them, and null-safe ways to put text in a view.
 */
public class TextHelper extends StringUtils2 {

    public static void setText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    public static void setSpannableText(TextView view, SpannableStringBuilder text) {
        view.setText(text == null ? "" : text);
    }

    /** At most maxLines lines, cut with an ellipsis at the end. */
    public static void setEllipsizedText(TextView view, int maxLines, String text) {
        view.setMaxLines(maxLines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        setText(view, text);
    }
}
