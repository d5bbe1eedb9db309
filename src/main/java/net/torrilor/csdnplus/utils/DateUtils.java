package net.torrilor.csdnplus.utils;

import java.util.Date;

/**
 * unnamed.DateUtils with the parse and format names the profile screens call.
 */
public class DateUtils extends unnamed.DateUtils {

    public static Date parseDate(String timeStr) {
        return parseDateTime(timeStr);
    }

    public static String formatDate(Date date) {
        return CSDNUtils.formatRelativeTime(date);
    }
}
