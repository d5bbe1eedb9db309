/*
 * Receives drawing steps: a move, a quadratic segment and cubicTo.
 */
package unnamed;

public interface PathBuilder {
  void moveTo(float x, float y);

  void quadTo(float x1, float y1, float x2, float y2);

  void cubicTo(float x, float y, float z);
}
