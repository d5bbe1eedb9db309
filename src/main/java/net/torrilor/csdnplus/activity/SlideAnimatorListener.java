/*
 * Tracks the vertical slide that SlideRunnable starts. It raises the activity's animating flag
 * while the slide runs and hides the view after a hide slide. It then sets filterFrame visibility
 * from filterShown and forwards start and end to the runnable's optional callback.
 */
package net.torrilor.csdnplus.activity;

import android.animation.Animator;
import android.view.View;

public class SlideAnimatorListener implements Animator.AnimatorListener {
    public final SlideRunnable runnable;

    public SlideAnimatorListener(SlideRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        runnable.activity.animating = true;
        if (runnable.callback != null) {
            runnable.callback.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        runnable.activity.animating = false;
        if (!runnable.show) {
            runnable.view.setVisibility(View.GONE);
        }
        // Frame visibility follows filterShown at the moment the slide stops, not the direction of
        // this slide.
        runnable.activity.filterFrame.setVisibility(runnable.activity.filterShown ? View.VISIBLE : View.GONE);
        if (runnable.callback != null) {
            runnable.callback.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel does the same cleanup as end but never calls the callback, so its end work is
        // skipped.
        runnable.activity.animating = false;
        if (!runnable.show) {
            runnable.view.setVisibility(View.GONE);
        }
        runnable.activity.filterFrame.setVisibility(runnable.activity.filterShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
