/*
 * Turns a string into an Aztec symbol bitmap sized to a requested width and height. The encode
 * methods read the charset, error-correction percentage and layer count from optional hints,
 * defaulting to ISO-8859-1, 33 and 0. encodeAztec then converts the text to bytes and has
 * AztecEncoder build the symbol. scaleMatrix enlarges the symbol's module matrix by a whole-number
 * factor and centres it in the output.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.EncodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * This object renders an Aztec code as a {@link BitMatrix2}.
 */
public final class AztecWriter implements BarcodeWriter {

  public static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");

  /**
   * Encode the contents to Aztec code.
   *
   * @param contents The contents to encode.
   * @return a {@link BitMatrix2} representing the encoded Aztec code image.
   */
  @Override
  public BitMatrix2 encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix2 encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType, ?> hints) {
    Charset charset = DEFAULT_CHARSET;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // Hint values are read through toString, so either a Charset object or its name works.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // The value is parsed as an integer percentage; a non-numeric value throws
        // NumberFormatException.
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
  }

  public static BitMatrix2 encodeAztec(String contents,
                                       BarcodeFormat format,
                                       int width,
                                       int height,
                                       Charset charset,
                                       int eccPercent,
                                       int layers) {
    // Any format other than AZTEC is rejected before encoding.
    if (BarcodeFormat.AZTEC != format) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    AztecSymbol aztec = AztecEncoder.encode(contents.getBytes(charset), eccPercent, layers);
    return scaleMatrix(aztec, width, height);
  }

  public static BitMatrix2 scaleMatrix(AztecSymbol code, int width, int height) {
    BitMatrix2 matrix = code.getMatrix();
    if (matrix == null) {
      throw new IllegalStateException();
    }
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    // The output is never smaller than the symbol, so a 0x0 request yields the bare matrix at
    // scale 1.
    int outputWidth = Math.max(width, matrixWidth);
    int outputHeight = Math.max(height, matrixHeight);

    // This is the largest integer scale that fits both axes; for example, a 15x15 symbol in 100x80
    // gives min(6,5)=5, a 75x75 image padded 12 on the left and 2 on top.
    int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
    int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
    int topPadding = (outputHeight - (matrixHeight * scale)) / 2;

    BitMatrix2 output = new BitMatrix2(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += scale) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += scale) {
        if (matrix.get(inputX, inputY)) {
          // Each dark module fills a scale-by-scale square at its scaled offset.
          output.setRegion(outputX, outputY, scale, scale);
        }
      }
    }
    return output;
  }

}
