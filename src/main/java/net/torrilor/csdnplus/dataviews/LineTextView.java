/*
 * A text view that draws a 1 dp horizontal line across its full width at half its height, on top
 * of the text, in the theme's itemDescColor. The size is stored in onSizeChanged and read in
 * onDraw.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DensityUtils;

public class LineTextView extends androidx.appcompat.widget.AppCompatTextView {

    public int viewWidth;

    public int viewHeight;

    public Paint linePaint;

    public Context context;

    public LineTextView(@NonNull Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public LineTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public LineTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public final void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(false);
        int color = CSDNUtils.getThemeColor(context, R.attr.itemDescColor);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(DensityUtils.dp2px(1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super, so the line lies over the text. Integer halving puts it at y = 22 for
        // a 45 px height. Before the first size change both fields are 0, so the line has zero
        // length.
        canvas.drawLine(0, viewHeight / 2, viewWidth, viewHeight / 2, linePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }
}
