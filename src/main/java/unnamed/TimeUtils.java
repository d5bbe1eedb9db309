package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Play times as TimeFormatter gives them, plus the count-down parts of the time left to a start and a
 * few date helpers.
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

    /** Whole days in millisLeft, the time (ms) left until the start. */
    public static long getDays(long millisLeft) {
        return millisLeft / (24L * 60 * 60 * 1000);
    }

    /** Hours in millisLeft beyond the whole days. */
    public static long getHours(long millisLeft) {
        return millisLeft / (60L * 60 * 1000) % 24;
    }

    /** Minutes in millisLeft beyond the whole hours. */
    public static long getMinutes(long millisLeft) {
        return millisLeft / (60L * 1000) % 60;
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
