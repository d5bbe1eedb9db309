/*
 * A text view whose shape and stroke live in its own RoundHelper instead of in the view. The
 * two-argument constructor supplies the platform textViewStyle attribute, then the full
 * constructor initialises the helper; draw wraps the text drawing with helper hooks, size changes
 * follow the superclass, and each RoundView setter forwards its values.
 */
package net.torrilor.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.RoundHelper;
import unnamed.RoundHelperImpl;
import unnamed.RoundView;

public class RoundTextView extends AppCompatTextView implements RoundView {

    public final RoundHelper roundHelper = new RoundHelperImpl();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        // Uses the framework textViewStyle attribute as the default style, as TextView does for
        // two-argument construction.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must come after super(...): the roundHelper field is only assigned once the superclass
        // constructor has returned.
        roundHelper.init(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // Helper hooks bracket the text drawing in this order; any exception is printed, and
            // later steps of the same pass do not run.
            roundHelper.beforeDraw(canvas);
            super.draw(canvas);
            roundHelper.afterDraw(canvas, getDrawableState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the new width and height are passed on.
        roundHelper.onSizeChanged(w, h);
    }

    @Override
    public void setRadius(float radiusDp) {
        roundHelper.setRadius(radiusDp);
    }

    @Override
    public void setRadius(
            float radiusTopLeftDp,
            float radiusTopRightDp,
            float radiusBottomLeftDp,
            float radiusBottomRightDp) {
        // Top-left, top-right, bottom-left, bottom-right, passed through in the same order.
        roundHelper.setRadius(
                radiusTopLeftDp,
                radiusTopRightDp,
                radiusBottomLeftDp,
                radiusBottomRightDp);
    }

    @Override
    public void setRadiusBottom(float radiusDp) {
        roundHelper.setRadiusBottom(radiusDp);
    }

    @Override
    public void setRadiusBottomLeft(float radiusDp) {
        roundHelper.setRadiusBottomLeft(radiusDp);
    }

    @Override
    public void setRadiusBottomRight(float radiusDp) {
        roundHelper.setRadiusBottomRight(radiusDp);
    }

    @Override
    public void setRadiusLeft(float radiusDp) {
        roundHelper.setRadiusLeft(radiusDp);
    }

    @Override
    public void setRadiusRight(float radiusDp) {
        roundHelper.setRadiusRight(radiusDp);
    }

    @Override
    public void setRadiusTop(float radiusDp) {
        roundHelper.setRadiusTop(radiusDp);
    }

    @Override
    public void setRadiusTopLeft(float radiusDp) {
        roundHelper.setRadiusTopLeft(radiusDp);
    }

    @Override
    public void setRadiusTopRight(float radiusDp) {
        roundHelper.setRadiusTopRight(radiusDp);
    }

    @Override
    public void setStroke(float widthDp, int color) {
        roundHelper.setStroke(widthDp, color);
    }

    @Override
    public void setStrokeColor(int color) {
        roundHelper.setStrokeColor(color);
    }

    @Override
    public void setStrokeWidth(float widthDp) {
        roundHelper.setStrokeWidth(widthDp);
    }
}
