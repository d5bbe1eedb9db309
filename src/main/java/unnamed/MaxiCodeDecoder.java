package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.ChecksumException;
import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;
import com.dcloud.zxing2.ResultMetadataType;

import java.util.Map;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 *
 */
public final class MaxiCodeDecoder implements Reader2 {
  /**
   * Every image is resampled onto this fixed 30 by 33 module grid.
   */
  public static final int MATRIX_WIDTH = 30;
  public static final int MATRIX_HEIGHT = 33;
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
  public final Decoder decoder = new Decoder();

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @return a String representing the content encoded by the MaxiCode
   * @throws NotFoundException if a MaxiCode cannot be found
   * @throws FormatException if a MaxiCode cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public ScanResult decode(BinaryBitmap2 image) throws NotFoundException, ChecksumException, FormatException {
    // Passes no hints, so the PURE_BARCODE check below always reports not found on this path.
    return decode(image, null);
  }

  @Override
  public ScanResult decode(BinaryBitmap2 image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    // Only pure, unrotated images are handled. Without the PURE_BARCODE hint, this reports not
    // found even when a code is visible.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }
    BitMatrix2 bits = extractPureBits(image.getBlackMatrix());
    DecoderResult decoderResult = decoder.decode(bits, hints);
    // No result points are located, so an empty array is reported.
    ScanResult result = new ScanResult(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.getECLevel();
    // The level is added only when the decoder supplied one.
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * This method detects a code in a "pure" image -- that is, pure monochrome image
   * which contains only an unrotated, unskewed, image of a code, with some white border
   * around it. This is a specialized method that works exceptionally fast in this special
   * case.
   *
   */
  public static BitMatrix2 extractPureBits(BitMatrix2 image) throws NotFoundException {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    BitMatrix2 bits = new BitMatrix2(MATRIX_WIDTH, MATRIX_HEIGHT);
    for (int y = 0; y < MATRIX_HEIGHT; y++) {
      // Samples the centre of each row. With a height of 330, each row is 10 pixels tall, and row
      // 0 reads at top + 165 / 33 = top + 5.
      int iy = top + (y * height + height / 2) / MATRIX_HEIGHT;
      for (int x = 0; x < MATRIX_WIDTH; x++) {
        // odd rows are shifted by half a module
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH;
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }
}
