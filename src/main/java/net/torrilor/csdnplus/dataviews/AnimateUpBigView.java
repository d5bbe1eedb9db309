/*
 * Draws a round up-arrow toggle that is either collapsed or expanded. Collapsed, it draws a thin
 * outline circle and a grey arrow chosen by CSDNApp.isDayMode. Expanded, it draws a filled circle,
 * three short rays and a white arrow that is rotated and scaled. setExpanded(true, true) starts
 * five concurrent ValueAnimators, and each one writes a field and invalidates so onDraw picks up
 * the new value. Collapsing only resets the circle scale. Only the expanded flag survives a save
 * and restore, nested in a Bundle beside the superclass state.
 */
package net.torrilor.csdnplus.dataviews;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;

import unnamed.DensityConverter;
import unnamed.DensityUtils;

/**
 * 文件名：net.torrilor.csdnplus.dataviews.AnimateUpBigView
 */
public class AnimateUpBigView extends View {
    private static final String INSTANCE_STATE_KEY = "InstanceState";
    /**
     * Resting circle size as a fraction of the largest radius that fits. The scale animation also
     * ends on this value.
     */
    private static final float DEFAULT_SCALE = 0.9F;
    private static final int ANIMATION_DURATION = 200;
    private Paint strokePaint;
    private Paint circlePaint;
    private boolean expanded = false;
    /**
     * Circle radius factor used by onDraw, driven from 0 up to 1.0 and back to 0.9 while
     * expanding.
     */
    private float scale = DEFAULT_SCALE;
    /**
     * Rotation in degrees of the expanded arrow. It starts at -5, the last keyframe of the
     * rotation animation, so an unanimated expand already shows the settled pose.
     */
    private float rotation = -5;
    private float arrowScale = 1;
    /**
     * Inner and outer ray ends, as multiples of the arrow radius. Rays are drawn only while the
     * outer value is larger, so equal values hide them.
     */
    private float arrowShortScale = 1.2F;
    private float arrowLongScale = 1.2F;
    /**
     * Reused for every frame instead of allocating a new rectangle in onDraw.
     */
    private RectF bounds = new RectF();

    public AnimateUpBigView(Context context) {
        this(context, (AttributeSet)null);
    }

    public AnimateUpBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateUpBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(attrs);
    }

    @TargetApi(21)
    public AnimateUpBigView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(attrs);
    }

    private void initPaints(AttributeSet attrs) {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 2dp round-capped strokes. The colour -1 is opaque white as an ARGB int.
        strokePaint.setStrokeWidth(DensityConverter.dpToPx(2));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(-1);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wraps the superclass state under its own key so onRestoreInstanceState can unwrap it
        // again.
        bundle.putParcelable("InstanceState", super.onSaveInstanceState());
        bundle.putBoolean("InstanceState_expanded", expanded);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other state type came straight from the superclass and is passed through unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            expanded = bundle.getBoolean("InstanceState_expanded");
            super.onRestoreInstanceState(bundle.getParcelable("InstanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded, boolean animated) {
        // Setting the same state again does nothing, so no animation restarts.
        if (expanded != this.expanded) {
            this.expanded = expanded;
            if (animated) {
                if (expanded) {
                    startAnimations();
                } else {
                    // Collapsing is not animated even when asked. Only the scale goes back, which
                    // is enough because the collapsed drawing ignores the other animated fields.
                    resetScale();
                }
            } else {
                // Without animation it just redraws using whatever the animated fields last held.
                postInvalidate();
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius of the largest circle that fits. For example, a 96x120 view gives 48.
        int maxRadius = getWidth() > getHeight() ? getHeight() / 2 : getWidth() / 2;
        canvas.save();
        canvas.translate((float)(getWidth() / 2), (float)(getHeight() / 2));
        // With maxRadius 48 and scale 0.9, the circle spans from -43.2 to 43.2 around the centre.
        bounds.set((float)(-maxRadius) * scale, (float)(-maxRadius) * scale, (float)maxRadius * scale, (float)maxRadius * scale);
        // Integer maths: 48 * 5 / 12 gives 20 px as the arrow's half-size.
        int arrowMaxRadius = maxRadius * 5 / 12;
        if (expanded) {
            circlePaint.setColor(-240335);
            circlePaint.setStyle(Paint.Style.FILL);
            canvas.drawOval(bounds, circlePaint);
            // While expanding, the outer end grows from 1.2 to 1.8 in the first 150 ms while the
            // inner end stays at 1.2. The inner end then catches up. With radius 20, the ray at
            // 150 ms runs from y -36 to y -24, and once both reach 1.8 it disappears.
            if (this.arrowLongScale > this.arrowShortScale) {
                canvas.drawLine(0.0F, (float)(-arrowMaxRadius) * this.arrowLongScale, 0.0F, (float)(-arrowMaxRadius) * this.arrowShortScale, strokePaint);
                // The rotations of -30, +60 and -30 degrees draw rays at 0 and ±30 degrees and add
                // up to zero, so the arrow rotation below starts from upright.
                canvas.rotate(-30.0F);
                canvas.drawLine(0.0F, (float)(-arrowMaxRadius) * this.arrowLongScale, 0.0F, (float)(-arrowMaxRadius) * this.arrowShortScale, strokePaint);
                canvas.rotate(60.0F);
                canvas.drawLine(0.0F, (float)(-arrowMaxRadius) * this.arrowLongScale, 0.0F, (float)(-arrowMaxRadius) * this.arrowShortScale, strokePaint);
                canvas.rotate(-30.0F);
            }

            Drawable drawable = getResources().getDrawable(R.drawable.drawable_up_white);
            // Applied after the rays, so only the arrow tilts.
            canvas.rotate(rotation);
            // arrowScale peaks at 1.4, so with radius 20 the arrow's bounds grow to ±28 px before
            // settling back to ±20.
            drawable.setBounds(-(int)((float)arrowMaxRadius * arrowScale), -(int)((float)arrowMaxRadius * arrowScale), (int)((float)arrowMaxRadius * arrowScale), (int)((float)arrowMaxRadius * arrowScale));
            drawable.draw(canvas);
        } else {
            circlePaint.setStrokeWidth(DensityUtils.dpToPx(1));
            circlePaint.setAntiAlias(true);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(CSDNApp.isDayMode ? -6710614 : -9474174);
            canvas.drawOval(bounds, circlePaint);
            // Collapsed, the arrow is neither rotated nor scaled, and its drawable follows the day
            // or night mode.
            Drawable drawable = getResources().getDrawable(CSDNApp.isDayMode ? R.drawable.drawable_up_grey : R.drawable.drawable_up_grey_night);
            drawable.setBounds(-arrowMaxRadius, -arrowMaxRadius, arrowMaxRadius, arrowMaxRadius);
            drawable.draw(canvas);
        }

        // Matches the save above, so the translation and rotations do not leak into later drawing.
        canvas.restore();
    }

    private void startAnimations() {
        // Keyframes 0, -10, -20 and -5 degrees are spread evenly over 200 ms. The last value
        // matches the field's resting -5.
        ValueAnimator rotationAnimator = ValueAnimator.ofFloat(new float[]{0.0F, -10.0F, -20.0F, -5.0F});
        rotationAnimator.setDuration(200L);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                rotation = (Float)valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        rotationAnimator.start();
        // The arrow grows to 1.4 and then returns to 1, so the settled frame is unscaled.
        ValueAnimator arrowAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 1.2F, 1.4F, 1.0F});
        arrowAnimator.setDuration(200L);
        arrowAnimator.setInterpolator(new LinearInterpolator());
        arrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                arrowScale = (Float)valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        arrowAnimator.start();
        // Runs 300 ms, longer than the 200 ms animators, and ends at 1.8 like the inner-end
        // animator so the rays are gone at the end.
        ValueAnimator arrowLongAnimator = ValueAnimator.ofFloat(new float[]{1.2F, 1.8F, 1.8F});
        arrowLongAnimator.setDuration(300L);
        arrowLongAnimator.setInterpolator(new LinearInterpolator());
        arrowLongAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                arrowLongScale = (Float)valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        arrowLongAnimator.start();
        ValueAnimator arrowShortAnimator = ValueAnimator.ofFloat(new float[]{1.2F, 1.2F, 1.8F});
        arrowShortAnimator.setDuration(300L);
        arrowShortAnimator.setInterpolator(new LinearInterpolator());
        arrowShortAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                arrowShortScale = (Float)valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        arrowShortAnimator.start();
        // The circle grows from nothing, overshoots to 1.0 and settles on 0.9, matching
        // DEFAULT_SCALE.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 0.45F, 0.9F, 1.0F, 0.9F});
        scaleAnimator.setDuration(200L);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scale = (Float)valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleAnimator.start();
    }

    private void resetScale() {
        // Redraws right away, because collapsing runs no animator that would trigger invalidation.
        scale = DEFAULT_SCALE;
        postInvalidate();
    }
}
