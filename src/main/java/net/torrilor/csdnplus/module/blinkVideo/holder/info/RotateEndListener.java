/*
 * Third stage of the follow animation: after focusAnimationImage finishes its spin, waits 500 ms,
 * then shrinks it from 18 dp to 0 over 300 ms by setting its width and height on each frame.
 * ShrinkEndListener finishes the chain.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.info;

import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

public class RotateEndListener implements Animation.AnimationListener {

    public final FocusScaleListener focusScaleListener;

    public RotateEndListener(FocusScaleListener focusScaleListener) {
        this.focusScaleListener = focusScaleListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // postDelayed runs the shrink on the view's UI thread after a 500 ms pause, leaving the
        // finished image on screen meanwhile.
        focusScaleListener.holder.focusAnimationImage.postDelayed(() -> startShrinkAnimation(), 500);
    }

    private void startShrinkAnimation() {
        ValueAnimator viewValueAnimator = ValueAnimator.ofInt(DisplayUtils.dp2px(BlinkVideoInfoHolder.activityOf(focusScaleListener.holder), 18), 0);
        viewValueAnimator.setDuration(300);
        viewValueAnimator.addUpdateListener(animation -> onShrinkUpdate(animation));
        viewValueAnimator.addListener(new ShrinkEndListener(this));
        viewValueAnimator.start();
    }

    private void onShrinkUpdate(ValueAnimator animation) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusScaleListener.holder.focusAnimationImage.getLayoutParams();
        // The animator is int-valued, so each frame's value is a pixel size used directly.
        layoutParams.width = (int) animation.getAnimatedValue();
        layoutParams.height = (int) animation.getAnimatedValue();
        focusScaleListener.holder.focusAnimationImage.requestLayout();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
