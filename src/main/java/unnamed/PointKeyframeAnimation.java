/*
 * Animates a PointF from a keyframe's start value to its end value, blending x and y with separate
 * progress values. An attached value callback can supply the point instead.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends BaseKeyframeAnimation2<PointF> {

  /**
   * One instance is overwritten by every interpolation, so a returned point changes on the next
   * call; callers that keep it must copy it.
   */
  public final PointF pointCache = new PointF();

  public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    // Passes the same progress for both axes, so x and y move in step.
    return interpolateValue(keyframe, keyframeProgress, keyframeProgress, keyframeProgress);
  }

  @Override
  public PointF interpolateValue(Keyframe<PointF> keyframe, float keyframeProgress,
      float interpolatedKeyframeProgressX, float interpolatedKeyframeProgressY) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    PointF startPoint = keyframe.startValue;
    PointF endPoint = keyframe.endValue;

    if (valueCallback != null) {
      PointF value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
          startPoint, endPoint, keyframeProgress, getInterpolatedCurrentKeyframeProgress(), getProgress());
      // A non-null callback value replaces interpolation entirely, and pointCache is left
      // untouched.
      if (value != null) return value;
    }

    // Linear per-axis blend. For example, start (0,10), end (100,20), x progress 0.5 and y
    // progress 0.25 give (50, 12.5).
    pointCache.set(startPoint.x + interpolatedKeyframeProgressX * (endPoint.x - startPoint.x),
        startPoint.y + interpolatedKeyframeProgressY * (endPoint.y - startPoint.y));
    return pointCache;
  }
}
