package unnamed;

import android.net.Uri;
import android.util.Patterns;
import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Finding and checking web addresses in text.
 */
public class UrlUtil {

    /** Every web address in the text, in order. */
    public static ArrayList<String> extractUrls(String text) {
        ArrayList<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    public static boolean isUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /** The address with a scheme (https when it has none), or "" when it is no web address. */
    public static String normalizeUrl(String url) {
        if (!isUrl(url)) {
            return "";
        }
        String trimmed = url.trim();
        return trimmed.startsWith("http://") || trimmed.startsWith("https://") ? trimmed : "https://" + trimmed;
    }

    /** The host of the address, or "" when it has none. */
    public static String parse(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url.trim()).getHost();
        return host == null ? "" : host;
    }
}
