package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Play times as TimeFormatter gives them, plus the count-down parts to a start time and a few date
 * helpers.
 */
public class TimeUtils extends TimeFormatter {

    /** A duration given as seconds in text ("12.5"); text that is no number shows as 00:00. */
    public static String formatDuration(String seconds) {
        try {
            return format((long) (Float.parseFloat(seconds) * 1000));
        } catch (NumberFormatException | NullPointerException e) {
            return format(0L);
        }
    }

    public static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long remaining(long startTime) {
        return Math.max(0L, startTime - currentTime());
    }

    /** Whole days left until startTime (ms). */
    public static long getDays(long startTime) {
        return remaining(startTime) / (24L * 60 * 60 * 1000);
    }

    /** Hours left beyond the whole days. */
    public static long getHours(long startTime) {
        return remaining(startTime) / (60L * 60 * 1000) % 24;
    }

    /** Minutes left beyond the whole hours. */
    public static long getMinutes(long startTime) {
        return remaining(startTime) / (60L * 1000) % 60;
    }

    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
