/*
 * A button whose drawing and shape settings are handled by its own RoundHelper. Constructors chain
 * to the three-argument form, which lets the superclass apply the button style before the helper
 * reads the attributes. draw wraps super.draw between helper calls, onSizeChanged reports the new
 * size after the superclass, and each RoundView setter forwards its arguments unchanged.
 */
package net.torrilor.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.RoundHelper;
import unnamed.RoundHelperImpl;
import unnamed.RoundView;

public class RoundButton extends AppCompatButton implements RoundView {
    public final RoundHelper roundHelper = new RoundHelperImpl();


    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        // Uses the AppCompat buttonStyle theme attribute as the default style, as AppCompatButton
        // itself does for two-argument construction.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called only after super(...), so the view is fully constructed and the roundHelper
        // field, set by its initializer, is not null.
        roundHelper.init(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // beforeDraw runs before and afterDraw after the button's own drawing, the latter
            // given the current drawable state; any exception ends the pass and is only printed.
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
        // Old width and height are not forwarded; the helper sees only the new size.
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
