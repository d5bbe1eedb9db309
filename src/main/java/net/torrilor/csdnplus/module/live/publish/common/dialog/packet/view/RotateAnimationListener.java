/*
 * Runs when the followed image's rotation ends, waits 500 ms, then shrinks that image from 18dp to
 * 0 over 300 ms. It hands the end of the shrink to ShrinkAnimationListener and reaches the
 * layout's views through the FollowAnimationListener that created it.
 */
package net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view;

import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

public class RotateAnimationListener implements Animation.AnimationListener {

    public final FollowAnimationListener followListener;

    public RotateAnimationListener(FollowAnimationListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 延迟0.5s缩小
        followListener.packetLayout.userFocusImage.postDelayed(() -> startShrinkAnimation(followListener.username), 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }


    private void updateImageSize(ValueAnimator animator) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) followListener.packetLayout.userFocusImage.getLayoutParams();
        // ofInt yields Integer values, so the cast is to int; width and height change together.
        layoutParams.width = (int) animator.getAnimatedValue();
        layoutParams.height = (int) animator.getAnimatedValue();
        followListener.packetLayout.userFocusImage.requestLayout();
    }

    private void startShrinkAnimation(String username) {
        // At a density of 3 this counts down from 54 px to 0.
        ValueAnimator shrinkAnimator = ValueAnimator.ofInt(DisplayUtils.dp2px(followListener.packetLayout.getContext(), 18), 0);
        shrinkAnimator.setDuration(300);
        shrinkAnimator.addUpdateListener(this::updateImageSize);

        shrinkAnimator.addListener(new ShrinkAnimationListener(this, username));
        shrinkAnimator.start();
    }
}
