/*
 * Draws a round progress badge: a filled background disc, a smaller disc on top of it, a clockwise
 * ring starting at twelve o'clock, and a centered text label. Each constructor calls initPaints
 * once to set the colors and the three paints. The first layout derives the inner radius and the
 * arc rectangle from the view width. setProgress stores the sweep and the label and requests a
 * redraw, which onDraw renders. Every radius and the arc rectangle come from the width only, so
 * the shapes are laid out for a square view.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.got.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.DisplayUtils;

public class LiveMissionCountView extends View {

    // 背景颜色
    public int backgroundColor;

    // 内圆颜色
    public int progressColor;

    // 文本信息
    public String label;

    // 文字画笔
    public Paint textPaint;

    // 进度圆弧
    public Paint arcPaint;

    // 用于填充颜色
    public Paint fillPaint;

    // 旋转角度
    public float sweepAngle;

    // 进度条大圆边界
    public RectF arcBounds;

    // 进度条内里小圆的半径
    public float innerRadius;

    public LiveMissionCountView(Context context) {
        super(context);
        initPaints();
    }

    public LiveMissionCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LiveMissionCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        backgroundColor = Color.parseColor("#E61000");
        progressColor = Color.parseColor("#E83B2D");
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 3.0F));
        arcPaint.setColor(Color.parseColor("#FAE381"));
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(DisplayUtils.dp2px(getContext(), 18.0F));
        textPaint.setColor(Color.parseColor("#FAE380"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float per, String label) {
        // Maps a fraction to degrees. For example, per 0.25 gives 90, a quarter ring from twelve
        // to three o'clock; the value is not clamped.
        this.sweepAngle = per * 360;
        this.label = label;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 背景
        fillPaint.setColor(backgroundColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, fillPaint);
        // 内圆
        fillPaint.setColor(progressColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, innerRadius, fillPaint);
        // 旋转角度
        if (arcBounds != null) {
            canvas.drawArc(arcBounds, -90, sweepAngle, false, arcPaint);
        }
        // 文本信息
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Centers the text box vertically, since top is negative above the baseline. For example,
        // height 100, top -20 and bottom 5 give 50 + 10 - 2.5 = 57.5, truncated to 57.
        int textY = (int) (getHeight() / 2f - top / 2 - bottom / 2);
        canvas.drawText(label, getWidth() / 2f, textY, textPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only while innerRadius is still zero, so later size changes keep the first values.
        // With width 100 and a 6px stroke, innerRadius is 44 and the bounds run from 3 to 97. The
        // stroke is centered on radius 47, so it spans 44 to 50 and exactly fills the band between
        // the inner disc and the view edge.
        if (innerRadius == 0) {
            float strokeWidth = DisplayUtils.dp2px(getContext(), 3.0F);
            innerRadius = (getWidth() - strokeWidth * 2) / 2;
            float padding = 0f;
            padding += strokeWidth / 2;
            arcBounds = new RectF(padding, padding, getWidth() - padding, getWidth() - padding);
        }
    }
}
