package unnamed;

/**
 * LogReportUtils's reports under the class name these callers use.
 */
public class Analytics extends LogReportUtils {
    /**
     * The page name reported for the screen a blink was opened from; the name is reported as given.
     */
    public static String getBlinkFromLabel(String fromPage) {
        return fromPage == null ? "" : fromPage;
    }
}
