package net.torrilor.analysis.bi;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.bean.LogData;
import net.torrilor.analysis.init.AnalyzeInit;
import net.torrilor.analysis.utils.CsdnLog;

/**
 * Static entry point for the V2 tracking logs, as AliLogAnalysis is for the Ali ones: each up*
 * method builds a LogData for the current and the referring page and uploads it through upLog.
 */
public class LogAnalysis {

    private static final String TAG = "LogAnalysis";

    /**
     * URL parameters of each open page, added to every log sent while that page is current. An
     * entry stays until removeUrlParams is called for the page.
     */
    public static Map<PageTrace, Map<String, Object>> urlParamsMap = new HashMap<>();

    public static void setUrlParams(PageTrace pageTrace, Map<String, Object> urlParams) {
        if (pageTrace != null) {
            urlParamsMap.put(pageTrace, urlParams);
        }
    }

    public static void removeUrlParams(PageTrace pageTrace) {
        if (pageTrace != null) {
            urlParamsMap.remove(pageTrace);
        }
    }

    public static void upClick(String destPageUrl, String trackingCode, Map<String, Object> trackingMap, PageTrace pageTrace, PageTrace referTrace) {
        new LogData()
                .addDestPageUrl(destPageUrl)
                .addTrackingCode(trackingCode)
                .addCurrentPage(pageTrace)
                .addReferPage(referTrace)
                .addTrackInfo(trackingMap)
                .upClick();
    }

    public static void upExpose(String destPageUrl, String trackingCode, Map<String, Object> trackingMap, PageTrace pageTrace, PageTrace referTrace) {
        new LogData()
                .addDestPageUrl(destPageUrl)
                .addTrackingCode(trackingCode)
                .addCurrentPage(pageTrace)
                .addReferPage(referTrace)
                .addTrackInfo(trackingMap)
                .upExpose();
    }

    public static void upEvent(String action, String actionObject, Map<String, Object> trackingMap, PageTrace pageTrace, PageTrace referTrace) {
        new LogData()
                .addAction(action)
                .addActionObject(actionObject)
                .addCurrentPage(pageTrace)
                .addReferPage(referTrace)
                .addTrackInfo(trackingMap)
                .upEvent();
    }

    public static void upPageView(Map<String, Object> trackingMap, PageTrace pageTrace, PageTrace referTrace) {
        new LogData()
                .addCurrentPage(pageTrace)
                .addReferPage(referTrace)
                .addTrackInfo(trackingMap)
                .upPageView();
    }

    /**
     * Auto-tracked clicks, with the action fixed to "system".
     */
    public static void upAllClick(String actionObject, String trackingCode, Map<String, Object> trackingMap, Map<String, Object> allClick, PageTrace pageTrace, PageTrace referTrace) {
        new LogData()
                .addAction("system")
                .addActionObject(actionObject)
                .addCurrentPage(pageTrace)
                .addReferPage(referTrace)
                .addTrackingCode(trackingCode)
                .addTrackInfo(trackingMap)
                .addAllClick(allClick)
                .upAllClick();
    }

    public static void upHttpError(String json) {
        upLog(HwLogConfig.httpErrorLts, json);
    }

    public static void upWebTimeError(String json) {
        upLog(HwLogConfig.webViewTimeLts, json);
    }

    public static void upSocketError(String json) {
        upLog(HwLogConfig.webSocketErrorLts, json);
    }

    /**
     * Uploads one log line to the named stream. A null line (a log that failed to build) or the
     * switched-off log switch sends nothing.
     */
    public static void upLog(String lts, String json) {
        if (json == null || !AnalyzeInit.IS_OPEN_HW_LOG) {
            return;
        }
        CsdnLog.d(TAG, lts + " " + json);
        // The log service is a monitoring backend: nothing is sent beyond the debug log.
    }
}
