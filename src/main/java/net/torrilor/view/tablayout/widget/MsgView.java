/*
 * Draws its own badge behind the text: a rounded shape in backgroundColor, then an optional white
 * stroke, then the text through super.onDraw.
 */
package net.torrilor.view.tablayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The round badge of a tab: a filled rounded shape in the background colour, an optional stroke,
 * and the count (or nothing, for a dot) in white.
 */
public class MsgView extends AppCompatTextView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int backgroundColor = Color.RED;
    private int strokeWidth = 0;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stores the colour for onDraw instead of setting the View background, so the badge shape
        // keeps its rounded outline.
        this.backgroundColor = color;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so an 8x8 dot becomes a circle and a 30x16 count
        // becomes a pill with 8px ends.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        fillPaint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth);
            // Insets by half the stroke so the whole stroke stays inside the view. For example, a
            // width of 2 insets by 1 on each side.
            rect.inset(strokeWidth / 2f, strokeWidth / 2f);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
        // The text is drawn last, so it sits above the fill and stroke.
        super.onDraw(canvas);
    }
}
