/*
 * Circular progress indicator drawn on a fixed 44dp square: a faint full-circle track with a white
 * arc on top. The arc sweeps clockwise from twelve o'clock in proportion to progress over max.
 * Paints and geometry are computed once at construction from dp values, not from the measured
 * size. setProgress clamps the value to the range 0 to max before requesting a redraw.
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

public class UploadPicProgressBar extends View {

    // 画进度圈圈
    public Paint progressPaint;
    // 画进度轨迹
    public Paint trackPaint;

    /**
     * Side length of the drawn square in pixels, from 44dp; onSizeChanged leaves it unchanged.
     */
    public float size;
    public int strokeWidth;
    public RectF progressRect = new RectF();
    public float max = 100;
    public float progress; // 当前进度
    public float radius; // 半径
    public Context context;

    public UploadPicProgressBar(Context context) {
        this(context, null);
    }

    public UploadPicProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UploadPicProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        initDrawing();
    }

    /**
     * 初始化画笔
     */
    public final void initDrawing() {
        strokeWidth = DensityUtils4.dp2px(2.0F);
        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(R.color.white));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        trackPaint = new Paint();
        trackPaint.setColor(context.getResources().getColor(R.color.color_1cffffff));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setAntiAlias(true);

        size = DensityUtils4.dp2px(44.0F);
        // The arc's bounds are inset by one stroke width on every side, so a 44dp size with a 2dp
        // stroke gives a box from 2dp to 42dp.
        progressRect.left = strokeWidth;
        progressRect.top = strokeWidth;
        progressRect.right = (size - strokeWidth);
        progressRect.bottom = (size - strokeWidth);
        // Half the size minus one stroke, e.g. 22dp - 2dp = 20dp, the same radius as the inset arc
        // box, so track and arc overlap.
        radius = (size / 2 - strokeWidth);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // 画轨迹
        canvas.drawCircle(size / 2, size / 2, radius, trackPaint);
        // Start angle -90 is the top; a sweep of progress/max*360 means progress 25 with max 100
        // draws a 90-degree arc.
        canvas.drawArc(progressRect, -90, progress / max * 360, false, progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置最大进度
     */
    public void setMax(float max) {
        this.max = max;
    }

    /**
     * 设置进度
     */
    public void setProgress(float progress) {
        // Clamping uses the current max, e.g. 150 with max 100 becomes 100 and -5 becomes 0.
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        invalidate(); // 更新绘制
    }

}
