/*
 * Continues the follow animation once the follow button's 1x to 1.2x pulse ends. It swaps the
 * follow button for the followed image. It then scales that image from 1.2x back to 1x while
 * rotating it one full turn, both over 400 ms. The rotation's end is handed to
 * RotateAnimationListener, which reaches the layout and username through the public fields kept
 * here.
 */
package net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

public class FollowAnimationListener extends AnimatorListenerAdapter {

    public final LivePublishPacketLayout packetLayout;
    public final String username;

    public FollowAnimationListener(LivePublishPacketLayout packetLayout, String username) {
        super();
        this.packetLayout = packetLayout;
        this.username = username;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //关闭“关注”按钮
        packetLayout.userFocusButton.setVisibility(View.GONE);
        //显示“已关注”动画
        packetLayout.userFocusImage.setVisibility(View.VISIBLE);
        // RotateAnimation takes its pivot in absolute pixels from the view's top-left, so half of
        // 18dp is used; at a density of 3, 18dp is 54 px and the pivot is (27, 27).
        int rotationCenterX = DisplayUtils.dp2px(packetLayout.getContext(), 18) / 2;
        int rotationCenterY = DisplayUtils.dp2px(packetLayout.getContext(), 18) / 2;

        // Puts the now hidden follow button back at 18dp after its pulse left it at about 1.2x;
        // the cast needs the button's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) packetLayout.userFocusButton.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(packetLayout.getContext(), 18);
        layoutParams.height = DisplayUtils.dp2px(packetLayout.getContext(), 18);

        // 开启缩小
        ValueAnimator anim2 = ValueAnimator.ofFloat(1.2f, 1);
        anim2.setDuration(400);
        anim2.addUpdateListener(this::updateFocusImageScale);
        anim2.start();

        // 开启旋转
        Animation mAnimation = new RotateAnimation(0, 360, rotationCenterX, rotationCenterY);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(400);
        // A repeat count of 0 plays the turn once, so RotateAnimationListener.onAnimationEnd fires
        // after 400 ms.
        mAnimation.setRepeatCount(0);//-1表示设置动画循环播放
        mAnimation.setAnimationListener(new RotateAnimationListener(this));
        packetLayout.userFocusImage.startAnimation(mAnimation);
    }

    private void updateFocusImageScale(ValueAnimator animator) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) packetLayout.userFocusImage.getLayoutParams();
        layoutParams.width = (int) ((float) animator.getAnimatedValue() * DisplayUtils.dp2px(packetLayout.getContext(), 18));
        layoutParams.height = (int) ((float) animator.getAnimatedValue() * DisplayUtils.dp2px(packetLayout.getContext(), 18));
        packetLayout.userFocusImage.requestLayout();
    }
}
