/*
 * Static helpers that queue tracking records on Aliyun log producer clients and keep the data
 * those records share. Click, exposure, event and page-view calls hand their arguments to the
 * LogData or OldLogData builders. upJson instead wraps a raw JSON string in a Log and queues it on
 * a client for the named log store, built on first use by AliLogConfig.generateClient and cached.
 * Per-page URL parameters live in urlParamsMap from setUrlParams until removeUrlParams, and
 * setAliUtm merges them into a tracking map. Counters persist in a SharedPreferences file that
 * opens only once AnalyzeInit.AnalyzeContext is set.
 */
package net.torrilor.analysis.aliLog;

import android.content.SharedPreferences;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.bean.OldLogData;
import net.torrilor.analysis.bi.bean.LogData;
import net.torrilor.analysis.init.AnalyzeInit;

public class AliLogAnalysis {

    /**
     * Keyed by PageTrace.pageKey. It is a plain HashMap, so concurrent callers of setUrlParams and
     * removeUrlParams share it without locking.
     */
    public static Map<String, Map<String, Object>> urlParamsMap = new HashMap<>();
    /**
     * Cache of one producer client per log store name, filled lazily by upJson(String, String).
     */
    public static Map<String, LogProducerClient> logStoreClients = new ConcurrentHashMap<>();


    public static final String ALI_NAME = "ali_up_info";
    private static SharedPreferences aliLogPref;

    /**
     * Returns 0 both when the key was never stored and when no context exists yet to open the
     * preferences.
     */
    public static long getAliCount(String key) {
        SharedPreferences pref = getSharedPreferences();

        if (pref == null)
            return 0;
        else return pref.getLong(key, 0);
    }

    /**
     * Every record carries the JSON text under "json" and a string flag "isTest" taken from
     * AnalyzeInit.IS_DEBUG.
     */
    public static Log getLog(String json) {
        Log logger = new Log();
        logger.putContent("json", json);
        logger.putContent("isTest", AnalyzeInit.IS_DEBUG ? "true" : "false");
        return logger;
    }

    /**
     * Opens the file lazily in mode 0 (private). While the context is null it returns null without
     * caching, so a later call can still succeed.
     */
    private static SharedPreferences getSharedPreferences() {
        if (aliLogPref == null) {
            if (AnalyzeInit.AnalyzeContext != null) {
                aliLogPref = AnalyzeInit.AnalyzeContext.getSharedPreferences(ALI_NAME, 0);
            }
        }

        return aliLogPref;
    }

    /**
     * Does nothing for a null trace or an unknown page key, and any exception is printed rather
     * than thrown.
     */
    public static void removeUrlParams(PageTrace pageTrace) {
        try {
            if (pageTrace != null
                    && urlParamsMap != null && urlParamsMap.containsKey(pageTrace.pageKey)) {
                urlParamsMap.remove(pageTrace.pageKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * commit() writes synchronously. When the preferences cannot be opened yet, the value is
     * silently not stored.
     */
    public static void setAliCount(String key, long count) {
        if (count > Long.MAX_VALUE)
            count = 1;

        SharedPreferences pref = getSharedPreferences();
        if (pref != null)
            pref.edit().putLong(key, count).commit();
    }

    /**
     * Order matters, because later puts overwrite earlier ones. The stored URL parameters go in
     * first, then the three source fields, then the UTM map. For example, a URL parameter "dc_sid"
     * is replaced by the source bean's value. trackingMap must not be null.
     */
    public static void setAliUtm(String pageParams, Map<String, Object> trackingMap) {

        Map<String, Object> urlParams = null;
        if (urlParamsMap != null && urlParamsMap.size() > 0) {
            urlParams = urlParamsMap.get(pageParams);
        }
        if (urlParams != null && urlParams.size() > 0) {
            trackingMap.putAll(urlParams);
        }

        trackingMap.put("c_first_ref", AnalysisConstants.sourceBean.getC_first_ref());
        trackingMap.put("c_first_page", AnalysisConstants.sourceBean.getC_first_page());
        trackingMap.put("dc_sid", AnalysisConstants.sourceBean.getDc_sid());

        trackingMap.putAll(AnalysisConstants.getUtmInfoMap());
    }

    /**
     * Replaces any earlier map for the same page. A null map may be stored, and setAliUtm then
     * treats it as no parameters.
     */
    public static void setUrlParams(PageTrace pageTrace, Map<String, Object> urlParamMap) {
        if (pageTrace != null) {
            urlParamsMap.put(pageTrace.pageKey, urlParamMap);
        }
    }

    /**
     * The action is fixed to "system" here, unlike upEvent, where the caller supplies it.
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

    /**
     * The same click is sent twice, once through OldLogData and once through LogData, so both sets
     * of stores receive it.
     */
    public static void upClick(String destPageUrl, String trackingCode, Map<String, Object> trackingMap, PageTrace pageTrace, PageTrace referTrace) {
        new OldLogData()
                .addDestPageUrl(destPageUrl)
                .addTrackingCode(trackingCode)
                .addCurrentPage(pageTrace)
                .addReferPage(referTrace)
                .addTrackInfo(trackingMap)
                .upClick();

        new LogData()
                .addDestPageUrl(destPageUrl)
                .addTrackingCode(trackingCode)
                .addCurrentPage(pageTrace)
                .addReferPage(referTrace)
                .addTrackInfo(trackingMap)
                .upClick();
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

    /**
     * Sends the exposure through both builders: V1 uses OldLogData and V2 uses LogData.
     */
    public static void upExpose(String destPageUrl, String trackingCode, Map<String, Object> trackingMap, PageTrace pageTrace, PageTrace referTrace) {
        upExposeV1(destPageUrl, trackingCode, trackingMap, pageTrace, referTrace);
        upExposeV2(destPageUrl, trackingCode, trackingMap, pageTrace, referTrace);
    }

    public static void upExposeV1(String destPageUrl, String trackingCode, Map<String, Object> trackingMap, PageTrace pageTrace, PageTrace referTrace) {
        new OldLogData()
                .addDestPageUrl(destPageUrl)
                .addTrackingCode(trackingCode)
                .addCurrentPage(pageTrace)
                .addReferPage(referTrace)
                .addTrackInfo(trackingMap)
                .upExpose();
    }

    public static void upExposeV2(String destPageUrl, String trackingCode, Map<String, Object> trackingMap, PageTrace pageTrace, PageTrace referTrace) {
        new LogData()
                .addDestPageUrl(destPageUrl)
                .addTrackingCode(trackingCode)
                .addCurrentPage(pageTrace)
                .addReferPage(referTrace)
                .addTrackInfo(trackingMap)
                .upExpose();
    }

    /**
     * If client creation fails, nothing is cached and this JSON is dropped. The next call for that
     * store tries to build the client again.
     */
    public static void upJson(String logStoreName, String json) {
        LogProducerClient client = logStoreClients.get(logStoreName);
        if (client == null) {
            client = AliLogConfig.generateClient(logStoreName);
            if (client != null)
                logStoreClients.put(logStoreName, client);
        }
        if (client != null)
            upload(client, getLog(json));
    }

    public static void upPageView(Map<String, Object> trackingMap, PageTrace pageTrace, PageTrace referTrace) {
        new LogData()
                .addCurrentPage(pageTrace)
                .addReferPage(referTrace)
                .addTrackInfo(trackingMap)
                .upPageView();
    }

    /**
     * Exceptions from the SDK are printed and swallowed, so tracking failures never reach the
     * caller.
     */
    public static void upload(LogProducerClient client, Log logger) {
        try {
            if (client != null)
                client.addLog(logger, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an existing client, such as one of AliLogConfig's static fields, and bypasses the
     * logStoreClients cache.
     */
    public static void upJson(LogProducerClient client, String json) {
        if (client != null)
            upload(client, getLog(json));
    }
}
