package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.Carousel;

/**
 * The app's event reports of LogReportUtils under the names their callers use.
 */
public class AnalyticsUtils extends LogReportUtils {

    public static Map<String, Object> getBlinkParams(BlinkBean blink) {
        return getBlinkReportData(blink);
    }

    public static void track(String type, Map<String, Object> params) {
        uploadEvent(type, params);
    }

    public static void trackEvent(String type, String subType, Map<String, Object> params) {
        uploadEvent(type, subType, params == null ? new HashMap<>() : params);
    }

    public static void reportEvent(String type, String subType, Map<String, Object> params) {
        uploadEvent(type, subType, params == null ? new HashMap<>() : params);
    }

    public static void trackEvent(String type, Map<String, Object> params, PageTrace current, PageTrace referer) {
        uploadEvent(type, params, current, referer);
    }

    public static void s(String type, Map<String, Object> params, PageTrace current, PageTrace referer) {
        uploadEvent(type, params, current, referer);
    }

    public static void trackPageView(Map<String, Object> params, PageTrace current, PageTrace referer) {
        uploadPageView(params == null ? new HashMap<>() : params, current, referer);
    }

    public static void m(Map<String, Object> params, PageTrace current, PageTrace referer) {
        trackPageView(params, current, referer);
    }

    /**
     * A click on a link: the event with the url as its sub-type.
     */
    public static void trackClick(String type, String url, Map<String, Object> params) {
        uploadEvent(type, url, params == null ? new HashMap<>() : params);
    }

    public static void uploadExposure(String pageUrl, String subType, Map<String, Object> params,
                                      PageTrace current, PageTrace referer) {
        exposeEvent(pageUrl, subType, params, current, referer);
    }

    public static void reportExposure(Map<String, Object> params, String tag) {
        exposeFeed(params, tag);
    }

    public static void reportCourseExposure(Map<String, Object> params, String tag) {
        exposeFeed(params, tag);
    }

    public static void uploadCarouselExposure(Carousel carousel, int position) {
        exposeBanner(carousel, position);
    }

    public static void trackEbookDownload(String bookId) {
        uploadBookDownload(bookId);
    }
}
