/*
 * Runs the second stage of the follow animation once the follow button's enlarge animation ends.
 * It swaps the follow button for the followed image. It then shrinks that image from 1.2 to 1
 * times while spinning it one full turn, and hands off to RotateEndListener when the turn ends.
 * The object holds the LivePacketLayout whose views it changes and the username, which passes down
 * the listener chain until ShrinkEndListener refreshes the follow state.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.got;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

public class FollowAnimationListener extends AnimatorListenerAdapter {

    public final LivePacketLayout layout;
    public final String username;

    public FollowAnimationListener(LivePacketLayout layout, String username) {
        this.layout = layout;
        this.username = username;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.userFocusButton.setVisibility(View.GONE);
        layout.userFocusImage.setVisibility(View.VISIBLE);

        // The pivot is half of the dp2px size for 18, which is the middle of the followed image at
        // its base size, so the turn spins the image in place.
        int centerX = DisplayUtils.dp2px(layout.getContext(), 18) / 2;
        int centerY = DisplayUtils.dp2px(layout.getContext(), 18) / 2;

        // Puts the follow button back to the base size that scaleFollowButton left at up to 1.2
        // times, so the button is not oversized if it is shown again.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.userFocusButton.getLayoutParams();
        params.width = DisplayUtils.dp2px(layout.getContext(), 18);
        params.height = DisplayUtils.dp2px(layout.getContext(), 18);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.2f, 1f);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(this::scaleImage);
        valueAnimator.start();

        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, centerX, centerY);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(400);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setAnimationListener(new RotateEndListener(this));
        layout.userFocusImage.startAnimation(rotateAnimation);
    }

    private void scaleImage(ValueAnimator animation) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.userFocusImage.getLayoutParams();
        params.width = (int) ((float) animation.getAnimatedValue() * DisplayUtils.dp2px(layout.getContext(), 18));
        params.height = (int) ((float) animation.getAnimatedValue() * DisplayUtils.dp2px(layout.getContext(), 18));
        layout.userFocusImage.requestLayout();
    }

}
