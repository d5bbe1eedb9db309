/*
 * Runs the third stage of the follow animation once the followed image finishes its turn. It waits
 * 500 ms, then shrinks the image from the dp2px size for 18 down to zero over 300 ms. It then
 * hands off to ShrinkEndListener. It reaches the layout and the username through the
 * FollowAnimationListener it holds.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.got;

import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

public class RotateEndListener implements Animation.AnimationListener {

    public final FollowAnimationListener followListener;

    public RotateEndListener(FollowAnimationListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted on the image view, so the pause runs on that view's queue and the shrink starts
        // half a second after the turn.
        followListener.layout.userFocusImage.postDelayed(() -> startShrinkAnimation(followListener.username), 500);
    }

    private void startShrinkAnimation(String username) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtils.dp2px(followListener.layout.getContext(), 18), 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(this::updateScale);
        valueAnimator.addListener(new ShrinkEndListener(this, username));
        valueAnimator.start();
    }

    private void updateScale(ValueAnimator animation) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) followListener.layout.userFocusImage.getLayoutParams();
        params.width = (Integer) animation.getAnimatedValue();
        params.height = (Integer) animation.getAnimatedValue();
        followListener.layout.userFocusImage.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
