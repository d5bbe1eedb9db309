package unnamed;

/**
 * A view whose corners are rounded and whose edge can carry a stroke. Sizes are in dp.
 */
public interface RoundView {

    void setRadius(float radiusDp);

    /** Order is top-left, top-right, bottom-left, bottom-right. */
    void setRadius(float radiusTopLeftDp, float radiusTopRightDp, float radiusBottomLeftDp, float radiusBottomRightDp);

    void setRadiusTop(float radiusDp);

    void setRadiusBottom(float radiusDp);

    void setRadiusLeft(float radiusDp);

    void setRadiusRight(float radiusDp);

    void setRadiusTopLeft(float radiusDp);

    void setRadiusTopRight(float radiusDp);

    void setRadiusBottomLeft(float radiusDp);

    void setRadiusBottomRight(float radiusDp);

    void setStroke(float widthDp, int color);

    void setStrokeColor(int color);

    void setStrokeWidth(float widthDp);
}
