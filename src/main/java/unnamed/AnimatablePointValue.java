/*
 * Holds the keyframes of an animated point and builds the animation that plays them.
 * createAnimation picks PointKeyframeAnimation when the first keyframe is static and
 * PathKeyframeAnimation otherwise. isStatic holds only for exactly one static keyframe.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class AnimatablePointValue implements AnimatablePointValue2<PointF, PointF> {
    public final List<Keyframe<PointF>> keyframes;

    public AnimatablePointValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Gives one keyframe at (0, 0).
     */
    public AnimatablePointValue() {
        this.keyframes = Collections.singletonList(new Keyframe<>(new PointF(0, 0)));
    }

    @Override
    public BaseKeyframeAnimation3<PointF, PointF> createAnimation() {
        // Only the first keyframe is checked, so the list must not be empty.
        if (keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(keyframes);
        }
        return new PathKeyframeAnimation(keyframes);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
