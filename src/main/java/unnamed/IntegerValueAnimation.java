/*
 * Integer keyframe animation. Its value at a keyframe comes from a value callback when one returns
 * non-null, and otherwise from interpolating the keyframe's start and end values.
 */
package unnamed;

import java.util.List;

public class IntegerValueAnimation extends BaseKeyframeAnimation2<Integer> {

  public IntegerValueAnimation(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }


  public int getCurrentValue() {
    return computeValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
  }

  public int computeValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    // Both ends are required even when a value callback would supply the result, because this
    // check runs first.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    // a value callback, when set, may override the interpolated value
    if (valueCallback != null) {
      Integer value = valueCallback.getValueInternal(
          keyframe.startFrame,
          keyframe.endFrame,
          keyframe.startValue,
          keyframe.endValue,
          keyframeProgress,
          getLinearCurrentKeyframeProgress(),
          getProgress());
      // A null callback result falls back to interpolation rather than being returned.
      if (value != null) {
        return value;
      }
    }

    return MiscUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), keyframeProgress);
  }


  @Override
  public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    return computeValue(keyframe, keyframeProgress);
  }
}
