/*
 * Draws a horizontal line that grows from the left edge frame by frame and fades as it grows,
 * starting over once it spans the view. Measuring falls back to a 600 by 5 default unless the
 * parent fixes a size. onSizeChanged records the real width and height and sets the stroke to the
 * full height. onDraw advances progress, derives the alpha, draws, and then invalidates itself, so
 * it keeps redrawing.
 */
package net.torrilor.csdnplus.module.common.player.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 循环增长、透明度渐变的线条
 */
public class GradualView extends View {
    public Paint paint;

    // 当前绘制的线长
    public int progress;
    // 绘制线的高度
    public int height;
    // view的宽度
    public int width;
    // 颜色
    public String color;

    /**
     * Alpha bounds on the 0..255 scale. Both are at least 16, so Integer.toHexString always gives
     * two digits and the parsed string stays in #AARRGGBB form.
     */
    public static final int MIN_ALPHA = 26;
    public static final int MAX_ALPHA = 153;

    public int defaultWidth;

    public int defaultHeight;

    public GradualView(Context context) {
        super(context);
        initDefaults();
    }


    public GradualView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        System.out.println(111);
        initDefaults();
    }

    /**
     * AT_MOST caps the default by the offered size, for example min(600, 400) = 400. UNSPECIFIED
     * takes the default and EXACTLY takes the offered size.
     */
    public final int measureDimension(int measureSpec, boolean isWidth) {
        int result;
        //获取布局中对应的模式（EXACTLY、AT_MOST、UNSPECIFIED）
        int mode = MeasureSpec.getMode(measureSpec);
        //获取布局中对应的大小
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(isWidth ? defaultWidth : defaultHeight, size);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = isWidth ? defaultWidth : defaultHeight;
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            default:
                result = isWidth ? defaultWidth : defaultHeight;
                break;
        }
        return result;
    }

    public void initDefaults() {
        defaultWidth = 600;
        defaultHeight = 5;
        progress = 100;
        color = "#FFFFFF";
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grows 20 px per frame until it reaches the width, then drops back to 100. With width 600
        // that is 100, 120, …, 600, then 100 again.
        if (progress < width) {
            progress += 20;

        } else {
            progress = 100;
        }
        //转换颜色
        // 透明度需要在0.1 和 0.6之间
        int alpha = MAX_ALPHA - progress * MAX_ALPHA / width;
        alpha = alpha > MAX_ALPHA ? MAX_ALPHA : alpha;
        alpha = alpha < MIN_ALPHA ? MIN_ALPHA : alpha;
        paint.setColor(Color.parseColor("#" + Integer.toHexString(alpha) + color.substring(1)));
        // The line is centred on the measured height.
        canvas.drawLine(0, height / 2f, progress, height / 2f, paint);
        // Schedules the next frame at once; this is what drives the animation.
        invalidate();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(widthMeasureSpec, true);
        int height = measureDimension(heightMeasureSpec, false);
        // Replaces the size that super.onMeasure set with the default-aware values.
        setMeasuredDimension(width, height);
    }




    //尺寸发生改变的时候会调用
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //获得进度条的高度
        this.height = h;
        //获得进度条的宽度
        this.width = w;
        //设置画笔宽度
        paint.setStrokeWidth(height);
    }
}
