/*
 * Draws a circular progress ring with an icon in its middle. Geometry and the two scaled icon
 * bitmaps are built lazily in onLayout from the view's width. onDraw then paints a track circle, a
 * progress arc that starts at the top, and whichever icon imageType selects. setProgress turns a
 * 0..1 fraction into the arc's sweep and setImageType switches the icon; both only store a value
 * and invalidate, so the next onDraw picks it up.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

import unnamed.DisplayUtils;

public class BlogTripleView extends View {
    public static final int DEGREES_PER_CIRCLE = 360;
    public Paint paint;
    public Bitmap praiseBitmap;
    public Bitmap collectBitmap;
    // 显示的图片类型
    public int imageType = 0; //0 - 点赞 1 - 收藏
    public float strokeWidth;
    public float radius;
    /**
     * Sweep in degrees, written by setProgress; onDraw draws it clockwise from the 12 o'clock
     * position (start angle -90).
     */
    public float sweepAngle;
    /**
     * Stays null until the first onLayout with a nonzero width, and onDraw skips the arc while it
     * is null.
     */
    public RectF arcBounds;
    public int iconOffset;
    public int trackColor; //轨迹的颜色
    public int progressColor; //进度的颜色

    public BlogTripleView(Context context) {
        super(context);
        init();
    }

    public BlogTripleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlogTripleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // The track is transparent by default, so only the arc and the icon show unless trackColor
        // is changed.
        trackColor = Color.TRANSPARENT;
        progressColor = 0xFFFC5531;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void resetProgress() {
        setProgress(0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One Paint serves the track, the arc and the bitmaps, so style, width and colour are set
        // again on every draw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(trackColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);

        paint.setColor(progressColor);
        if (arcBounds != null)
            canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);

        // Any imageType other than 0 or 1 draws no icon.
        switch (imageType) {
            case 0:
                if (praiseBitmap != null) {
                    canvas.drawBitmap(praiseBitmap, iconOffset, iconOffset, paint);
                }
                break;
            case 1:
                if (collectBitmap != null) {
                    canvas.drawBitmap(collectBitmap, iconOffset, iconOffset, paint);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is computed once: a first layout at width 0 leaves radius 0, so it is retried
        // later, but later size changes do not recompute it. Example: width 100 gives strokeWidth
        // 6.1, radius 43.9 and arcBounds from 3.05 to 96.95, so the arc's stroke touches the view
        // edge. Height is never read; arcBounds is a square whose side is the width.
        if (radius == 0) {
            int mWidth = getWidth();
            strokeWidth = mWidth * 0.061f;
            radius = (mWidth - strokeWidth * 2) / 2;
            arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, mWidth - strokeWidth / 2, mWidth - strokeWidth / 2);
            // Offsets the icon by half of the width left over after dp2px(42); the same offset is
            // used for y, so vertical placement also depends only on the width.
            iconOffset = (mWidth - DisplayUtils.dp2px(getContext(), 42f)) / 2;
        }
        // Each bitmap is decoded and scaled only while its field is null; the Matrix scales it to
        // dp2px(43) by dp2px(42) with filtering.
        if (collectBitmap == null && getContext() != null && getContext().getResources() != null) {
            Bitmap bitmap =
                    BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_blog_detail_triple_collect);
            float scaleWidth = (float) DisplayUtils.dp2px(getContext(), 43f) / bitmap.getWidth();
            float scaleHeight = (float) DisplayUtils.dp2px(getContext(), 42f) / bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            collectBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // Same steps as for the collect icon, but the target height is dp2px(41).
        if (praiseBitmap == null && getContext() != null && getContext().getResources() != null) {
            Bitmap bitmap =
                    BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_blog_detail_triple_praise);
            float scaleWidth = (float) DisplayUtils.dp2px(getContext(), 43f) / bitmap.getWidth();
            float scaleHeight = (float) DisplayUtils.dp2px(getContext(), 41f) / bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            praiseBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
        invalidate();
    }

    public void setProgress(float progress) {
        // Example: progress 0.25 gives a 90 degree sweep, a quarter ring; 1 gives the full circle.
        this.sweepAngle = progress * DEGREES_PER_CIRCLE;
        invalidate();
    }
}
