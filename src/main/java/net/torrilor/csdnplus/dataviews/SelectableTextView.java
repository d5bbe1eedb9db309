/*
 * A text view that handles touches on ClickableSpan links in its own text before normal touch
 * handling. On press it selects the span's text and records the time. On release it runs the first
 * span's onClick and clears the selection, unless the hold lasted longer than the system
 * long-press timeout; in that case the event is consumed without a click. All other events, and
 * all handled taps, are passed on to the superclass.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.sunhapper.x.spedit.view.SpXTextView;

@SuppressLint("AppCompatCustomView")
public class SelectableTextView extends SpXTextView {
    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * This is -1 until the first press on a link, and is read only on release to measure how long
     * the press lasted.
     */
    public long lastPressTime = -1;


    public final boolean handleLinkTouch(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are relative to the view. Subtracting the padding and adding the
            // scroll turns them into text-layout coordinates. For example, a tap at x=50 with 16
            // px of left padding and no scroll maps to x=34.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only spans covering that exact character offset count. When several overlap,
            // links[0] is used for both the selection and the click.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // With a 500 ms timeout, a 700 ms hold is swallowed here. If the press landed
                    // elsewhere, lastPressTime is -1 or old, so the elapsed time is large and the
                    // release is consumed as well.
                    if (System.currentTimeMillis() - lastPressTime > ViewConfiguration.getLongPressTimeout()) {
                        return true;
                    }
                    links[0].onClick(widget);
                    Selection.removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                    lastPressTime = System.currentTimeMillis();
                }
                // Handled presses and clicks still return false, so the superclass also processes
                // them.
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();

        if (text instanceof Spannable) {
            Spannable buffer = (Spannable)text;

            if (handleLinkTouch(this, buffer, event)) {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }
}
