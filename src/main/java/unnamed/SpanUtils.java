/*
 * Builds spannable text that draws a drawable over placeholder text, and replaces an editor's
 * selection with new content.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * description: spans工具类
 */
public final class SpanUtils {


    /**
     * 创建spans
     */
    public static  Spannable createImageSpan(Drawable drawable, CharSequence placeholder) {
        DrawableWrapper wrapper = new DrawableWrapper(drawable);
        SpannableString spanText = new SpannableString(placeholder);

        // The span covers the entire placeholder, and exclusive bounds keep text inserted at
        // either edge outside it.
        spanText.setSpan(wrapper, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
    }

    /**
     * 创建spans
     */
    public static  Spannable createDrawableSpan(Drawable drawable, CharSequence placeholder) {
        Spannable spanText = new SpannableString(placeholder);

        spanText.setSpan(new ScaledDrawable(drawable), 0, placeholder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
    }

    /**
     * 文字替换
     */
    public static void replaceSelection(Editable editable, CharSequence content) {
        int startSelection = Selection.getSelectionStart(editable);
        int endSelection = Selection.getSelectionEnd(editable);

        // A backward selection has its end before its start; swapping gives replace ordered
        // bounds.
        if (endSelection < startSelection) {
            int temp = startSelection;
            startSelection = endSelection;
            endSelection = temp;
        }

        // With no selection or cursor, insert at the end.
        if (startSelection < 0) {
            // The selection start is -1 when the text has no cursor, so the content is appended;
            // in "abc" it lands at position 3.
            startSelection = endSelection = editable.length();
        }

        editable.replace(startSelection, endSelection, content);
    }
}
