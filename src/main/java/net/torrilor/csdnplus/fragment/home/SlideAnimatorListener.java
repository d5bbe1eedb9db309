/*
 * Follows a filter panel's slide started by ViewSlideRunnable. It sets the fragment's animating
 * flag for the duration of the slide and hides the panel after a slide-out. It shows the filter
 * container only while either expanded flag is set. The caller's callback receives the start and
 * the end of the slide but not a cancel.
 */
package net.torrilor.csdnplus.fragment.home;

import android.animation.Animator;
import android.view.View;

class SlideAnimatorListener implements Animator.AnimatorListener {
    private final ViewSlideRunnable runnable;

    public SlideAnimatorListener(ViewSlideRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        runnable.fragment.animating = true;
        if (runnable.callback != null) {
            runnable.callback.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        runnable.fragment.animating = false;
        if (!runnable.show) {
            runnable.view.setVisibility(View.GONE);
        }
        // The container decision uses the flags as they are when the slide finishes, so it stays
        // visible if the other panel was opened during the slide.
        runnable.fragment.filterContainer.setVisibility(runnable.fragment.classFilterExpanded || runnable.fragment.typeFilterExpanded ? View.VISIBLE : View.GONE);
        if (runnable.callback != null) {
            runnable.callback.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        runnable.fragment.animating = false;
        // A cancel settles visibility and the animating flag the same way as an end, but it skips
        // the callback, so colour updates tied to the end do not run.
        if (!runnable.show) {
            runnable.view.setVisibility(View.GONE);
        }
        runnable.fragment.filterContainer.setVisibility(
                runnable.fragment.classFilterExpanded || runnable.fragment.typeFilterExpanded ? View.VISIBLE : View.GONE
        );
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
