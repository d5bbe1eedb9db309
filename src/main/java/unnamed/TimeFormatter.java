/*
 * Splits milliseconds into whole hours, minutes and seconds, dropping leftover milliseconds, and
 * formats them with US digits; formatTime and formatDuration are plain aliases of format.
 */
package unnamed;

import java.util.Locale;

/**
 * A play time in milliseconds as "mm:ss", or "h:mm:ss" from an hour on.
 */
public class TimeFormatter {

    public static String format(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        // Example: 3,725,000 ms is 3725 s, which gives 1:02:05; 125,000 ms gives 02:05.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static String formatTime(long millis) {
        return format(millis);
    }

    public static String formatDuration(long millis) {
        return format(millis);
    }
}
