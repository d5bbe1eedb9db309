/*
 * Parses scanned text into an email result. A mailto URI yields recipient, cc, bcc, subject and
 * body fields, and any other text is accepted only as a single plain address.
 */
package unnamed;

import java.util.Map;
import java.util.regex.Pattern;

public final class MailtoResultParser extends SchemeHandler2 {

  public static final Pattern COMMA_PATTERN = Pattern.compile(",");

  @Override
  public EmailAddressResult parse(ScanResult result) {
    String rawText = SchemeHandler2.getText(result);
    // Only an all-lowercase or all-uppercase scheme is recognised, so "Mailto:" falls through to
    // the plain-address check below; both prefixes are 7 characters, which is the substring
    // offset.
    if (rawText.startsWith("mailto:") || rawText.startsWith("MAILTO:")) {
      // If it starts with mailto:, assume it is definitely trying to be an email address
      String hostEmail = rawText.substring(7);

      int queryStart = hostEmail.indexOf('?');
      if (queryStart >= 0) {
        hostEmail = hostEmail.substring(0, queryStart);
      }
      String emailAddress;
      try {
        // A malformed percent-encoding makes the whole parse return null.
        emailAddress = SchemeHandler2.urlDecode(hostEmail);
      } catch (IllegalArgumentException ignored) {
        return null;
      }
      String[] tos = null;
      if (!emailAddress.isEmpty()) {
        tos = COMMA_PATTERN.split(emailAddress);
      }

      String[] ccs = null;
      String[] bccs = null;
      String subject = null;
      String body = null;
      Map<String, String> nameValues = SchemeHandler2.parseNameValuePairs(rawText);
      if (nameValues != null) {
        if (tos == null) {
          String tosString = nameValues.get("to");
          if (tosString != null) {
            tos = COMMA_PATTERN.split(tosString);
          }
        }
        String ccString = nameValues.get("cc");
        if (ccString != null) {
          ccs = COMMA_PATTERN.split(ccString);
        }
        String bccString = nameValues.get("bcc");
        if (bccString != null) {
          bccs = COMMA_PATTERN.split(bccString);
        }
        subject = nameValues.get("subject");
        body = nameValues.get("body");
      }
      return new EmailAddressResult(tos, ccs, bccs, subject, body);
    }
    if (!EmailParser.isBasicallyValidEmailAddress(rawText)) {
      return null;
    }
    return new EmailAddressResult(rawText);
  }

}
