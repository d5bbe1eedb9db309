/*
 * Ends the follow animation once the followed image has shrunk to zero. It hides the image,
 * restores the image's base size for the next run, and lets the layout set the follow button's
 * visibility from the current relation.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.got;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

public class ShrinkEndListener extends AnimatorListenerAdapter {

    public final RotateEndListener rotateListener;
    public final String username;

    public ShrinkEndListener(RotateEndListener rotateListener, String username) {
        this.rotateListener = rotateListener;
        this.username = username;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        rotateListener.followListener.layout.userFocusImage.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rotateListener.followListener.layout.userFocusImage.getLayoutParams();
        // Undoes the zero size the shrink left, so the hidden image keeps its base size.
        params.width = DisplayUtils.dp2px(rotateListener.followListener.layout.getContext(), 18);
        params.height = DisplayUtils.dp2px(rotateListener.followListener.layout.getContext(), 18);
        rotateListener.followListener.layout.userFocusImage.requestLayout();
        // If followUser already set the relation status to 1, this keeps the follow button hidden.
        // With no relation loaded yet, the button is left as it is.
        rotateListener.followListener.layout.updateFollowVisibility(username);
    }

}
