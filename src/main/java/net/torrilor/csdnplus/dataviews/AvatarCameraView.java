/*
 * Draws a filled arc over the whole view, in a colour parsed once from a hex string when the paint
 * is built.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

//文件名：net.torrilor.csdnplus.dataviews.AvatarCameraView.java
public class AvatarCameraView extends View {

    private Paint paint;

    private int centerX;

    private int centerY;

    private String overlayColor = "#80989DAD";

    public AvatarCameraView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public AvatarCameraView(Context context) {
        this(context, null);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(overlayColor));
    }


    private int radius = 100;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the full view bounds, so a non-square view gives an elliptical arc.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // Angles run clockwise from the 3 o'clock direction, so 10 to 170 degrees is the lower
        // part. With useCenter false, the filled shape is closed by the chord, not by the centre.
        canvas.drawArc(rectF, 10, 160, false, paint);
    }
}
