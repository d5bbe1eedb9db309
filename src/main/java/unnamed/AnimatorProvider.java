/*
 * Declares a single-method contract that builds animators for a given view.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * 为视图创建动画的接口
 */
public interface AnimatorProvider {
    Animator[] createAnimators(View propertyValueHolders);
}
