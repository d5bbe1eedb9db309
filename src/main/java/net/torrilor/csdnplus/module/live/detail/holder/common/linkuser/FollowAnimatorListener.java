/*
 * Runs when the follow button's grow animation ends and carries the follow-success animation
 * forward. It swaps the button for the followed image, shrinks that image from 1.2 to 1.0 of 18dp
 * while spinning it once, and hands off to RotateAnimationListener, which in turn starts
 * ImageResetListener. Those later listeners read holder and userName through followListener, so
 * both stay set for the whole chain.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.linkuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

/**
 * 关注后动画
 */
public class FollowAnimatorListener extends AnimatorListenerAdapter {
    public final LiveLinkUserHolder holder;
    public final String userName;

    public FollowAnimatorListener(LiveLinkUserHolder holder, String userName) {
        this.holder = holder;
        this.userName = userName;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.userFocusButton.setVisibility(View.GONE);
        holder.userFocusImage.setVisibility(View.VISIBLE);

        // Half of 18dp in pixels, used as the rotation pivot so the image turns about the centre
        // of an 18dp square; e.g. at 3 px per dp, 54 / 2 = 27.
        int screenWidth = DisplayUtils.dp2px(LiveLinkUserHolder.getActivityForCenterX(holder), 18.0F) / 2;
        int screenHeight = DisplayUtils.dp2px(LiveLinkUserHolder.getActivityForCenterY(holder), 18.0F) / 2;

        // Sets the now hidden button back to 18dp, undoing the 1.2 scale it reached, so it has its
        // normal size if it is shown again.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.userFocusButton.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(LiveLinkUserHolder.getActivityForButtonWidth(holder), 18.0F);
        layoutParams.height = DisplayUtils.dp2px(LiveLinkUserHolder.getActivityForButtonHeight(holder), 18.0F);
        ValueAnimator scaleValueAnimator = ValueAnimator.ofFloat(1.2f, 1.0f);
        scaleValueAnimator.setDuration(400);
        scaleValueAnimator.addUpdateListener(currentAnimator -> updateScale(currentAnimator));
        scaleValueAnimator.start();

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, screenWidth, screenHeight);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(400);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setAnimationListener(new RotateAnimationListener(this));
        holder.userFocusImage.startAnimation(rotateAnimation);
    }

    private void updateScale(ValueAnimator currentAnimator) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.userFocusImage.getLayoutParams();
        // The animated factor times 18dp, cast down to an int; e.g. 1.2 × 54 px = 64.8, stored as
        // 64.
        layoutParams.width = (int) ((float) currentAnimator.getAnimatedValue() * DisplayUtils.dp2px(LiveLinkUserHolder.getActivityForScaleWidth(holder), 18.0F));
        layoutParams.height = (int) ((float) currentAnimator.getAnimatedValue() * DisplayUtils.dp2px(LiveLinkUserHolder.getActivityForScaleHeight(holder), 18.0F));
        holder.userFocusImage.requestLayout();
    }
}
