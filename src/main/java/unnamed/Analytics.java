package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.bean.ReportDataBean;

/**
 * The app's event reports of LogReportUtils under the names their callers use.
 */
public class Analytics extends LogReportUtils {

    /**
     * Takes over the utm source of the clicked item's report data for the reports that follow.
     */
    public static void reportClick(ReportDataBean reportData) {
        setReportUtmSource(reportData);
    }

    public static void uploadEventDefault(String type, Map<String, Object> params) {
        uploadEvent(type, params);
    }

    public static void n(String type, Map<String, Object> params) {
        uploadEvent(type, params);
    }

    public static void trackEvent(String type, Map<String, Object> params) {
        uploadEvent(type, params);
    }

    public static void trackEvent(String type, String subType, Map<String, Object> params) {
        uploadEvent(type, subType, params == null ? new HashMap<>() : params);
    }

    public static void uploadEventWithDefaultTrace(String type, String subType, Map<String, Object> params) {
        uploadEvent(type, subType, params);
    }

    public static void trackPageEvent(String type, String subType, Map<String, Object> params, PageTrace current, PageTrace referer) {
        uploadEvent(type, subType, params == null ? new HashMap<>() : params, current, referer);
    }

    public static void uploadEventFull(String type, String subType, String extra, Map<String, Object> params,
                                       PageTrace current, PageTrace referer) {
        uploadEvent(type, subType, extra, params, current, referer);
    }

    public static void uploadPageViewTraced(Map<String, Object> params, PageTrace current, PageTrace referer) {
        uploadPageView(params == null ? new HashMap<>() : params, current, referer);
    }

    public static void trackWebModuleExposure(String pageUrl, String subType, Map<String, Object> params,
                                              PageTrace current, PageTrace referer) {
        exposeEvent(pageUrl, subType, params, current, referer);
    }

    public static void trackEbookDownload(String bookId) {
        uploadBookDownload(bookId);
    }

    /**
     * The page name reported for the screen a blink was opened from; the name is reported as given.
     */
    public static String getBlinkFromLabel(String fromPage) {
        return fromPage == null ? "" : fromPage;
    }
}
