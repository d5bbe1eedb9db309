/*
 * Finds the start guard once with the 1-1-2 pattern and hands the same guard range to both row
 * decoders. A NotFoundException from the guard search stops decoding before either decoder runs.
 */
package unnamed;

import com.dcloud.zxing2.NotFoundException;
import com.dcloud.zxing2.ReaderException;

/**
 * Decodes a row with one reader and falls back to the other when it fails.
 */
public final class DualBarcodeReader {

  public final PrimaryRowDecoder primaryReader;
  public final FallbackRowDecoder fallbackReader;


  public DualBarcodeReader() {
    primaryReader = new PrimaryRowDecoder();
    fallbackReader = new FallbackRowDecoder();
  }

  public static final int[] PATTERN_HINT = {1, 1, 2};

  public ScanResult decode(int rowNumber, BitArray row, int rowOffset) throws NotFoundException {
    int[] startGuardRange =
        UpcEanReader.findGuardPattern(
            row,
            rowOffset,
            false,
            PATTERN_HINT);

    // Only a ReaderException from the primary decoder triggers the fallback. An exception from the
    // fallback reaches the caller.
    try {
      return primaryReader.decodeRow(rowNumber, row, startGuardRange);
    } catch (ReaderException re) {
      return fallbackReader.decodeRow(rowNumber, row, startGuardRange);
    }
  }
}
