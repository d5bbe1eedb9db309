/*
 * Keyframe animation over shape data whose createAnimation passes the same keyframe list to a new
 * PathKeyframeAnimation.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimation2 extends BaseKeyframeAnimation<ShapeData, Path> {

    public PathKeyframeAnimation2(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation3<ShapeData, Path> createAnimation() {
        return new PathKeyframeAnimation(keyframes);
    }

}
