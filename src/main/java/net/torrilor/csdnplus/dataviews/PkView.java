/*
 * Custom view that prepares two anti-aliased fill paints in the red and blue vote stroke colors
 * and records its width whenever its size changes. Every constructor sets context before building
 * the paints. onDraw only calls the View implementation.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

public class PkView extends View {

    public Context context;

    public Paint redPaint, bluePaint;

    public int width;

    public float redValue, blueValue;

    public PkView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public PkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public PkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * 初始化颜色
     */
    public final void initPaints() {
        // The paints take their colors from context resources, which is why each constructor
        // assigns context before calling this.
        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setColor(context.getResources().getColor(R.color.color_blink_img_vote_stroke_red));
        redPaint.setStyle(Paint.Style.FILL);
        bluePaint = new Paint();
        bluePaint.setAntiAlias(true);
        bluePaint.setColor(context.getResources().getColor(R.color.color_blink_img_vote_stroke_blue));
        bluePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width in pixels, updated on each size change and zero until the first layout.
        this.width = w;
    }

}
