/*
 * A ResultPoint that also carries a radius and the number of detections averaged into it, compared
 * with new detections through matches and combined with them through merge.
 */
package unnamed;

public final class ClusterPoint extends ResultPoint {
    public final int count;
    public final float radius;

    /**
     * x is compared with getY() and y with getX(). Example: radius 3 and estimatedModuleSize 5.5
     * give radiusDiff 2.5, which is not above 3, so the sizes match.
     */
    public boolean matches(float estimatedModuleSize, float x, float y) {
        float dx = Math.abs(x - getY());
        // The point must lie within estimatedModuleSize of getY() and of getX() before sizes are
        // compared.
        if (dx <= estimatedModuleSize && Math.abs(y - getX()) <= estimatedModuleSize) {
            float radiusDiff = Math.abs(estimatedModuleSize - this.radius);
            return radiusDiff <= 1.0f || radiusDiff <= this.radius;
        }
        return false;
    }

    /**
     * Running mean weighted by count. Example: count 2, getY() 10, newX 13 gives (20 + 13) / 3 =
     * 11, which is passed as the second constructor argument.
     */
    public ClusterPoint merge(float newX, float newY, float newRadius) {
        int newCount = this.count + 1;
        float newX2 = ((this.count * getY()) + newX) / newCount;
        float newY2 = ((this.count * getX()) + newY) / newCount;
        float newRadius2 = ((this.count * this.radius) + newRadius) / newCount;
        return new ClusterPoint(newY2, newX2, newRadius2, newCount);
    }

    public ClusterPoint(float x, float y, float radius) {
        this(x, y, radius, 1);
    }

    public ClusterPoint(float x, float y, float radius, int count) {
        super(x, y);
        this.radius = radius;
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public float getRadius() {
        return this.radius;
    }
}
