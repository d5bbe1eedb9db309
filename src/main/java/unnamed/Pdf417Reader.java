/*
 * Decodes PDF417 barcodes. A detector finds one or more symbols in the bitmap, and each symbol's
 * point array drives the scanning decoder, whose text, raw bytes, error-correction level and
 * optional extra metadata become a ScanResult. The single-result path runs the detector in single
 * mode and returns the first result, throwing not-found when there is none. The multiple path
 * turns format and checksum failures into not-found. The width bounds passed to the decoder come
 * from horizontal distances between paired points.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.ChecksumException;
import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;
import com.dcloud.zxing2.ResultMetadataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader2, MultipleBarcodeReader2 {

    public static ScanResult[] decode(BinaryBitmap2 image, Map<DecodeHintType,?> hints, boolean multiple)
            throws NotFoundException, FormatException, ChecksumException {
        List<ScanResult> results = new ArrayList<>();
        ListingResult detectorResult = Pdf417Detector.detect(image, hints, multiple);
        // Any one symbol failing to decode throws out of the loop and discards the results already
        // collected.
        for (ResultPoint[] points : detectorResult.getEntries()) {
            DecoderResult decoderResult = Pdf417ScanningDecoder.decode(detectorResult.getHeader(),
                    points[4],
                    points[5],
                    points[6],
                    points[7],
                    getMinWidth(points),
                    getMaxWidth(points));
            ScanResult result = new ScanResult(
                    decoderResult.getText(),
                    decoderResult.getRawBytes(),
                    points,
                    BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getEcLevel());
            SettingsHolder pdf417ResultMetadata = (SettingsHolder) decoderResult.getOther();
            if (pdf417ResultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            results.add(result);
        }
        return results.toArray(new ScanResult[results.size()]);
    }

    /**
     * Takes the largest of four horizontal spans: 0–4 and 1–5 as measured, and 6–2 and 7–3 scaled
     * by 17/18 with integer division. Missing points count as 0, so they never raise the maximum.
     * Example: spans 180, 190, 170, 160 give max(max(180, 179), max(170, 151)) = 180.
     */
    public static int getMaxWidth(ResultPoint[] p) {
        return Math.max(
                Math.max(getPixelDistance(p[0], p[4]), getPixelDistance(p[6], p[2]) * 17 / 18),
                Math.max(getPixelDistance(p[1], p[5]), getPixelDistance(p[7], p[3]) * 17 / 18));
    }

    /**
     * Uses only the x coordinates and truncates the absolute difference toward zero, so 12.9
     * becomes 12.
     */
    public static int getPixelDistance(ResultPoint a, ResultPoint b) {
        if (a == null || b == null) {
            return 0;
        } else {
            return (int) Math.abs(a.getX() - b.getX());
        }
    }

    /**
     * Mirror of getMaxWidth using minimums; missing points yield Integer.MAX_VALUE, so they do not
     * lower the minimum. With spans 180, 190, 170, 160 the result is min(min(180, 179), min(170,
     * 151)) = 151.
     */
    public static int getMinWidth(ResultPoint[] p) {
        return Math.min(
                Math.min(getPixelDistanceOrMax(p[0], p[4]), getPixelDistanceOrMax(p[6], p[2]) * 17 / 18),
                Math.min(getPixelDistanceOrMax(p[1], p[5]), getPixelDistanceOrMax(p[7], p[3]) * 17 / 18));
    }

    public static int getPixelDistanceOrMax(ResultPoint a, ResultPoint b) {
        if (a == null || b == null) {
            return Integer.MAX_VALUE;
        } else {
            return (int) Math.abs(a.getX() - b.getX());
        }
    }

    /**
     * The reader keeps no state between decodes, so there is nothing to reset.
     */
    @Override
    public void reset() {
        // do nothing
    }

    @Override
    public ScanResult[] decodeMultiple(BinaryBitmap2 image) throws NotFoundException {
        return decodeMultiple(image, null);
    }

    @Override
    public ScanResult[] decodeMultiple(BinaryBitmap2 image, Map<DecodeHintType,?> hints) throws NotFoundException {
        try {
            return decode(image, hints, true);
        } catch (FormatException | ChecksumException ignored) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    @Override
    public ScanResult decode(BinaryBitmap2 image, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException, ChecksumException {

        // Only the first entry is returned, even if the detector reports more.
        ScanResult[] result = decode(image, hints, false);
        if (result == null || result.length == 0 || result[0] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return result[0];
    }

    @Override
    public ScanResult decode(BinaryBitmap2 image) throws NotFoundException, FormatException, ChecksumException {
        return decode(image, null);
    }

}
