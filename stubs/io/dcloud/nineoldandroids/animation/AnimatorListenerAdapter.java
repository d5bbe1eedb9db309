// Stand-in for the NineOldAndroids animation copy inside the DCloud SDK (io.dcloud.nineoldandroids): it hands on to
// android.animation, which does the work. A listener with empty callbacks.
package io.dcloud.nineoldandroids.animation;

public abstract class AnimatorListenerAdapter implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
