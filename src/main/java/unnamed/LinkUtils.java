package unnamed;

import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Web addresses in text: whether a text is one, and the first one a text holds.
 */
public class LinkUtils {

    public static boolean isLink(String text) {
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    public static boolean isValidUrl(String text) {
        return isLink(text);
    }

    public static String extractUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }
}
