/*
 * An abstract grid sampler with one shared, replaceable instance, a DefaultGridSampler unless
 * setInstance swaps it, which callers fetch through getInstance. Subclasses produce a BitMatrix2
 * of the requested dimensions from a source image, using either four coordinate pairs or a ready
 * PerspectiveTransform, and throw NotFoundException on failure. clampPoints is a static helper
 * that checks interleaved x,y points against the image bounds. It pulls points lying exactly one
 * step outside back onto the edge.
 */
package unnamed;

import com.dcloud.zxing2.NotFoundException;

public abstract class GridSampler {

  /**
   * Shared by all callers, so a setInstance call changes what every later getInstance call
   * returns.
   */
  public static GridSampler instance = new DefaultGridSampler();

  public static GridSampler getInstance() {
    return instance;
  }

  public static void setInstance(GridSampler newInstance) {
    instance = newInstance;
  }

  public abstract BitMatrix2 sampleGrid(BitMatrix2 image,
                                    int dimensionX,
                                    int dimensionY,
                                    float p1ToX, float p1ToY,
                                    float p2ToX, float p2ToY,
                                    float p3ToX, float p3ToY,
                                    float p4ToX, float p4ToY,
                                    float p1FromX, float p1FromY,
                                    float p2FromX, float p2FromY,
                                    float p3FromX, float p3FromY,
                                    float p4FromX, float p4FromY) throws NotFoundException;

  public abstract BitMatrix2 sampleGridWithTransform(BitMatrix2 image,
                                               int dimensionX,
                                               int dimensionY,
                                               PerspectiveTransform transform) throws NotFoundException;

  /**
   * Points are stored as x,y,x,y…, so the array length must be even or the y read at offset + 1
   * runs past the end. Coordinates are truncated to int. Anything below -1 or above width or
   * height throws, exactly -1 becomes 0, and exactly width or height becomes width - 1 or height -
   * 1. For example, with width 100, (100, 40) becomes (99, 40), but (101, 40) throws.
   */
  public static void clampPoints(BitMatrix2 image, float[] points) throws NotFoundException {
    int width = image.getWidth();
    int height = image.getHeight();
    boolean nextUnchecked = true;
    for (int offset = 0; offset < points.length && nextUnchecked; offset += 2) {
      int x = (int) points[offset];
      int y = (int) points[offset + 1];
      if (x < -1 || x > width || y < -1 || y > height) {
        throw NotFoundException.getNotFoundInstance();
      }
      // The forward pass continues only while each point needed a nudge; the first point already
      // in range ends it.
      nextUnchecked = false;
      if (x == -1) {
        points[offset] = 0.0f;
        nextUnchecked = true;
      } else if (x == width) {
        points[offset] = width - 1;
        nextUnchecked = true;
      }
      if (y == -1) {
        points[offset + 1] = 0.0f;
        nextUnchecked = true;
      } else if (y == height) {
        points[offset + 1] = height - 1;
        nextUnchecked = true;
      }
    }
    // A second pass walks backward from the last point under the same rule, so leading and
    // trailing runs of points are the ones visited.
    nextUnchecked = true;
    for (int offset = points.length - 2; offset >= 0 && nextUnchecked; offset -= 2) {
      int x = (int) points[offset];
      int y = (int) points[offset + 1];
      if (x < -1 || x > width || y < -1 || y > height) {
        throw NotFoundException.getNotFoundInstance();
      }
      nextUnchecked = false;
      if (x == -1) {
        points[offset] = 0.0f;
        nextUnchecked = true;
      } else if (x == width) {
        points[offset] = width - 1;
        nextUnchecked = true;
      }
      if (y == -1) {
        points[offset + 1] = 0.0f;
        nextUnchecked = true;
      } else if (y == height) {
        points[offset + 1] = height - 1;
        nextUnchecked = true;
      }
    }
  }

}
