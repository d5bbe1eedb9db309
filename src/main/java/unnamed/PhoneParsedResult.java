/*
 * Parsed barcode result of type TEL that holds a number, a tel URI and a title, all final and
 * exposed through getters.
 */
package unnamed;

import com.dcloud.zxing2.client.result.ParsedResultType;

/**
 * <p>Represents a parsed result that encodes a telephone number.</p>
 *
 */
public final class PhoneParsedResult extends ParsedResult {

  public final String number;
  public final String telURI;
  public final String title;

  public PhoneParsedResult(String number, String telURI, String title) {
    super(ParsedResultType.TEL);
    this.number = number;
    this.telURI = telURI;
    this.title = title;
  }

  public String getNumber() {
    return number;
  }

  /**
   * @return URI for the telephone number
   */
  public String getTelURI() {
    return telURI;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public String getDisplayText() {
    // The display text joins the number, then the title, through ParsedResult.appendValue; the tel
    // URI is not part of it.
    StringBuilder result = new StringBuilder(20);
    appendValue(number, result);
    appendValue(title, result);
    return result.toString();
  }
}
