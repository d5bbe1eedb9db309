/*
 * Decodes one-dimensional UPC/EAN rows. decodeRow finds a start guard that has a white quiet zone
 * before it, and the subclass's decodeMiddle writes the digits into the shared resultBuilder and
 * returns where the end guard search begins. decodeBody then finds the end guard and checks the
 * quiet zone after it, rejects text shorter than 8 characters, checks the checksum and builds a
 * ScanResult from the guard midpoints. After that it tries an extension with extensionReader,
 * filters by the ALLOWED_EAN_EXTENSIONS hint and adds a country for EAN-13 and UPC-A.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.ChecksumException;
import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;
import com.dcloud.zxing2.ReaderException;
import com.dcloud.zxing2.ResultMetadataType;

import java.util.Arrays;
import java.util.Map;

/**
 * Encapsulates functionality and implementation that is common to UPC and EAN families
 * of one-dimensional barcodes.
 */
public abstract class UpcEanReader extends OneDReader {

  public static final int[] START_END_PATTERN = {1, 1, 1};

  public static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};

  public static final int[] GUARD_PATTERN_SIX = {1, 1, 1, 1, 1, 1};

  /**
   * MAX_AVG_VARIANCE is the ceiling a whole pattern match must stay under. MAX_INDIVIDUAL_VARIANCE
   * is passed to patternMatchVariance as the limit for a single bar.
   */
  public static final float MAX_AVG_VARIANCE = 0.48f;
  public static final float MAX_INDIVIDUAL_VARIANCE = 0.7f;

  public static final int[][] L_PATTERNS = {
      {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
      {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}
  };

  public static final int[][] REVERSE_PATTERNS;
  static {
    // first half is copied as is, second half holds each pattern mirrored
    int size = 20;
    REVERSE_PATTERNS = new int[size][];
    System.arraycopy(L_PATTERNS, 0, REVERSE_PATTERNS, 0, 10);
    // Entries 10 to 19 hold the mirrored L_PATTERNS. For example, {3, 2, 1, 1} at index 0 becomes
    // {1, 1, 2, 3} at index 10, so a digit's index in the mirrored half is its L index plus 10.
    for (int i = 10; i < size; i++) {
      int[] pattern = L_PATTERNS[i - 10];
      int[] reverse = new int[pattern.length];
      for (int j = 0; j < reverse.length; j++) {
        reverse[j] = pattern[reverse.length - j - 1];
      }
      REVERSE_PATTERNS[i] = reverse;
    }
  }

  /**
   * One builder is kept per reader and cleared in each decodeBody call, so a single reader
   * instance must not decode two rows at the same time.
   */
  public final StringBuilder resultBuilder = new StringBuilder(20);
  public final DualBarcodeReader extensionReader = new DualBarcodeReader();
  public final EanCountryLookup countryLookup = new EanCountryLookup();

  public static boolean checkStandardChecksum(CharSequence s) throws FormatException {
    int length = s.length();
    if (length == 0) {
      return false;
    }

    int sum = 0;
    // Digits are weighted from the right. Every second digit, starting one left of the last,
    // counts three times, and the rest count once. For "96385074": (7+5+3+9)*3 = 72, plus 4+0+8+6
    // = 18, gives 90, which is divisible by 10, so the result is true. Empty input returns false,
    // and a non-digit throws FormatException.
    for (int i = length - 2; i >= 0; i -= 2) {
      int digit = s.charAt(i) - '0';
      if (digit < 0 || digit > 9) {
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    sum *= 3;
    for (int i = length - 1; i >= 0; i -= 2) {
      int digit = s.charAt(i) - '0';
      if (digit < 0 || digit > 9) {
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    return sum % 10 == 0;
  }

  public static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns)
      throws NotFoundException {
    // This fills counters with the run widths starting at rowOffset. The loop then keeps the
    // pattern index with the lowest variance under MAX_AVG_VARIANCE.
    OneDReader.recordPattern(row, rowOffset, counters);
    float bestVariance = MAX_AVG_VARIANCE;
    int bestMatch = -1;
    int max = patterns.length;
    for (int i = 0; i < max; i++) {
      float variance = OneDReader.patternMatchVariance(counters, patterns[i], MAX_INDIVIDUAL_VARIANCE);
      // The comparison is strict, so on a tie the earlier pattern index wins.
      if (variance < bestVariance) {
        bestMatch = i;
        bestVariance = variance;
      }
    }
    if (bestMatch < 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    return bestMatch;
  }

  public static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern)
      throws NotFoundException {
    return findGuardPatternWithCounters(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
  }

  /**
   * The caller must pass counters set to zero, because the first run is added to whatever
   * counters[0] already holds. On success, this returns {start, end}, where end is the first pixel
   * after the pattern.
   */
  public static int[] findGuardPatternWithCounters(BitArray row, int rowOffset, boolean whiteFirst,
                                                   int[] pattern, int[] counters) throws NotFoundException {
    int patternLength = pattern.length;
    int width = row.getSize();
    int x;
    if (whiteFirst) {
      x = row.getNextUnset(rowOffset);
    } else {
      x = row.getNextSet(rowOffset);
    }
    boolean isWhite = whiteFirst;
    int counterPosition = 0;
    int patternStart = x;
    for (; x < width; x++) {
      // The XOR is true when the pixel has the colour of the current run: a set bit while counting
      // black, or an unset bit while counting white.
      if (row.get(x) ^ isWhite) {
        counters[counterPosition]++;
      } else {
        int lastPosition = patternLength - 1;
        if (counterPosition == lastPosition) {
          if (OneDReader.patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
            return new int[]{patternStart, x};
          }
          // drop the first two counters and keep looking
          patternStart += counters[0] + counters[1];
          // For a three-run pattern, failed counters [a, b, c] become [c, 1, 0] after this shift
          // and the new-run step below. Dropping two runs keeps the colour of the first counted
          // run the same.
          int remaining = patternLength - 2;
          System.arraycopy(counters, 2, counters, 0, remaining);
          counters[remaining] = 0;
          counters[lastPosition] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        // The pixel that changed colour is the first pixel of the new run.
        counters[counterPosition] = 1;
        isWhite ^= true;
      }
    }
    // The row ended before every run was filled with an acceptable match.
    throw NotFoundException.getNotFoundInstance();
  }

  public static int[] findStartGuard(BitArray row) throws NotFoundException {
    boolean more = true;
    int[] modulations = new int[START_END_PATTERN.length];
    int[] startRange = null;
    int nextStart = 0;
    while (more) {
      Arrays.fill(modulations, 0, START_END_PATTERN.length, 0);
      startRange = findGuardPatternWithCounters(
              row, nextStart, false, START_END_PATTERN, modulations);
      int start = startRange[0];
      nextStart = startRange[1];
      // Make sure there is a quiet zone at least as big as the start pattern before the barcode.
      // If this check would run off the left edge of the image, do not accept this barcode.
      int quietStart = start - (nextStart - start);
      // If the guard spans pixels 10 to 13, its width is 3 and pixels 7 to 10 must all be white.
      // When quietStart is negative, more stays true, and the search goes on from nextStart rather
      // than accepting a guard at the edge.
      if (quietStart >= 0) {
        more = !row.isRange(quietStart, start, false);
      }
    }

    return startRange;
  }

  public int[] findStartPattern(BitArray row, int rowOffset) throws NotFoundException {
    return findGuardPattern(row, rowOffset, false, START_END_PATTERN);
  }

  @Override
  public ScanResult decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
    int[] startRange = findStartGuard(row);
    return this.decodeBody(rowNumber, row, startRange, hints);
  }

  public abstract int decodeMiddle(BitArray row,
                                   int[] startRange,
                                   StringBuilder resultString) throws NotFoundException;

  public ScanResult decodeBody(int rowNumber, BitArray row, int[] startRange, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
    ResultPointCallback2 callback =
            hints == null ? null : (ResultPointCallback2) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

    if (callback != null) {
      // Each callback gets the midpoint of a guard, or the boundary where the end guard search
      // starts, on the current row.
      callback.foundPossibleResultPoint(new ResultPoint((startRange[0] + startRange[1]) / 2.0f, rowNumber));
    }

    StringBuilder result = resultBuilder;
    result.setLength(0);
    int endStart = decodeMiddle(row, startRange, result);

    if (callback != null) {
      callback.foundPossibleResultPoint(new ResultPoint(endStart, rowNumber));
    }

    // The end guard is searched from the offset that decodeMiddle returned.
    int[] endRange = findStartPattern(row, endStart);

    if (callback != null) {
      callback.foundPossibleResultPoint(new ResultPoint((endRange[0] + endRange[1]) / 2.0f, rowNumber));
    }

    // Make sure there is a quiet zone at least as big as the end pattern after the barcode.
    int end = endRange[1];
    // An end guard spanning pixels 90 to 93 needs pixels 93 to 96 white, and 96 must be less than
    // the row size. A quiet zone that runs past the edge is rejected.
    int quietEnd = end + (end - endRange[0]);
    if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) {
      throw NotFoundException.getNotFoundInstance();
    }

    String resultString = result.toString();
    // results shorter than 8 chars are rejected
    if (resultString.length() < 8) {
      throw FormatException.getFormatInstance();
    }
    // isValidChecksum is an overridable hook. By default it applies checkStandardChecksum.
    if (!isValidChecksum(resultString)) {
      throw ChecksumException.getChecksumInstance();
    }

    float left = (startRange[1] + startRange[0]) / 2.0f;
    float right = (endRange[1] + endRange[0]) / 2.0f;
    BarcodeFormat format = getBarcodeFormat();
    ScanResult result1 = new ScanResult(resultString,
            null, // no natural byte representation for these barcodes
            new ResultPoint[]{
                    new ResultPoint(left, rowNumber),
                    new ResultPoint(right, rowNumber)},
            format);

    int extensionLength = 0;

    try {
      // The extension is looked for right after the end guard. Any ReaderException is ignored, so
      // the main result stands and extensionLength stays 0.
      ScanResult extensionResult =
              extensionReader.decode(rowNumber, row, endRange[1]);
      result1.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.getText());
      result1.putAllMetadata(extensionResult.getResultMetadata());
      result1.addResultPoints(extensionResult.getResultPoints());
      extensionLength = extensionResult.getText().length();
    } catch (ReaderException ignored) {
    }

    int[] allowedExtensions =
            hints == null ? null : (int[]) hints.get(DecodeHintType.ALLOWED_EAN_EXTENSIONS);
    // With the hint {2, 5}, a row that has no extension (length 0) is rejected. To also accept
    // rows without an extension, the list must include 0.
    if (allowedExtensions != null) {
      boolean valid = false;
      for (int length : allowedExtensions) {
        if (extensionLength == length) {
          valid = true;
          break;
        }
      }
      if (!valid) {
        throw NotFoundException.getNotFoundInstance();
      }
    }

    // Only EAN-13 and UPC-A text gets a country lookup. A null answer adds no metadata.
    if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) {
      String countryID = countryLookup.lookupCountry(resultString);
      if (countryID != null) {
        result1.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, countryID);
      }
    }

    return result1;
  }

  public boolean isValidChecksum(String snippet) throws FormatException {
    return checkStandardChecksum(snippet);
  }

  public abstract BarcodeFormat getBarcodeFormat();
}
