package unnamed;

/**
 * Handles text of the form {@code urlto:<host>:<target>} (prefix "urlto:" or "URLTO:"); the host part may be empty.
 */
public final class UrlToSchemeHandler extends SchemeHandler2 {

    @Override
    public ParsedUrl parse(ScanResult result) {
        String text = SchemeHandler2.getText(result);
        if ((text.startsWith("urlto:") || text.startsWith("URLTO:"))) {
            String host = null;
            // Six is the prefix length. For "urlto:h:t", n is 7, which gives host "h" and target
            // "t".
            int n = text.indexOf(':', 6);
            // Text with no second colon is rejected.
            if (n < 0) {
                return null;
            }
            // n == 6 means the host is empty; it stays null rather than "".
            if (n > 6) {
                host = text.substring(6, n);
            }
            String target = text.substring(n + 1);
            return new ParsedUrl(target, host);
        }

        return null;
    }
}
