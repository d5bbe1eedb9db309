/*
 * Draws a horizontal line that grows from the left edge and fades as it lengthens, and keeps
 * redrawing itself. Both constructors call initPaint to set the defaults and create the Paint.
 * onMeasure sizes the view from those defaults, and onSizeChanged turns the final height into the
 * stroke width. Each onDraw advances progress, derives an alpha from it and asks for the next
 * frame.
 */
package net.torrilor.csdnplus.module.common.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 渐变线条
 */
public class GradualView extends View {

    private Paint paint;
    private int defaultWidth;
    private int defaultHeight;

    private int viewWidth;
    private int viewHeight;
    private int progress;
    private String colorHex;

    // 不透明度 255*0.6f
    private static final int MAX_ALPHA = 153;
    // 不透明度 255*0.1f
    private static final int MIN_ALPHA = 26;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置宽度
        int width = measureSize(widthMeasureSpec,true);
        int height = measureSize(heightMeasureSpec,false);
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // The line is stroked as thick as the whole view, so at the 5 px default height it fills
        // the view vertically.
        paint.setStrokeWidth(viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With viewWidth 600, progress runs 120, 140 … 600 and then resets to 100 on the next
        // frame. A width that is not on the 20 px step can be overshot by up to 19 px.
        if (progress < viewWidth) {
            progress = progress + 20;
        } else {
            progress = 100;
        }
        //得到透明度
        int alpha = MAX_ALPHA - (MAX_ALPHA * progress / viewWidth);
        if (alpha > MAX_ALPHA) {
            alpha = MAX_ALPHA;
        }
        if (alpha < MIN_ALPHA) {
            alpha = MIN_ALPHA;
        }
        //透明度转化为16进制
        String hex = Integer.toHexString(alpha);
        //得到颜色
        String color = "#" + hex + colorHex.substring(1);
        //解析颜色
        int parsedColor = Color.parseColor(color);
        //设置画笔颜色
        paint.setColor(parsedColor);
        //画线
        canvas.drawLine(0f, viewHeight / 2f, progress, viewHeight / 2f, paint);
        // Requesting a redraw from inside onDraw keeps the animation running every frame for as
        // long as the view is shown.
        invalidate();
    }

    private int measureSize(int measureSpec, boolean isWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                //wrap_content 最大的给定值
                result = Math.min(isWidth ?  defaultWidth:defaultHeight, specSize);
                break;
            case MeasureSpec.EXACTLY:
                //模式为精确模式时，说明客户端以后确定View的大小了，这样View就以客户端指
                //定的大小为准，客户端指定了多少就给多少
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                //整个客户端没有任何限制，想要多大就多大（不过不包括父View,父View还是有限制）
                result = (isWidth ? defaultWidth: defaultHeight);
                break;
            default:
                result =  (isWidth ? defaultWidth: defaultHeight);
                break;
        }
        return result;
    }

    public void initPaint() {
        defaultWidth = 600;
        defaultHeight = 5;
        progress = 100;
        colorHex = "#FFFFFF";
        //创建画笔对象
        paint = new Paint();
        //设置外侧包围
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        //开启抗锯齿
        paint.setAntiAlias(true);
    }


    public GradualView(Context context) {
        super(context);
        initPaint();
    }

    public GradualView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        System.out.println(111);
        initPaint();
    }
}
