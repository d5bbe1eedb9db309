/*
 * Encodes text as a PDF417 barcode into a BitMatrix2. encode turns hints into encoder settings;
 * encodeScaled builds the grid and picks an orientation and a whole-number scale that fit the
 * requested size; renderMatrix copies the modules into a bitmap with a blank margin. Each grid row
 * is drawn four times as tall as a module is wide.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.EncodeHintType;
import com.dcloud.zxing2.WriterException;
import com.dcloud.zxing2.pdf417.encoder.Compaction;

import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements BarcodeWriter {

  public static final int DEFAULT_ERROR_CORRECTION = 2;
  public static final int DEFAULT_MARGIN = 30;

  @Override
  public BitMatrix2 encode(String contents, BarcodeFormat format, int width, int height,
                                         Map<EncodeHintType, ?> hints) throws WriterException {

    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    Pdf417Encoder encoder = new Pdf417Encoder();
    int margin = DEFAULT_MARGIN;
    int errorCorrectionLevel = DEFAULT_ERROR_CORRECTION;

    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        // Only the text true, in any letter case, enables compact mode; any other value disables
        // it.
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }

      //压缩方式
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        // The hint text must match a Compaction constant name, or valueOf throws
        // IllegalArgumentException.
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // This hint must be a BarcodeDimensions object, unlike the others, which are read through
        // toString.
        BarcodeDimensions dimensions = (BarcodeDimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
      }
    }

    return encodeScaled(encoder, contents, errorCorrectionLevel, width, height, margin);
  }

  @Override
  public BitMatrix2 encodeDefault(String contents, BarcodeFormat barcodeFormat, int width, int height) throws WriterException {
    return this.encode(contents, barcodeFormat, width, height, null);
  }

  public static BitMatrix2 encodeScaled(Pdf417Encoder encoder, String contents, int errorCorrectionLevel,
                                                       int width, int height, int margin) throws WriterException {
    encoder.encode(contents, errorCorrectionLevel);
    byte[][] originalScale = encoder.getGrid().toBytesScaled(1, 4);

    boolean rotated = false;
    // The comparisons bind before ^, so the matrix is turned when the request's orientation
    // differs from the matrix's: a 400x200 request with a matrix 40 wide and 100 tall gives false
    // ^ true, so it rotates.
    if (height > width ^ originalScale[0].length < originalScale.length) {
      originalScale = rotate90(originalScale);
      rotated = true;
    }

    int scaleX = width / originalScale[0].length;
    int scaleY = height / originalScale.length;
    // The smaller whole-number fit wins so that both axes stay within the request: 400/100 is 4
    // and 200/40 is 5, giving 4. The margin is not counted.
    int scale = scaleX < scaleY ? scaleX : scaleY;

    if (scale > 1) {
      // Rebuilding from the grid with a fourfold vertical factor keeps the aspect of
      // originalScale, and the result is rotated again because the grid itself is never rotated.
      byte[][] scaledMatrix = encoder.getGrid().toBytesScaled(scale, scale * 4);
      if (rotated) {
        scaledMatrix = rotate90(scaledMatrix);
      }
      return renderMatrix(scaledMatrix, margin);
    } else {
      return renderMatrix(originalScale, margin);
    }
  }

  public static BitMatrix2 renderMatrix(byte[][] matrix, int margin) {
    int width = matrix[0].length;
    int height = matrix.length;
    BitMatrix2 output = new BitMatrix2(width + 2 * margin, height + 2 * margin);
    output.clear();
    int outputHeight = output.getHeight();

    // Source row 0 lands on the lowest output row inside the margin, which undoes the bottom-up
    // order of toBytesScaled; the output is the matrix size plus twice the margin on each axis.
    for (int y = 0, yOutput = outputHeight - margin - 1; y < height; y++, yOutput--) {
      byte[] matrixY = matrix[y];
      for (int x = 0; x < width; x++) {
        if (matrixY[x] == 1) {
          output.set(x + margin, yOutput);
        }
      }
    }
    return output;
  }

  public static byte[][] rotate90(byte[][] input) {
    byte[][] result = new byte[input[0].length][input.length];
    for (int y = 0; y < input.length; y++) {
      for (int x = 0, newX = input.length - y - 1; x < input[0].length; x++) {
        // Turns the matrix clockwise: input row y becomes output column input.length - y - 1, so
        // the first row ends up as the rightmost column.
        result[x][newX] = input[y][x];
      }
    }
    return result;
  }
}
