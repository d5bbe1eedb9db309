/*
 * Every setter turns dp into px with the density read in init, stores the result in radii or the
 * stroke fields, and calls update, which rebuilds the shared outline and invalidates the view.
 * init should come first: before it, density is 1 and view is null, so no redraw is asked for.
 * onSizeChanged sets rect, which both the outline and the layer in beforeDraw depend on.
 * beforeDraw and afterDraw must be paired on each draw, because afterDraw erases and restores the
 * layer that beforeDraw saved.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the view into a layer, then cuts away what lies outside the rounded outline and draws
 * the stroke along it. A circle takes half the shorter side as every radius.
 */
public class RoundHelperImpl implements RoundHelper {

    public View view;
    /**
     * Stays 1 until init, so values set before init are taken as px.
     */
    public float density = 1f;
    /** Corner radii in px, two per corner: top-left, top-right, bottom-right, bottom-left. */
    public final float[] radii = new float[8];
    public boolean circle;
    public float strokeWidth;
    public int strokeColor;
    public final RectF rect = new RectF();
    public final Path outline = new Path();
    public final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void init(Context context, AttributeSet attrs, View view) {
        this.view = view;
        this.density = context.getResources().getDisplayMetrics().density;
        // DST_OUT clears the layer wherever the path is painted; with the outline's inverse fill
        // that is everything outside the rounded shape.
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setCircle(boolean circle) {
        this.circle = circle;
        update();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        rect.set(0, 0, width, height);
        update();
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        // The layer keeps the erase in afterDraw to the view's own pixels, not what lies beneath;
        // rect is empty until onSizeChanged.
        canvas.saveLayer(rect, null);
    }

    @Override
    public void afterDraw(Canvas canvas, int[] drawableState) {
        canvas.drawPath(outline, clipPaint);
        if (strokeWidth > 0) {
            // Switches to a plain fill so the stroke follows the outline, then back to the inverse
            // fill the next erase needs.
            outline.setFillType(Path.FillType.WINDING);
            canvas.drawPath(outline, strokePaint);
            outline.setFillType(Path.FillType.INVERSE_WINDING);
        }
        // Composites the clipped layer onto the canvas and balances the saveLayer in beforeDraw.
        canvas.restore();
    }

    @Override
    public void setRadius(float radiusDp) {
        setRadius(radiusDp, radiusDp, radiusDp, radiusDp);
    }

    @Override
    public void setRadius(float radiusTopLeftDp, float radiusTopRightDp, float radiusBottomLeftDp, float radiusBottomRightDp) {
        // Arguments come in RoundView's order, but radii are kept clockwise as addRoundRect reads
        // them, so bottom-right goes to corner 2 and bottom-left to corner 3.
        corner(0, radiusTopLeftDp);
        corner(1, radiusTopRightDp);
        corner(2, radiusBottomRightDp);
        corner(3, radiusBottomLeftDp);
        update();
    }

    @Override
    public void setRadiusTop(float radiusDp) {
        corner(0, radiusDp);
        corner(1, radiusDp);
        update();
    }

    @Override
    public void setRadiusBottom(float radiusDp) {
        corner(2, radiusDp);
        corner(3, radiusDp);
        update();
    }

    @Override
    public void setRadiusLeft(float radiusDp) {
        corner(0, radiusDp);
        corner(3, radiusDp);
        update();
    }

    @Override
    public void setRadiusRight(float radiusDp) {
        corner(1, radiusDp);
        corner(2, radiusDp);
        update();
    }

    @Override
    public void setRadiusTopLeft(float radiusDp) {
        corner(0, radiusDp);
        update();
    }

    @Override
    public void setRadiusTopRight(float radiusDp) {
        corner(1, radiusDp);
        update();
    }

    @Override
    public void setRadiusBottomRight(float radiusDp) {
        corner(2, radiusDp);
        update();
    }

    @Override
    public void setRadiusBottomLeft(float radiusDp) {
        corner(3, radiusDp);
        update();
    }

    @Override
    public void setStroke(float widthDp, int color) {
        // For example, 2 dp at density 3 gives a 6 px stroke.
        strokeWidth = widthDp * density;
        strokeColor = color;
        update();
    }

    @Override
    public void setStrokeColor(int color) {
        strokeColor = color;
        update();
    }

    @Override
    public void setStrokeWidth(float widthDp) {
        strokeWidth = widthDp * density;
        update();
    }

    /**
     * Sets the x and y radius of one corner, at slots 2i and 2i+1: corner(2, 8) at density 2 sets
     * radii[4] and radii[5] to 16.
     */
    public void corner(int index, float radiusDp) {
        radii[index * 2] = radiusDp * density;
        radii[index * 2 + 1] = radiusDp * density;
    }

    /** Rebuilds the outline for the current size, radii and stroke, and redraws the view. */
    public void update() {
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        RectF bounds = new RectF(rect);
        // Half the stroke is inset so the stroke, centred on the outline, stays inside the view: a
        // 100 x 60 view with a 4 px stroke gives bounds from 2,2 to 98,58.
        bounds.inset(strokeWidth / 2, strokeWidth / 2);
        outline.reset();
        if (circle) {
            // In that example the circle has radius min(96, 56) / 2 = 28, centred at 50,30.
            float r = Math.min(bounds.width(), bounds.height()) / 2;
            outline.addCircle(bounds.centerX(), bounds.centerY(), r, Path.Direction.CW);
        } else {
            outline.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        // The inverse fill makes drawing the path cover the area outside the shape.
        outline.setFillType(Path.FillType.INVERSE_WINDING);
        if (view != null) {
            view.invalidate();
        }
    }
}
