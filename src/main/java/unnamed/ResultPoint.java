package unnamed;

/**
 * A point found in a scanned image, in image pixels.
 */
public class ResultPoint {

    public final float x;

    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }
}
