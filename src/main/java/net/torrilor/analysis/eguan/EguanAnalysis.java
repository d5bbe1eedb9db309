/*
 * Offers page view and event tracking entry points. The shorter overloads fill in null params or
 * the current and referer pages from AnalysisConstants, captured at call time, and delegate to the
 * four-argument versions. Every public method returns at once when AnalyzeInit.AnalyzeContext is
 * null, so nothing runs before AnalyzeInit.init. The four-argument track enriches the params map
 * in place with page, device and A/B fields.
 */
package net.torrilor.analysis.eguan;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.init.AnalyzeInit;
import net.torrilor.analysis.utils.AnalysisJsonUtils;
import net.torrilor.analysis.utils.mmkv.BILocalKV;

import unnamed.DeviceUtils;

public class EguanAnalysis {

    public static void pageView(String pageName) {
        pageView(pageName,
                null,
                AnalysisConstants.getCurrent(),
                AnalysisConstants.getReferer());
    }

    public static void pageView(String pageName, Map<String, Object> params) {
        pageView(pageName,
                params,
                AnalysisConstants.getCurrent(),
                AnalysisConstants.getReferer());
    }

    public static void pageView(String pageName, PageTrace current, PageTrace refer) {
        pageView(pageName,
                null,
                current,
                refer);
    }


    public static void pageView(String pageName, Map<String, Object> params, PageTrace current, PageTrace refer) {
        if (AnalyzeInit.AnalyzeContext == null) return;
        // A null params becomes a fresh empty map, so later steps never need a null check.
        if (params == null) {
            params = new HashMap<>();
        }
    }

    /**
     * Writes page_key and path only when current is non-null, using "" for empty values. refer is
     * always written, as "" when refer or its path is empty.
     */
    private static void injectPageInfo(Map<String, Object> extPropertysMap, PageTrace current, PageTrace refer) {
        if (current != null) {
            extPropertysMap.put("page_key", AnalysisJsonUtils.isNotEmpty(current.pageKey) ? current.pageKey : "");
            extPropertysMap.put("path", AnalysisJsonUtils.isNotEmpty(current.path) ? current.path : "");
        }
        extPropertysMap.put("refer", refer != null && AnalysisJsonUtils.isNotEmpty(refer.path) ? refer.path : "");
    }


    public static void track(String action) {
        track(action,
                null,
                AnalysisConstants.getCurrent(),
                AnalysisConstants.getReferer());
    }


    public static void track(String action, Map<String, Object> params) {
        track(action,
                params,
                AnalysisConstants.getCurrent(),
                AnalysisConstants.getReferer());
    }

    public static void track(String action, PageTrace current, PageTrace refer) {
        track(action,
                null,
                current,
                refer);
    }

    public static void trackNoSys(String action, Map<String, Object> params) {
        if (AnalyzeInit.AnalyzeContext == null) return;
    }

    /**
     * Writes into the caller's map, so a map passed in gains the cn_ keys after the call.
     */
    public static void track(String action, Map<String, Object> params, PageTrace current, PageTrace refer) {
        if (AnalyzeInit.AnalyzeContext == null) return;
        if (params == null) {
            params = new HashMap<>();
        }
        // With a null current page, cn_pageKey and cn_path are left out, while cn_refer below is
        // always set.
        if (current != null) {
            params.put("cn_pageKey", AnalysisJsonUtils.isNotEmpty(current.pageKey) ? current.pageKey : "");
            params.put("cn_path", AnalysisJsonUtils.isNotEmpty(current.path) ? current.path : "");
        }
        params.put("cn_refer", refer != null && AnalysisJsonUtils.isNotEmpty(refer.path) ? refer.path : "");
        // The browser id from DeviceUtils serves as the device id, and the A/B JSON comes from
        // local storage on each call.
        params.put("cn_deviceId", DeviceUtils.getBrowserId(AnalyzeInit.AnalyzeContext));
        params.put("cn_abtesting", BILocalKV.getLocalABJson());
    }



    public static void interceptUrl(String host, Object whiteList) {
        if (AnalyzeInit.AnalyzeContext == null) return;
    }


    public static void profileSet(String property, Object value) {
        if (AnalyzeInit.AnalyzeContext == null) return;
    }

    public static void alias(String aliasId, String currentId) {
        if (AnalyzeInit.AnalyzeContext == null) return;
    }

    public static void setPushID(String pushType, String category) {
        if (AnalyzeInit.AnalyzeContext == null) return;
    }

}
