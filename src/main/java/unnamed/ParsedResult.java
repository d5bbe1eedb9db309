/*
 * Base for decoded barcode results: it stores a type and uses the subclass display text as
 * toString.
 */
package unnamed;

import com.dcloud.zxing2.client.result.ParsedResultType;

/**
 * Abstraction for a Barcode result that has been parsed and interpreted.
 */
public abstract class ParsedResult {

  public final ParsedResultType type;

  public ParsedResult(ParsedResultType type) {
    this.type = type;
  }

  public final ParsedResultType getType() {
    return type;
  }

  /**
   * Null or empty values are skipped, and a newline goes before each value only when text already
   * exists; appending "a", "", "b" to an empty builder yields "a\nb".
   */
  public static void appendValue(String value, StringBuilder result) {
    if (value == null || value.isEmpty()) {
      return;
    }
    if (result.length() > 0) {
      result.append('\n');
    }
    result.append(value);
  }

  public static void appendValues(String[] values, StringBuilder result) {
    if (values != null) {
      for (String value : values) {
        appendValue(value, result);
      }
    }
  }

  public abstract String getDisplayText();

  @Override
  public final String toString() {
    return getDisplayText();
  }

}
