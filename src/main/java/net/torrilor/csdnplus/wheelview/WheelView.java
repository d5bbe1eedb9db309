/*
 * onDraw lays rows out around the view's vertical center, shifted by scrollOffset, and
 * onTouchEvent turns the accumulated drag into whole-item moves through step; both read
 * currentItem, cyclic and TEXT_SIZE on every call. Setters only change fields and invalidate, and
 * callers read the selection with getCurrentItem.
 */
package net.torrilor.csdnplus.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical wheel of the adapter's items: the current item sits in the middle, drawn darker,
 * with VISIBLE_ITEMS items in view. Dragging moves the wheel; on release it settles on the nearest
 * item. A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int ITEM_COLOR = 0xFF999999;
    private static final int CURRENT_COLOR = 0xFF333333;

    /**
     * Text size in pixels, read at every draw.
     */
    public int TEXT_SIZE = 48;

    /**
     * May be null; touches are refused and nothing is drawn until one is set.
     */
    private WheelAdapter adapter;
    /**
     * setAdapter pulls this back to the last item when the new adapter has fewer items, and to 0
     * for an empty one.
     */
    private int currentItem = 0;
    private boolean cyclic = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Pixels the rows are shifted by the current drag; the move handling keeps it within half a
     * row either way, and release resets it to 0.
     */
    private float scrollOffset = 0;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items wraps on a cyclic wheel and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Floor modulo, so negatives wrap too: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    private int itemHeight() {
        // With the default 48 px text each row is 72 px, so five rows ask for 360 px.
        return TEXT_SIZE * 3 / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int h = itemHeight();
        float centerY = getHeight() / 2f + scrollOffset;
        paint.setTextSize(TEXT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Three rows on each side, seven in all, so the row sliding in at an edge during a drag is
        // already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            paint.setColor(i == 0 ? CURRENT_COLOR : ITEM_COLOR);
            // drawText takes a baseline; subtracting half of ascent plus descent centers the
            // glyphs on the row's line.
            float y = centerY + i * h - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, getHeight() / 2f - h / 2f, getWidth(), getHeight() / 2f - h / 2f, paint);
        canvas.drawLine(0, getHeight() / 2f + h / 2f, getWidth(), getHeight() / 2f + h / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                int h = itemHeight();
                // Each time the drag passes half a row, the wheel steps one item and the offset
                // drops by a row: with 72 px rows, a 50 px pull down steps back once and leaves
                // -22. At a non-cyclic end the offset is zeroed, so the wheel stops following the
                // finger.
                while (scrollOffset > h / 2f) {
                    if (!step(-1)) {
                        scrollOffset = 0;
                        break;
                    }
                    scrollOffset -= h;
                }
                while (scrollOffset < -h / 2f) {
                    if (!step(1)) {
                        scrollOffset = 0;
                        break;
                    }
                    scrollOffset += h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The leftover offset is at most half a row after the move handling, so dropping
                // it snaps the wheel onto currentItem.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the current item by delta; false when a non-cyclic wheel is at its end.
     */
    private boolean step(int delta) {
        int count = adapter.getItemsCount();
        int next = currentItem + delta;
        if (next < 0 || next >= count) {
            if (!cyclic) {
                return false;
            }
            next = ((next % count) + count) % count;
        }
        currentItem = next;
        return true;
    }
}
