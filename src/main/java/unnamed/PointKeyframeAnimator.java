/*
 * Subclass of bk over PointF values built from a keyframe list; a() returns a new xt4 built from
 * field a.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimator extends bk<PointF, PointF> {

    public PointKeyframeAnimator(List<iu2<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public sk<PointF, PointF> a() {
        return new xt4(a);
    }
}
