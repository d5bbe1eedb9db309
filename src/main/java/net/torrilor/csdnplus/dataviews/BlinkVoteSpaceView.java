/*
 * Draws two thin filled triangles, red on the left edge and blue starting 8dp in, forming a
 * slanted gap between two vote bars. The colours come from resources when the view is built. The
 * triangles follow the view height recorded in onSizeChanged.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

import unnamed.DensityUtils;

public class BlinkVoteSpaceView extends View {

    public Paint redPaint;
    public Paint bluePaint;

    /**
     * Zero until the first onSizeChanged. Until then both triangles are flat and nothing is
     * visible.
     */
    public int height;

    public int width;
    public Context context;

    public BlinkVoteSpaceView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public BlinkVoteSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public BlinkVoteSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    public final void initPaints() {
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
        Path path = new Path();
        // Red triangle: top edge from x=0 to x=4dp, tapering down to the bottom-left corner.
        path.moveTo(0, 0);
        path.lineTo((float) DensityUtils.dpToPx(4.0F), 0);
        path.lineTo(0, height);
        path.close();
        Path path2 = new Path();
        // Blue triangle: right edge at x=12dp from top to bottom, with its base running back to
        // x=8dp. This mirrors the red slope, so the gap between the two shapes leans the same way.
        path2.moveTo((float) DensityUtils.dpToPx(12.0F), 0);
        path2.lineTo((float) DensityUtils.dpToPx(12.0F), height);
        path2.lineTo((float) DensityUtils.dpToPx(8.0F), height);
        path2.close();
        canvas.drawPath(path, redPaint);
        canvas.drawPath(path2, bluePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // Stored here so onDraw can size the paths without calling getHeight.
        height = h;
    }
}
