/*
 * Holds a barcode region as four corner points in an image and caches its min and max X and Y.
 * Every constructor goes through init, which stores the corners and calls calculateMinMaxValues.
 * That step fills a missing left or right side with the image edge, so after construction all four
 * corners are non-null. merge joins the left side of one box with the right side of another, and
 * addMissingRows returns a new box whose top or bottom is stretched and clamped to the image.
 */
package unnamed;

import com.dcloud.zxing2.NotFoundException;

/**
 * <p>Region of a barcode in an image, given by up to four corner points and the
 * resulting minimum/maximum coordinates.</p>
 *
 */
public final class BarcodeBoundingBox {

    public BitMatrix2 image;
    public BarcodePoint topLeft;
    public BarcodePoint bottomLeft;
    public BarcodePoint topRight;
    public BarcodePoint bottomRight;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;

    public BarcodeBoundingBox(BitMatrix2 image,
                BarcodePoint topLeft,
                BarcodePoint bottomLeft,
                BarcodePoint topRight,
                BarcodePoint bottomRight) throws NotFoundException {
        // Rejects the corners unless at least one top and one bottom corner exist and each given
        // top corner has its bottom partner on the same side.
        if ((topLeft == null && topRight == null) ||
            (bottomLeft == null && bottomRight == null) ||
            (topLeft != null && bottomLeft == null) || (topRight != null && bottomRight == null)) {
            throw NotFoundException.getNotFoundInstance();
        }
        init(image, topLeft, bottomLeft, topRight, bottomRight);
    }

    public BarcodeBoundingBox(BarcodeBoundingBox boundingBox) {
      // Copies the corner references without the check above, so the points are shared with the
      // source box.
      init(boundingBox.image, boundingBox.topLeft, boundingBox.bottomLeft,
          boundingBox.topRight, boundingBox.bottomRight);
    }

    public final void init(BitMatrix2 image, BarcodePoint topLeft, BarcodePoint bottomLeft, BarcodePoint topRight, BarcodePoint bottomRight) {
        this.image = image;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        calculateMinMaxValues();
    }

    public static BarcodeBoundingBox merge(BarcodeBoundingBox leftBox, BarcodeBoundingBox rightBox)
        throws NotFoundException {
        // A null box on one side yields the other box itself, not a copy; two nulls give null.
        if (leftBox == null) {
            return rightBox;
        }
        if (rightBox == null) {
            return leftBox;
        }
        return new BarcodeBoundingBox(leftBox.image, leftBox.topLeft, leftBox.bottomLeft, rightBox.topRight,
            rightBox.bottomRight);
    }

    public BarcodeBoundingBox addMissingRows(int missingStartRows, int missingEndRows, boolean isLeft)
            throws NotFoundException {
        BarcodePoint newTopLeft = topLeft;
        BarcodePoint newBottomLeft = bottomLeft;
        BarcodePoint newTopRight = topRight;
        BarcodePoint newBottomRight = bottomRight;

        // Example: top Y 5 with 8 missing rows gives -3, which is clamped to 0.
        if (missingStartRows > 0) {
            BarcodePoint top = isLeft ? topLeft : topRight;
            int newMinY = (int) top.getY() - missingStartRows;
            if (newMinY < 0) {
                newMinY = 0;
            }
            BarcodePoint newTop = new BarcodePoint(top.getX(), newMinY);
            if (isLeft) {
                newTopLeft = newTop;
            } else {
                newTopRight = newTop;
            }
        }

        if (missingEndRows > 0) {
            BarcodePoint bottom = isLeft ? bottomLeft : bottomRight;
            // Example: bottom Y 40 with 100 missing rows and height 120 gives 140, which is
            // clamped to 119, the last row.
            int newMaxY = (int) bottom.getY() + missingEndRows;
            if (newMaxY >= image.getHeight()) {
                newMaxY = image.getHeight() - 1;
            }
            BarcodePoint newBottom = new BarcodePoint(bottom.getX(), newMaxY);
            if (isLeft) {
                newBottomLeft = newBottom;
            } else {
                newBottomRight = newBottom;
            }
        }

        calculateMinMaxValues();
        // The receiver's corners stay as they were; the stretched corners go only into the
        // returned box.
        return new BarcodeBoundingBox(image, newTopLeft, newBottomLeft, newTopRight, newBottomRight);
    }

    public final void calculateMinMaxValues() {
        // A missing side takes the image edge, at x 0 for left or width-1 for right, with Y copied
        // from the opposite side. Example: width 100, left corners (10,5) and (12,40) and no right
        // side give right corners (99,5) and (99,40), so minX 10, maxX 99, minY 5, maxY 40.
        if (topLeft == null) {
            topLeft = new BarcodePoint(0, topRight.getY());
            bottomLeft = new BarcodePoint(0, bottomRight.getY());
        } else if (topRight == null) {
            topRight = new BarcodePoint(image.getWidth() - 1, topLeft.getY());
            bottomRight = new BarcodePoint(image.getWidth() - 1, bottomLeft.getY());
        }

        // Float coordinates are truncated to int.
        minX = (int) Math.min(topLeft.getX(), bottomLeft.getX());
        maxX = (int) Math.max(topRight.getX(), bottomRight.getX());
        minY = (int) Math.min(topLeft.getY(), topRight.getY());
        maxY = (int) Math.max(bottomLeft.getY(), bottomRight.getY());
    }

    public int getMinX() {
        return minX;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxY() {
        return maxY;
    }

    public BarcodePoint getTopLeft() {
        return topLeft;
    }

    public BarcodePoint getTopRight() {
        return topRight;
    }

    public BarcodePoint getBottomLeft() {
        return bottomLeft;
    }

    public BarcodePoint getBottomRight() {
        return bottomRight;
    }
}
