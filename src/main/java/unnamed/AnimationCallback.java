package unnamed;

import android.animation.Animator;

/**
 * Start and end of an animation.
 */
public interface AnimationCallback {
    void onAnimationStart(Animator animation);

    void onAnimationEnd(Animator animation);
}
