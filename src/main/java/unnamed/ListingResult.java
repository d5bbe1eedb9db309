package unnamed;

import java.util.List;

/**
 * Holds a BitMatrix2 header and a list of ResultPoint arrays. The list is kept as passed, not
 * copied.
 */
public final class ListingResult {

  public final BitMatrix2 header;
  public final List<ResultPoint[]> entries;

  public ListingResult(BitMatrix2 header, List<ResultPoint[]> entries) {
    this.header = header;
    this.entries = entries;
  }

  public BitMatrix2 getHeader() {
    return header;
  }

  public List<ResultPoint[]> getEntries() {
    return entries;
  }
}
