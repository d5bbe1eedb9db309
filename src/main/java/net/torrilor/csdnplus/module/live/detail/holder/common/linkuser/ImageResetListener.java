/*
 * Ends the follow-success chain once the followed image has shrunk to zero. It hides the image and
 * puts its size back to 18dp so the next run starts from full size. It then has the holder
 * recompute the follow button from its current relation.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.linkuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

public class ImageResetListener extends AnimatorListenerAdapter {
    public final RotateAnimationListener rotateListener;
    public final String userName;

    public ImageResetListener(RotateAnimationListener rotateListener, String userName) {
        this.rotateListener = rotateListener;
        this.userName = userName;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        rotateListener.followListener.holder.userFocusImage.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rotateListener.followListener.holder.userFocusImage.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(LiveLinkUserHolder.getActivityForImageWidth(rotateListener.followListener.holder), 18.0F);
        layoutParams.height = DisplayUtils.dp2px(LiveLinkUserHolder.getActivityForImageHeight(rotateListener.followListener.holder), 18.0F);
        rotateListener.followListener.holder.userFocusImage.requestLayout();
        // When the relation now has status 1 the button stays hidden; with no relation,
        // updateFollowButton returns early and the button also stays gone.
        LiveLinkUserHolder.applyFollowState(rotateListener.followListener.holder, userName);
    }
}
