/*
 * Last stage of the follow animation: hides focusAnimationImage, restores it to 18 dp so the next
 * run starts from full size, and calls updateFocusButton so the follow button matches the stored
 * relation.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.info;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DisplayUtils;

public class ShrinkEndListener extends AnimatorListenerAdapter {

    public final RotateEndListener rotateEndListener;

    public ShrinkEndListener(RotateEndListener onFocusAnimationListener) {
        this.rotateEndListener = onFocusAnimationListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        rotateEndListener.focusScaleListener.holder.focusAnimationImage.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rotateEndListener.focusScaleListener.holder.focusAnimationImage.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(BlinkVideoInfoHolder.activityOf(rotateEndListener.focusScaleListener.holder), 18);
        layoutParams.height = DisplayUtils.dp2px(BlinkVideoInfoHolder.activityOf(rotateEndListener.focusScaleListener.holder), 18);
        rotateEndListener.focusScaleListener.holder.focusAnimationImage.requestLayout();
        // With status 1 set by followAuthor this keeps focusButton hidden; on the viewer's own
        // blink both views stay gone.
        rotateEndListener.focusScaleListener.holder.updateFocusButton();
    }
}
