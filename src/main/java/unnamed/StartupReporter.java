package unnamed;

import net.torrilor.csdnplus.activity.OriginActivity;

/**
 * Reports that the app took long to start, from the first screen shown.
 */
public class StartupReporter {

    public static void reportStartup(OriginActivity activity) {
        LogReportUtils.uploadEvent("app_start_slow", null, activity.getCurrent(), activity.getReferer());
    }
}
