/*
 * Second stage of the follow animation, run when the holder's focusButton growth ends. It hides
 * focusButton and resets its size to 18 dp, then shows focusAnimationImage, shrinking it from 1.2x
 * to 1x and spinning it one full turn, each over 400 ms. When the spin ends, RotateEndListener
 * carries the chain on.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.info;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

public class FocusScaleListener extends AnimatorListenerAdapter {

    public final BlinkVideoInfoHolder holder;

    public FocusScaleListener(BlinkVideoInfoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.focusButton.setVisibility(View.GONE);
        holder.focusAnimationImage.setVisibility(View.VISIBLE);
        // The pivot is the centre of an 18 dp square in the image's own pixels; e.g. 54 px gives
        // 27.
        int pivotX = DisplayUtils.dp2px(BlinkVideoInfoHolder.activityOf(holder), 18) / 2;  // 围绕着旋转的点
        int pivotY = DisplayUtils.dp2px(BlinkVideoInfoHolder.activityOf(holder), 18) / 2;  // 围绕着旋转的点
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.focusButton.getLayoutParams();
        // focusButton was left at 1.2x by the first stage, so its size is put back for the next
        // time it is shown.
        layoutParams.width = DisplayUtils.dp2px(BlinkVideoInfoHolder.activityOf(holder), 18);
        layoutParams.height = DisplayUtils.dp2px(BlinkVideoInfoHolder.activityOf(holder), 18);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.2f, 1.0f);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(animation1 -> onScaleUpdate(animation1));
        valueAnimator.start();
        RotateAnimation rotateFrame = new RotateAnimation(0, 360, pivotX, pivotY);
        rotateFrame.setInterpolator(new LinearInterpolator());
        rotateFrame.setDuration(400);
        rotateFrame.setRepeatCount(0);
        // Only the rotation's end continues the chain; the scale animator has the same length but
        // no end listener.
        rotateFrame.setAnimationListener(new RotateEndListener(FocusScaleListener.this));
        holder.focusAnimationImage.startAnimation(rotateFrame);
    }

    private void onScaleUpdate(ValueAnimator animation) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.focusAnimationImage.getLayoutParams();
        // Same scaling as the first stage, now on focusAnimationImage and going from 1.2x down to
        // 1x.
        layoutParams.width = (int) ((float) animation.getAnimatedValue() * DisplayUtils.dp2px(BlinkVideoInfoHolder.activityOf(holder), 18));
        layoutParams.height = (int) ((float) animation.getAnimatedValue() * DisplayUtils.dp2px(BlinkVideoInfoHolder.activityOf(holder), 18));
        holder.focusAnimationImage.requestLayout();
    }
}
