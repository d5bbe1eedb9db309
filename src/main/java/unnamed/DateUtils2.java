/*
 * Formats epoch milliseconds, Date values and the current time as text with SimpleDateFormat,
 * building a new formatter on each call, and turns a count of seconds into a clock-style duration
 * string.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    public static String formatTime(long time, String format) {
        return (new SimpleDateFormat(format)).format(new Date(time));
    }

    public static String formatDate(Date date, String format) {
        return (new SimpleDateFormat(format)).format(date);
    }

    public static String now()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Splits seconds into hours, minutes and seconds. Hours appear only when nonzero and are not
     * padded, while minutes and seconds get a leading zero below 10. Example: 3725 gives 1 hour
     * with 125 left, then 2 minutes with 5 left, so "1:02:05"; 65 gives "01:05".
     */
    public static String formatDuration(long duration) {
        long hours = duration / 3600L;
        if (hours > 0L) {
            duration -= hours * 3600L;
        }

        long minutes = duration / 60L;
        if (minutes > 0L) {
            duration -= 60L * minutes;
        }

        String result = "";
        if (hours > 0L) {
            result = hours + ":";
        }

        if (minutes < 10L) {
            result = result + "0";
        }

        result = result + minutes + ":";
        if (duration < 10L) {
            result = result + "0";
        }

        result = result + duration;
        return result;
    }
}
