/*
 * Callback pair reporting when an animation starts and when it ends.
 */
package unnamed;

/**
 * 动画监听
 */
public interface AnimationListener {

    void onAnimationStart();

    void onAnimationEnd();
}
