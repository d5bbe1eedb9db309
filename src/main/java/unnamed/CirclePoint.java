package unnamed;

/**
 * A point in a 2D plane that also carries a radius.
 */
public final class CirclePoint extends ResultPoint {

    public final float radius;

    /**
     * @param x the x position of the point in a 2D plane
     * @param y the y position of the point in a 2D plane
     * @param r the radius
     */
    public CirclePoint(float x, float y, float r) {
        super(x, y);
        this.radius = r;
    }

    /**
     * f is the tolerance for both axes; f2 is compared with y and f3 with x.
     */
    public boolean containsPoint(float f, float f2, float f3) {
        return Math.abs(f2 - getY()) <= f && Math.abs(f3 - getX()) <= f && (Math.abs(f - this.radius) <= 1.0f || Math.abs(f - this.radius) <= this.radius);
    }

    /**
     * Averages centre and radius. Note f is the y and f2 the x. For example (0,0,2) with f=4,
     * f2=2, f3=4 gives (1,2,3).
     */
    public CirclePoint mergedWith(float f, float f2, float f3) {
        return new CirclePoint((getX() + f2) / 2.0f, (getY() + f) / 2.0f, (this.radius + f3) / 2.0f);
    }
}
