/*
 * Holds the parts of a decoded email code: the recipient, CC and BCC address arrays, plus an
 * optional subject and body, tagged as EMAIL_ADDRESS. The display text appends each part in turn
 * through the base class helpers.
 */
package unnamed;

import com.dcloud.zxing2.client.result.ParsedResultType;

/**
 * Represents a parsed result that encodes an email address, as well as optional
 * subject and body text.
 */
public final class EmailAddressResult extends ParsedResult {

  public final String[] tos;
  public final String[] bcc;
  public final String[] ccs;
  public final String subject;
  public final String body;

  /**
   * Builds a single-recipient result in which CC, BCC, subject and body are all null.
   */
  public EmailAddressResult(String to) {
    this(new String[]{to}, null, null, null, null);
  }

  public EmailAddressResult(String[] tos, String[] ccs, String[] bccs, String subject, String body) {
    super(ParsedResultType.EMAIL_ADDRESS);
    this.tos = tos;
    this.ccs = ccs;
    this.bcc = bccs;
    this.subject = subject;
    this.body = body;
  }

  /** @deprecated use {@link #getTos()} */ @Deprecated
  public String getEmailAddress() {
    // Returns the first recipient, or null when the array is null or empty.
    return tos == null || tos.length == 0 ? null : tos[0];
  }

  public String[] getTos() {
    return tos;
  }

  public String[] getCCs() {
    return ccs;
  }

  public String[] getBcc() {
    return bcc;
  }

  public String getSubject() {
    return subject;
  }

  public String getBody() {
    return body;
  }

  /**
   * @deprecated without replacement
   */
  @Deprecated
  public String getMailtoURI() {
    return "mailto:";
  }

  @Override
  public String getDisplayText() {
    StringBuilder result = new StringBuilder(30);
    appendValues(tos, result);
    appendValues(ccs, result);
    appendValues(bcc, result);
    appendValue(subject, result);
    appendValue(body, result);
    return result.toString();
  }

}
