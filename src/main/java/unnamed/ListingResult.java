/*
 * Pairs a BitMatrix with a list of ResultPoint arrays; the list is stored as passed, so later
 * changes by the caller show through.
 */
package unnamed;

import java.util.List;
import com.google.zxing.common.BitMatrix;

public final class ListingResult {

  public final BitMatrix header;
  public final List<ResultPoint[]> entries;

  public ListingResult(BitMatrix header, List<ResultPoint[]> entries) {
    this.header = header;
    this.entries = entries;
  }

  public BitMatrix getHeader() {
    return header;
  }

  public List<ResultPoint[]> getEntries() {
    return entries;
  }
}
