package unnamed;

import android.content.Context;

/**
 * Display text of a list item, and the network checks the list items make before acting.
 */
public class TextFormatter {

    /** Null as "", otherwise the text without leading and trailing white space. */
    public static String format(String text) {
        return StringUtils2.formatContent(text);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * A count as the profile cards show it: above 10000 in units of 万 with the thousands digit
     * truncated ("1.2万", "2万"), otherwise the number; text that is no number stays as it is.
     */
    public static String formatCount(String count) {
        long n;
        try {
            n = Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return count;
        }
        if (n > 10000) {
            long thousands = (n / 1000) % 10;
            return thousands > 0 ? n / 10000 + "." + thousands + "万" : n / 10000 + "万";
        }
        return String.valueOf(n);
    }
}
