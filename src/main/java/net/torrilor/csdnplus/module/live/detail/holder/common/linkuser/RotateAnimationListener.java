/*
 * Bridges the spin of the followed image to its shrink step. When the rotation ends it waits 500
 * ms, then animates the image's width and height together from 18dp to 0 over 300 ms, with
 * ImageResetListener attached to finish. It reaches the holder and userName only through
 * followListener.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.linkuser;

import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

/**
 * 关注后动画
 */
public class RotateAnimationListener implements Animation.AnimationListener {
    public final FollowAnimatorListener followListener;

    public RotateAnimationListener(FollowAnimatorListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The delay is posted on the image view itself, so the shrink runs on the UI thread after
        // the image has held still for half a second.
        followListener.holder.userFocusImage.postDelayed(() -> startRestoreAnimation(followListener.userName), 500);
    }

    private void startRestoreAnimation(String userName) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtils.dp2px(LiveLinkUserHolder.getActivityForInitialSize(followListener.holder), 18.0F), 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(currentAnimator -> updateSize(currentAnimator));
        valueAnimator.addListener(new ImageResetListener(this, userName));
        valueAnimator.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    private void updateSize(ValueAnimator currentAnimator) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) followListener.holder.userFocusImage.getLayoutParams();
        // The animated value is already in pixels; e.g. at 3 px per dp it falls from 54 to 0.
        layoutParams.width = (int) currentAnimator.getAnimatedValue();
        layoutParams.height = (int) currentAnimator.getAnimatedValue();
        followListener.holder.userFocusImage.requestLayout();
    }
}
