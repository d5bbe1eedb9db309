/*
 * Ends the follow animation chain. Once the followed image has shrunk to nothing, it is hidden and
 * put back at 18dp, and the follow button's visibility is worked out again from the stored
 * relation.
 */
package net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

/*
 * 动画：已关注图标收缩结束
 */
public class ShrinkAnimationListener extends AnimatorListenerAdapter {
    public final String username;
    public final RotateAnimationListener rotateListener;

    public ShrinkAnimationListener(RotateAnimationListener rotateListener, String username) {
        super();
        this.rotateListener = rotateListener;
        this.username = username;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        rotateListener.followListener.packetLayout.userFocusImage.setVisibility(View.GONE);

        // Restores the size the shrink left at 0, so the image keeps its normal 18dp size while
        // hidden.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rotateListener.followListener.packetLayout.userFocusImage.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(rotateListener.followListener.packetLayout.getContext(), 18);
        layoutParams.height = DisplayUtils.dp2px(rotateListener.followListener.packetLayout.getContext(), 18);
        rotateListener.followListener.packetLayout.userFocusImage.requestLayout();

        // With the status of 1 set in requestFollow, this hides the follow button; when the
        // creator is the logged-in user, both controls stay hidden.
        LivePublishPacketLayout.refreshFollowVisibility(rotateListener.followListener.packetLayout, username);
    }
}
