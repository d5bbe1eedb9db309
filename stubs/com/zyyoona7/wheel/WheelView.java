// Stand-in for zyyoona7 WheelView (com.zyyoona7.wheel.WheelView): a vertical wheel of items, five rows shown, the middle one
// selected. Dragging scrolls it; on release it settles on the nearest item and tells the listener. An item shows its
// getWheelText() if it is a WheelTextProvider, else its toString().
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelTextProvider;

/**
 * Not generic here, so the listener gets its data as Object, whereas the library's WheelView and
 * its listener are typed by item.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelView wheelView, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selected;
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private String textOf(Object item) {
        return item instanceof WheelTextProvider ? ((WheelTextProvider) item).getWheelText() : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(textOf(item)));
        }
        int width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * itemHeight + scrollOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(textOf(data.get(i)), centerX, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                float min = -(data.size() - 1 - selected) * itemHeight;
                float max = selected * itemHeight;
                scrollOffset = Math.max(min, Math.min(max, scrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps straight to the nearest item, with no fling or settling animation,
                // unlike the library, which flings with the drag's velocity.
                int target = selected - Math.round(scrollOffset / itemHeight);
                scrollOffset = 0;
                if (target >= 0 && target < data.size()) {
                    selected = target;
                    if (listener != null) {
                        listener.onItemSelected(this, data.get(target), target);
                    }
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
