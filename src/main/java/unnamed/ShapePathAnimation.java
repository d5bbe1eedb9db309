/*
 * Turns shape keyframes into an android Path by blending each keyframe's start and end shapes into
 * one reused ShapePathData and then writing that shape into one reused Path.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class ShapePathAnimation extends BaseKeyframeAnimation3<ShapePathData, Path> {
  public final ShapePathData shapeCache = new ShapePathData();
  public final Path path = new Path();

  public ShapePathAnimation(List<ValueKeyframe<ShapePathData>> keyframes) {
    super(keyframes);
  }


  @Override public Path interpolate(ValueKeyframe<ShapePathData> keyframe, float progress) {
    ShapePathData startValue = keyframe.startValue;
    ShapePathData endValue = keyframe.endValue;

    shapeCache.interpolate(startValue, endValue, progress);
    ShapeUtils.toPath(shapeCache, path);
    // The same Path instance comes back on every call, so a result kept from an earlier frame is
    // overwritten.
    return path;
  }
}
