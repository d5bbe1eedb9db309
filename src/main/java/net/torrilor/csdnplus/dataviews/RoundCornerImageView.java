/*
 * Image view that masks its picture to a rounded rectangle and can draw a stroked border around
 * it. Corner radius and border width reach the geometry only in onSizeChanged, so setBorder or
 * setCornerRadius must be called before the view is sized. onDraw draws the image, shrunk by the
 * border width, into an offscreen layer and keeps only the part inside the rounded path. It then
 * draws the border on top.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornerImageView extends AppCompatImageView {

    /**
     * Set only by setBorder; without it no border is drawn, and borderWidth stays 0 so the image
     * is not shrunk.
     */
    private boolean drawBorder;

    // 宽高
    private int viewWidth;
    private int viewHeight;
    //圆角大小
    private int cornerRadius;
    //边框颜色
    private int borderColor;
    //边框宽度
    private int borderWidth;
    //画笔
    private Paint paint = new Paint();
    private Path clipPath = new Path();

    // 8个值，对应四个角的圆角半径，每个角两个圆角半径，
    // 从左上角顺时针开始算
    private float[] outerRadii = new float[8];
    /**
     * Corner radii minus half the border width, used for the image mask. E.g. radius 10 and border
     * 4 give 8.
     */
    private float[] innerRadii = new float[8];
    // 需要绘制的圆角矩形的两个矩形范围，包括边框粗细的矩形
    private RectF innerRect = new RectF();
    private RectF outerRect = new RectF();
    // 设置模式为：DST_IN，从而抠出与 dst 重叠的部分
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public RoundCornerImageView(Context context) {
        this(context,null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateCornerRadii();
        updateInnerRect();
        updateOuterRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer confines DST_IN to this view's pixels, and restore composites the result back.
        canvas.saveLayer(outerRect, null, Canvas.ALL_SAVE_FLAG);
        // Shrinks the content about the center so the border fits on each side. Width 100 and
        // border 4 give scale 0.92: a 92px image with 4px margins. The mask below is drawn under
        // the same scale, so it lines up with the image.
        float scale= 1.0f * (viewWidth - 2*borderWidth) / viewWidth;
        float scaleY=1.0f * (viewHeight - 2*borderWidth) / viewHeight;
        canvas.scale(scale, scaleY, viewWidth / 2f, viewHeight / 2f);
        // 画原始图形
        super.onDraw(canvas);

        // Reset clears the STROKE style and color left over from the last border draw.
        paint.reset();
        clipPath.reset();
        // 以外矩形和内圆角半径构造裁剪路径
        clipPath.addRoundRect(outerRect, innerRadii, Path.Direction.CCW);
        // 设置抗锯齿
        paint.setAntiAlias(true);
        // 设置填充样式
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        // Drawing the path with DST_IN keeps image pixels inside the rounded shape and clears
        // those outside it.
        canvas.drawPath(clipPath, paint);
        // 取消xfermode重复使用
        paint.setXfermode(null);
        // Restore also drops the scale, so the border is drawn at full size and is not masked.
        canvas.restore();
        // 绘制 border
        if (drawBorder) {
            drawBorder(canvas);
        }
    }

    /**
     * Only stored here; it reaches the radii at the next onSizeChanged.
     */
    public void setCornerRadius(int cornerRadius){
        this.cornerRadius = cornerRadius;
    }

    /**
     * 设置边框
     * @param cornerReadius 圆角半径
     * @param borderWidth 边框大小
     * @param borderColor 边框颜色
     */
    public void setBorder(int cornerReadius,int borderWidth,int borderColor) {
        this.drawBorder = true;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.cornerRadius = cornerReadius;
    }

    private void drawBorder(Canvas canvas) {
        // The stroke is centered on innerRect, which is inset by half the width. Border 4 gives a
        // band from 0 to 4px along each edge, following outerRadii.
        drawBorderPath(canvas, borderWidth, borderColor, innerRect, outerRadii);
    }

    /**
     * 最终画到画布上的是一个内部半径减去一半边框宽度，外部半径加上一半边框宽度
     * 的边框。
     */
    private void drawBorderPath(
            Canvas canvas, int borderWidth, int borderColor, RectF radius,
            float[] radii
    ) {

        applyBorderPaint(borderWidth, borderColor);
        clipPath.addRoundRect(radius, radii, Path.Direction.CCW);
        // 画出 border
        canvas.drawPath(clipPath, paint);
    }

    // 重置路径并设置边框画笔参数
    private void applyBorderPaint(int borderWidth, int borderColor) {
        // Clears the path, which still holds the mask from onDraw, before the border rect is
        // added.
        clipPath.reset();
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    // onSizeChanged 默认给 outerRadii 赋值了，如果需要改变 outerRadii
    // 则在 onSizeChanged 之后
    private void updateCornerRadii() {
        for (int i = 0; i < outerRadii.length; i++) {
            outerRadii[i] = cornerRadius;
            // 内圆角半径等于外圆角半径减去一半边框宽度
            innerRadii[i] = outerRadii[i] - borderWidth / 2f;
        }
    }

    // 边框所在矩形，向内缩进半个边框宽度
    private void updateInnerRect() {
        innerRect.set(
                borderWidth / 2f, borderWidth / 2f,
                viewWidth - borderWidth / 2f, viewHeight - borderWidth / 2f);
    }

    // 整个视图的矩形
    private void updateOuterRect() {
        outerRect.set(0, 0, viewWidth, viewHeight);
    }
}
