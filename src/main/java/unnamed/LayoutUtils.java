/*
 * Helpers for one-shot global layout listeners: ellipsizeText registers a listener that, on its
 * first layout pass, sets the full text, removes itself and, when the text overflows maxLine
 * lines, cuts it and appends "...". Removal goes through removeGlobalLayoutListenerSafely, which
 * ignores a null observer.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class LayoutUtils {


    public static void removeGlobalLayoutListener(final ViewTreeObserver observer, final ViewTreeObserver.OnGlobalLayoutListener victim) {
        removeGlobalLayoutListenerSafely(observer, victim);
    }

    /**
     * removeOnGlobalLayoutListener exists only from API 16, hence the suppressed lint check.
     */
    @SuppressLint("NewApi")
    public static void removeGlobalLayoutListenerSafely(final ViewTreeObserver observer, final ViewTreeObserver.OnGlobalLayoutListener victim) {
        if (observer == null) {
            return;
        }
        observer.removeOnGlobalLayoutListener(victim);
    }

    /**
     * @param maxLine     最大行数
     * @param originText  原文本
     */
    public static void ellipsizeText(final TextView textView, final int maxLine,  final String originText) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Resetting the full text first makes getLineCount reflect the uncut text.
                textView.setText(originText);
                // The listener is removed after this pass, whether or not the text exceeds
                // maxLine lines and is truncated.
                if (textView.getLineCount() > maxLine) {
                    LayoutUtils.removeGlobalLayoutListener(textView.getViewTreeObserver(), this);

                    // With maxLine 2 and the second line ending at offset 40, 37 characters plus
                    // "..." are kept; maxLine must be at least 1, and an end offset below 3 makes
                    // subSequence throw.
                    int lineEndIndex = textView.getLayout().getLineEnd(maxLine - 1);
                    String text = originText.subSequence(0, lineEndIndex - 3) + "...";
                    textView.setText(text);
                } else {
                    LayoutUtils.removeGlobalLayoutListener(textView.getViewTreeObserver(), this);
                }
            }
        });
    }
}
