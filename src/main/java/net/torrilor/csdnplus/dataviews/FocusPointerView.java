/*
 * Draws one indicator dot: a filled circle inside a fixed 8 dp square (fullSize). setSize changes
 * only the drawn diameter and offsets the circle so it stays centered in the square. setSelect
 * swaps the paint between the selected and unselected colors.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import unnamed.DensityUtils;

public class FocusPointerView extends View {

    public Context context;

    /**
     * Defaults used until setColors passes non-zero values.
     */
    public int selectedColor = Color.parseColor("#555566");
    public int unselectedColor = Color.parseColor("#9999AA");

    public Paint paint = new Paint();
    public int size;
    public int offset;
    public int fullSize;


    public FocusPointerView(Context context) {
        super(context);
        this.context = context;
        size = fullSize = DensityUtils.dp2px(8f);
        initPaint();
    }

    public FocusPointerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        size = fullSize = DensityUtils.dp2px(8f);
        initPaint();
    }

    public FocusPointerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        size = fullSize = DensityUtils.dp2px(8f);
        initPaint();
    }


    public final void initPaint() {

        paint.setColor(unselectedColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setColors(int selected, int unselected) {
        // Zero means not given, so a color value of 0 is never stored. The paint is not updated
        // here; new colors take effect at the next setSelect.
        if (selected != 0) {
            selectedColor = selected;
        }
        if (unselected != 0) {
            unselectedColor = unselected;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        int r = size / 2;
        // Example: fullSize 24 px and size 12 px give offset 6 and r 6, so the center lands at 12,
        // the middle of the square.
        int cx = r + offset;
        int cy = r + offset;

        canvas.drawCircle(cx, cy, r, paint);

    }

    public void setSelect(boolean selected) {
        paint.setColor(selected ? selectedColor : unselectedColor);
        invalidate();
    }

    /**
     * 调整绘制大小
     * @param size 大小
     */
    public void setSize(int size) {
        this.size = size;
        this.offset = (fullSize - size) / 2;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // The layout box stays at fullSize. Before the view has layout params, as when this is
            // called before addView, only size and offset change and no redraw is requested.
            params.width = fullSize;
            params.height = fullSize;
            invalidate();
        }
    }
}
