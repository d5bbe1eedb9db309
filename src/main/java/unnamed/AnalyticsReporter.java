package unnamed;

import java.util.Map;

import net.torrilor.analysis.PageTrace;

/**
 * The app's event reports of LogReportUtils under the names their callers use.
 */
public class AnalyticsReporter extends LogReportUtils {

    public static void uploadEventFull(String type, String subType, String extra, Map<String, Object> params,
                                       PageTrace current, PageTrace referer) {
        uploadEvent(type, subType, extra, params, current, referer);
    }

    public static void uploadPageViewDefault(Map<String, Object> params) {
        uploadPageView(params);
    }
}
