/*
 * Turns grayscale luminance into black and white using one global threshold taken from a 32-bucket
 * histogram. getBlackRow and getBlackMatrix each first call initBuffers, which zeroes the shared
 * histogram and sizes the reusable row buffer. Each then fills the histogram from sampled pixels
 * and asks estimateBlackPoint for a threshold; the row path also sharpens each pixel against its
 * neighbours. Because rowBuffer and histogram are instance fields, one instance must not be used
 * from two threads at once.
 */
package unnamed;

import com.dcloud.zxing2.NotFoundException;

public class HistogramBinarizer extends BaseBinarizer
{
    public static final int ROW_SAMPLE_DIVISOR = 5;
    public static final int HISTOGRAM_SIZE = 32;
    public static final int SAMPLE_SPACING = 3;
    /**
     * A zero-length start value, so the first initBuffers call allocates a row buffer for any
     * positive width.
     */
    public static final byte[] EMPTY_BUFFER;
    /**
     * Reused across calls and replaced only when a wider row is needed, so it may be longer than
     * the current width.
     */
    public byte[] rowBuffer;
    /**
     * Each bucket spans 8 luminance levels (value >> 3), so 32 buckets cover 0 to 255.
     */
    public final int[] histogram;
    
    @Override
    public BaseBinarizer createBinarizer(final LuminanceSource2 source) {
        return new HistogramBinarizer(source);
    }
    
    public HistogramBinarizer(final LuminanceSource2 source) {
        super(source);
        this.rowBuffer = HistogramBinarizer.EMPTY_BUFFER;
        this.histogram = new int[32];
    }
    
    @Override
    public BitSource getBlackRow(final int y, BitSource blackRow) throws NotFoundException {
        final LuminanceSource2 luminanceSource = this.getLuminanceSource();
        final int width = luminanceSource.getWidth();
        // A passed row is reused only if it has room for every pixel; otherwise a new one is made,
        // so callers must use the returned row.
        if (blackRow == null || blackRow.getSize() < width) {
            blackRow = new BitSource(width);
        }
        else {
            blackRow.clear();
        }
        this.initBuffers(width);
        final byte[] row = luminanceSource.getRow(y, this.rowBuffer);
        final int[] histogram = this.histogram;
        for (int i = 0; i < width; ++i) {
            final int bucket = (row[i] & 0xFF) >> 3;
            ++histogram[bucket];
        }
        final int estimateBlackPoint = estimateBlackPoint(histogram);
        int left = row[0] & 0xFF;
        // This reads row[1], so the row needs at least two pixels. The first and last pixels are
        // never marked black.
        int center = row[1] & 0xFF;
        // sharpen each pixel against its neighbours before thresholding
        for (int j = 1; j < width - 1; ++j) {
            final int right = row[j + 1] & 0xFF;
            // Example: left 100, center 40 and right 100 give (160 - 200) / 2 = -20. That is below
            // any black point, so the pixel is black: a dark dot on a light ground is made darker
            // and kept.
            if ((center * 4 - left - right) / 2 < estimateBlackPoint) {
                blackRow.set(j);
            }
            left = center;
            center = right;
        }
        return blackRow;
    }
    
    @Override
    public BitMatrix2 getBlackMatrix() throws NotFoundException {
        final LuminanceSource2 luminanceSource = this.getLuminanceSource();
        final int width = luminanceSource.getWidth();
        final int height = luminanceSource.getHeight();
        final BitMatrix2 bitMatrix2 = new BitMatrix2(width, height);
        this.initBuffers(width);
        final int[] histogram = this.histogram;
        // sample four rows from the middle three fifths of the image
        for (int i = 1; i < 5; ++i) {
            // Sampled rows sit at 1/5 through 4/5 of the height, and only columns from width/5 up
            // to 4*width/5 are counted, so the borders do not sway the threshold.
            final byte[] row = luminanceSource.getRow(height * i / 5, this.rowBuffer);
            for (int right = width * 4 / 5, j = width / 5; j < right; ++j) {
                final int bucket = (row[j] & 0xFF) >> 3;
                ++histogram[bucket];
            }
        }
        int blackPoint = estimateBlackPoint(histogram);
        // The single threshold taken from the sampled rows is then applied to every pixel of the
        // full matrix.
        byte[] matrix = luminanceSource.getMatrix();
        for (int j = 0; j < height; ++j) {
            int offset = j * width;
            for (int k = 0; k < width; ++k) {
                if ((matrix[offset + k] & 0xFF) < blackPoint) {
                    bitMatrix2.set(k, j);
                }
            }
        }
        return bitMatrix2;
    }
    
    /**
     * Must run before any histogram fill; otherwise the new counts would add to the previous
     * call's.
     */
    public final void initBuffers(final int size) {
        if (this.rowBuffer.length < size) {
            this.rowBuffer = new byte[size];
        }
        for (int i = 0; i < 32; ++i) {
            this.histogram[i] = 0;
        }
    }
    
    public static int estimateBlackPoint(final int[] buckets) throws NotFoundException {
        // The first peak is the tallest bucket, with the lowest index winning ties; maxBucketCount
        // ends up equal to its count.
        final int numBuckets = buckets.length;
        int i = 0;
        int firstPeak = 0;
        int maxBucketCount = 0;
        int firstPeakSize = 0;
        while (i < numBuckets) {
            if (buckets[i] > firstPeakSize) {
                firstPeak = i;
                firstPeakSize = buckets[i];
            }
            if (buckets[i] > maxBucketCount) {
                maxBucketCount = buckets[i];
            }
            ++i;
        }
        // second peak: favour buckets far away from the first one
        int secondPeak = 0;
        int secondPeakScore = 0;
        for (int j = 0; j < numBuckets; ++j) {
            final int distance = j - firstPeak;
            // Weighting by squared distance picks a second peak that is both well filled and far
            // from the first, rather than a neighbour of it.
            final int score = buckets[j] * distance * distance;
            if (score > secondPeakScore) {
                secondPeak = j;
                secondPeakScore = score;
            }
        }
        if (firstPeak > secondPeak) {
            final int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }
        // With 32 buckets, peaks 2 or fewer buckets apart mean too little contrast, so no
        // threshold is returned.
        if (secondPeak - firstPeak <= numBuckets / 16) {
            throw NotFoundException.getNotFoundInstance();
        }
        // deepest valley between the two peaks
        int bestValleyScore = -1;
        int bestValley = secondPeak - 1;
        for (int k = secondPeak - 1; k > firstPeak; --k) {
            final int fromFirst = k - firstPeak;
            // The distance weights are largest two thirds of the way from the first peak to the
            // second, and a low bucket count raises the score further.
            final int score = fromFirst * fromFirst * (secondPeak - k) * (maxBucketCount - buckets[k]);
            if (score > bestValleyScore) {
                bestValley = k;
                bestValleyScore = score;
            }
        }
        // Turns the bucket index back into a luminance. Example: valley bucket 12 gives threshold
        // 96, so pixels below 96 count as black.
        return bestValley << 3;
    }
    
    static {
        EMPTY_BUFFER = new byte[0];
    }
}
