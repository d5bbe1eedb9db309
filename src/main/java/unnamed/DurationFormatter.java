package unnamed;

import java.util.Locale;

/**
 * A duration in milliseconds as "m:ss", or "h:mm:ss" from an hour on.
 */
public class DurationFormatter {

    public static String format(long durationMs) {
        long seconds = durationMs / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }
}
