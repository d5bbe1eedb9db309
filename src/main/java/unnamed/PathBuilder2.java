/*
 * Receives path-drawing steps as float coordinates: move, quadratic, cubic and arc.
 */
package unnamed;

/**
 * Used to draw paths.
 */
public interface PathBuilder2 {

  void moveTo(float x, float y);

  void quadTo(float x1, float y1, float x2, float y2);

  void cubicTo(float x1, float y1, float x2);

  void arcTo(float x1, float y1, float x2, float y2, float startAngle);
}
