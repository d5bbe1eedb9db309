/*
 * A scale keyframe animation whose default is a fixed scale of 1 on both axes; createAnimation
 * wraps the inherited scale field in a ScaleXYAnimation.
 */
package unnamed;

import java.util.List;

public class ScaleKeyframes extends BaseKeyframeAnimation<ScaleXY, ScaleXY> {
    public ScaleKeyframes() {
        this(new ScaleXY(1.0f, 1.0f));
    }

    @Override
    public BaseKeyframeAnimation3<ScaleXY, ScaleXY> createAnimation() {
        return new ScaleXYAnimation(this.scale);
    }

    public ScaleKeyframes(ScaleXY scaleXY) {
        super(scaleXY);
    }

    public ScaleKeyframes(List<Keyframe<ScaleXY>> list) {
        super(list);
    }
}
