/*
 * Wraps a binarizer and exposes its image as black-and-white data. The full black matrix is
 * computed once and kept in cachedBitmap, while rows, width and height are read from the binarizer
 * on each call. Crop and the two rotations leave this object unchanged: they transform the
 * luminance source and wrap it in a fresh binarizer from createBinarizer, so the new bitmap starts
 * with no cached matrix.
 */
package unnamed;

import com.dcloud.zxing2.NotFoundException;

public final class BinaryBitmap2 {
    public BitMatrix2 cachedBitmap;
    public final BaseBinarizer binarizer;

    public BinaryBitmap2(BaseBinarizer binarizer) {
        // A null binarizer is refused here, so every other method can call it without checks.
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        }
        this.binarizer = binarizer;
    }

    public BinaryBitmap2 crop2(int left, int top, int width, int height)  {
        LuminanceSource2 newSource =
                binarizer.getLuminanceSource().crop(left, top, width, height);
        return new BinaryBitmap2(binarizer.createBinarizer(newSource));
    }

    public BitMatrix2 getBlackMatrix() throws NotFoundException {
        // The matrix is created on demand the first time it is requested, then cached.
        if (cachedBitmap == null) {
            cachedBitmap = binarizer.getBlackMatrix();
        }
        return cachedBitmap;
    }

    /**
     * Rows bypass cachedBitmap and are fetched from the binarizer on every call.
     */
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return binarizer.getBlackRow(y, row);
    }

    public int getWidth() {
        return binarizer.getWidth();
    }

    public int getHeight() {
        return binarizer.getHeight();
    }

    public boolean isCropSupported2() {
        return binarizer.getLuminanceSource().isCropSupported();
    }

    public boolean isRotateSupported2() {
        return binarizer.getLuminanceSource().isRotateSupported();
    }

    public BinaryBitmap2 rotateCounterClockwise2() {
        LuminanceSource2 newSource = binarizer.getLuminanceSource().rotateCounterClockwise();
        return new BinaryBitmap2(binarizer.createBinarizer(newSource));
    }

    public BinaryBitmap2 rotateCounterClockwise452() {
        LuminanceSource2 newSource = binarizer.getLuminanceSource().rotateCounterClockwise45();
        return new BinaryBitmap2(binarizer.createBinarizer(newSource));
    }

    @Override
    public String toString() {
        try {
            return getBlackMatrix().toString();
        } catch (NotFoundException e) {
            return "";
        }
    }
}
