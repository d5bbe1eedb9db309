/*
 * Draws a like icon: grey when unchecked, and red when checked. The change to checked is animated
 * with a short tilt, a scale pulse and three lines radiating from the top. setChecked updates
 * mChecked and then either starts four ValueAnimators or just invalidates. The animators write
 * degree, expand, end and start, and each update calls postInvalidate so onDraw reads the current
 * values. Only the checked flag is saved and restored; the animation fields keep their last
 * values. Unchecking has no animation and simply redraws.
 */
package com.torrilor.bbscomponent.dataviews;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.utils.DensityUtil;

/**
 * 自定义控件--点赞动画效果.
 */

public class AnimateUpView extends View {
    /**
     * Base duration in milliseconds. The two line animators run 100 ms longer, 300 ms in total, so
     * the lines finish after the icon settles.
     */
    private static final int ANIM_TIME = 200;
    private Paint flashPaint;
    private boolean mChecked = false;
    /**
     * These fields hold the latest animated values and keep them between animations. While start
     * and end are equal, no lines are drawn.
     */
    private float degree = 0;
    private float expand = 1.0f;
    private float start = 1.2f;
    private float end = 1.2f;
    /**
     * Keys for the Bundle built in onSaveInstanceState; the superclass state is nested under
     * KEY_INSTANCE_STATE.
     */
    private static final String KEY_INSTANCE_STATE = "InstanceState";
    private static final String KEY_CHECKED = "Checked";

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimateUpView(Context context, AttributeSet attrs,
                         int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public AnimateUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public AnimateUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateUpView(Context context) {
        this(context, null);
    }

    private void init(AttributeSet attrs) {

        flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flashPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The stroke is 1 dp converted to pixels, and round caps give the lines rounded ends.
        flashPaint.setStrokeWidth(DensityUtil.dip2px(1));
        flashPaint.setStrokeCap(Paint.Cap.ROUND);
        // Opaque red in ARGB form, with alpha ff.
        flashPaint.setColor(0xffee3333);
    }

    @Override
    protected Parcelable onSaveInstanceState() {

        Bundle bundle = new Bundle();
        // Wrapping the superclass state keeps View's own saved state; onRestoreInstanceState
        // unwraps it before handing it to super.
        bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putBoolean(KEY_CHECKED, mChecked);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // A state that is not a Bundle goes to super unchanged, and mChecked keeps its current
        // value.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mChecked = bundle.getBoolean(KEY_CHECKED);
            super.onRestoreInstanceState(bundle.getParcelable(KEY_INSTANCE_STATE));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked, boolean withAnim) {
        // Passing the current value is a no-op, so repeated setChecked(true, true) calls do not
        // restart the animation. mChecked is set before animating, so onDraw takes the red branch
        // from the first frame.
        if (checked != mChecked) {
            mChecked = checked;
            if (withAnim) {
                if (checked) {
                    startCheckedAnimation();
                } else {
                    startUnCheckedAnimation();
                }
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // radius is half the shorter side; for example, a 48x40 view gives space 40 and radius 20.
        int space = getWidth() > getHeight() ? getHeight() : getWidth();
        int radius = space / 2;
        canvas.save();
        // The origin moves to the center, so the bounds and lines below are relative to it. The
        // save and restore calls undo the translate and all rotations.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        if (mChecked) {
            // Lines appear only while end exceeds start. Halfway through the 300 ms animation, end
            // is 1.8 and start is 1.2, so with radius 20 each line runs from y=-36 to y=-24.
            if (end > start) {
                canvas.drawLine(0, -radius * end, 0, -radius * start, flashPaint);
                // Rotating -30, then +60, then -30 draws lines at 0°, -30° and +30° and leaves the
                // canvas back at 0° for the icon.
                canvas.rotate(-30);
                canvas.drawLine(0, -radius * end, 0, -radius * start, flashPaint);
                canvas.rotate(60);
                canvas.drawLine(0, -radius * end, 0, -radius * start, flashPaint);
                canvas.rotate(-30);
            }
            // The red drawable is fetched on every draw and scaled by expand; with radius 20 and
            // expand 1.4, its bounds span -28 to 28.
            Drawable drawable = getResources()
                    .getDrawable(R.drawable.bbs_drawable_up_red_small);
            // The rotation comes after the lines, so only the icon tilts.
            canvas.rotate(degree);
            drawable.setBounds(-(int) (expand * radius), -(int) (expand * radius), (int) (expand * radius), (int) (expand * radius));
            drawable.draw(canvas);

        } else {
            // The unchecked branch draws the grey icon at exactly the radius, with no rotation or
            // scale.
            Drawable drawable = getResources().getDrawable(R.drawable.bbs_drawable_up_grey_small);
            drawable.setBounds(-radius, -radius, radius, radius);
            drawable.draw(canvas);
        }
        canvas.restore();
    }


    /**
     * 选中时的动画
     */
    private void startCheckedAnimation() {

        // The icon rotates through 0, -10, -20 and back to 0 degrees over 200 ms. With four
        // keyframes each leg takes about 67 ms, so the icon tilts counterclockwise and then
        // returns.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, -10f, -20f, 0f);
        valueAnimator.setDuration(ANIM_TIME);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                degree = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.start();

        // The scale rises from 1.0 through 1.2 to 1.4 and drops back to 1.0 over the same 200 ms,
        // running alongside the rotation.
        ValueAnimator expandAnimator = ValueAnimator.ofFloat(1.0f, 1.2f, 1.4f, 1.0f);

        expandAnimator.setDuration(ANIM_TIME);
        expandAnimator.setInterpolator(new LinearInterpolator());
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                expand = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        expandAnimator.start();
        // end moves from 1.2 to 1.8 during the first 150 ms and then holds. start holds at 1.2,
        // then moves to 1.8 during the last 150 ms. The lines therefore grow outward, then shrink
        // from the inside and vanish when both reach 1.8.
        ValueAnimator endAnimator = ValueAnimator.ofFloat(1.2f, 1.8f, 1.8f);
        endAnimator.setDuration(ANIM_TIME + 100);
        endAnimator.setInterpolator(new LinearInterpolator());
        endAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                end = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        endAnimator.start();
        ValueAnimator startAnimator = ValueAnimator.ofFloat(1.2f, 1.2f, 1.8f);
        startAnimator.setDuration(ANIM_TIME + 100);
        startAnimator.setInterpolator(new LinearInterpolator());
        startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                start = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        startAnimator.start();
    }

    /**
     * 取消选中时的动画
     */
    private void startUnCheckedAnimation() {
        // Unchecking only redraws. The grey branch ignores degree, expand, start and end, so their
        // leftover values do not matter.
        postInvalidate();
    }
}
