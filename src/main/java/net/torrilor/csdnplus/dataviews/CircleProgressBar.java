/*
 * Draws a ring-shaped progress indicator: a full circular track and, over it, a clockwise arc from
 * 12 o'clock whose sweep is progress/max of 360 degrees. Paints and geometry are computed once at
 * construction for a fixed 48dp box with a 2dp stroke, so drawing does not follow the view's
 * laid-out size. setProgress clamps the value and redraws.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

import unnamed.DensityUtils4;

/**
 * 圆形进度条
 */
public class CircleProgressBar extends View {

    // 画笔
    public Paint progressPaint, trackPaint;
    // 画笔宽度
    public int strokeWidth;
    // 进度条的大小
    public float size;
    // 进度条的半径（自动减去宽度）
    public float radius;
    // 当前进度
    public float progress;
    // 最大进度
    public float max = 100f;

    /**
     * The box the progress arc is drawn in; it is filled once in initPaints.
     */
    public RectF arcRect = new RectF();

    public Context context;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }

    public final void initAttrs(AttributeSet attrs) {
        initPaints();
    }

    public final void initPaints() {
        // A 2dp stroke shared by the track and the progress paints.
        strokeWidth = (int) DensityUtils4.dp2px(2);

        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(R.color.color_2998F2));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setColor(context.getResources().getColor(R.color.color_9999A9));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setAntiAlias(true);

        size = DensityUtils4.dp2px(48);

        // Insetting by the stroke width gives a half-width of size/2 - strokeWidth, which equals
        // radius, so the arc lies exactly on the track circle.
        arcRect.left = strokeWidth;
        arcRect.top = strokeWidth;
        arcRect.right = size - strokeWidth;
        arcRect.bottom = size - strokeWidth;
        //TODO size值发生变化时需重新计算arcRect
        radius = size / 2 - strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 画轨道
        canvas.drawCircle(size / 2, size / 2, radius, trackPaint);
        // 画进度
        float sweepAngle = 360 * (progress / max);
        // The arc starts at -90 degrees, which is 12 o'clock, and useCenter is false, so only the
        // stroked arc is drawn. For example, a progress of 25 out of 100 sweeps 90 degrees.
        canvas.drawArc(arcRect, -90, sweepAngle, false, progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setProgress(float progress) {
        // Clamps into [0, max]; for example, setProgress(150) with max 100 stores 100 and draws a
        // full 360-degree ring.
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        invalidate();
    }

    public void setMax(float max) {
        // There is no invalidate here, so a new max shows only at the next redraw, such as the
        // next setProgress.
        this.max = max;
    }
}
