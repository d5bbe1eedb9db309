package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * Draws a downward arrow filling its bounds, with the shaft centred horizontally.
 */
public class ArrowDrawable extends BaseDrawable {

    public int lastWidth = 0, lastHeight = 0;

    public Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // shaft width is 30/225 of the drawable width
        int strokeWidth = 30 * width / 225;
        // The path is rebuilt only when the size changes. While both sizes are still 0 it is never
        // built, and an empty path is drawn.
        if (lastWidth != width || lastHeight != height) {
            path.reset();

            // 0.70710677 is √2/2, the offset along each axis for the 45° barb edges. With width
            // 225, strokeWidth is 30 and this is about 21.2.
            float arrowSpread = strokeWidth * 0.70710677F;
            float headAngle = strokeWidth / 0.70710677F;

            // downward-pointing arrow, starting at its tip
            path.moveTo(width / 2f, height);
            // left
            path.lineTo(0, height / 2f);
            // inner corner of the left barb
            path.lineTo(arrowSpread, height / 2f - arrowSpread);
            // left side of the shaft where it meets the head
            path.lineTo(width / 2f - strokeWidth / 2f, height - headAngle - strokeWidth / 2f);
            // top left of the shaft
            path.lineTo(width / 2f - strokeWidth / 2f, 0);
            // top right of the shaft
            path.lineTo(width / 2f + strokeWidth / 2f, 0);
            // right side of the shaft where it meets the head
            path.lineTo(width / 2f + strokeWidth / 2f, height - headAngle - strokeWidth / 2f);
            // inner corner of the right barb
            path.lineTo(width - arrowSpread, height / 2f - arrowSpread);
            // right of the head
            path.lineTo(width, height / 2f);

            path.close();
            lastWidth = width;
            lastHeight = height;
        }

        canvas.drawPath(path, paint);
    }
}
