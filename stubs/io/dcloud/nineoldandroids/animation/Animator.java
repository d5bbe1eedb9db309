// Stand-in for the NineOldAndroids animation copy inside the DCloud SDK (io.dcloud.nineoldandroids): it hands on to
// android.animation, which does the work. An animation.
package io.dcloud.nineoldandroids.animation;

public abstract class Animator {

    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }

    public abstract void addListener(AnimatorListener listener);

    public abstract void start();
}
