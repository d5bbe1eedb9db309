/*
 * Builds a legacy-format analytics event and sends it. Callers chain the add* setters to fill
 * request-header fields, tracking info and action details, then call upExpose or upClick. Either
 * call serializes the whole object to JSON through generateLog. Before serializing, generateLog
 * stamps a counter-specific log id, the current series id, the current page's URL query values,
 * first-source and UTM data, and AB tracking. RequestHeader reads locale, user agent, session,
 * OAID, browser id and segment once, when this object is constructed.
 */
package net.torrilor.analysis.bi.bean;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.AliLogConfig;
import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.analysis.init.AnalyzeInit;
import net.torrilor.analysis.utils.AnalysisJsonUtils;
import net.torrilor.analysis.utils.AnalysisUtils;
import net.torrilor.analysis.utils.mmkv.BILocalKV;

import unnamed.OaidCache;
import unnamed.DeviceUtils;
import unnamed.LogUtils;
import unnamed.StringUtils;

public class OldLogData {
    public MobileHeader mobileHeader = new MobileHeader();

    public Header header = new Header();

    public RequestHeader requestHeader = new RequestHeader();

    /**
     * Set only in generateLog, from BILocalKV keyed by the counter name, so exposures and clicks
     * draw ids from separate sequences.
     */
    public long log_id;

    public Map<String, Object> trackingInfo = new HashMap<>();

    public Long totalTime = 0l;

    public String errorMessageKey = "";

    public String clickParameters = "";

    public String destPageUrl;

    public String action;

    public String actionObject;

    public String actionObjectAuthor;

    public String seriesId;

    /**
     * Replaced wholesale by generateLog, so anything put here beforehand is not sent.
     */
    public Map<Integer,Object> ab_tracking=new HashMap<>();

    /**
     * Used both as the BILocalKV id-counter key and as the suffix of the debug log tag.
     */
    public static final String BI_OLD_EXPOSE_COUNT ="bi_old_expose_count";

    public static final String BI_OLD_CLICK_COUNT="bi_old_click_count";

    /**
     * Returns "" without a context. On API 24+ it takes the first entry of the locale list,
     * otherwise the single configuration locale, and formats language-country, e.g. "en-US", or
     * "en-" when no country is set.
     */
    private String getLocale(){
        if(AnalyzeInit.AnalyzeContext==null) return "";
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = AnalyzeInit.AnalyzeContext.getResources().getConfiguration().getLocales().get(0);
        } else{
            locale =  AnalyzeInit.AnalyzeContext.getResources().getConfiguration().locale;
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Inner class so its initializers can call getLocale; they run when OldLogData creates it,
     * fixing these values at construction time.
     */
    public class RequestHeader{
        public String path = "";

        public String referer = "";

        public String pageKey = "";

        public String trackingCode="";

        public String locale = getLocale();

        public String userAgent = AnalysisUtils.getUA();

        public String sessionId = AnalyzeInit.SESSION_ID;

        public String oaid = OaidCache.getOaid();

        public String browserId= DeviceUtils.getBrowserId(AnalyzeInit.AnalyzeContext);

        public int c_segment = DeviceUtils.getSegment();
    }


    /**
     * Caches the user agent globally only when it is still unset; a failure is printed and
     * ignored.
     */
    public OldLogData() {
        if(AnalyzeInit.USER_AGENT==null){
            try{
                AnalyzeInit.USER_AGENT= AnalysisUtils.getUA();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    // Fills in ids and tracking data, then serializes this object to JSON; null on failure.
    private  String generateLog(String count) {
        try {
            // Each call takes a fresh id, so sending the same object twice produces two ids.
            log_id = BILocalKV.getLogId(count);
            this.seriesId = AnalysisConstants.sSeries.SeriesId;

            // Query values for the current page go in first, so the fixed source keys and UTM
            // entries below overwrite any same-named keys, as they also overwrite keys added
            // through addTrackInfo.
            if(LogAnalysis.urlParamsMap!=null&&LogAnalysis.urlParamsMap.size()>0) {
                Map<String,Object> query=LogAnalysis.urlParamsMap.get(AnalysisConstants.current);
                if(query!=null&&query.size()>0){
                    trackingInfo.putAll(query);
                }
            }

            trackingInfo.put("c_first_ref",AnalysisConstants.sourceBean.getC_first_ref());
            trackingInfo.put("c_first_page",AnalysisConstants.sourceBean.getC_first_page());
            trackingInfo.put("dc_sid",AnalysisConstants.sourceBean.getDc_sid());
            trackingInfo.putAll(AnalysisConstants.getUtmInfoMap());

            ab_tracking=AnalysisConstants.getAbTracking();
            // Any exception in these steps makes the method return null, and that null is what
            // upLog receives.
            String result = AnalysisJsonUtils.createJson(this);
            LogUtils.log("BI_OLD_LOG_"+count,"json: "+result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public OldLogData addPath(String path) {
        // Null or empty input is normalized to "", matching the other header setters.
        this.requestHeader.path = StringUtils.isEmpty(path) ? "" : path;
        return this;
    }

    public OldLogData addReferer(String referer) {
        this.requestHeader.referer = StringUtils.isEmpty(referer) ? "" : referer;
        return this;
    }

    /**
     * A null page leaves the referer unchanged; a page with an empty path clears it to "".
     */
    public OldLogData addReferPage(PageTrace referPage) {
        if (referPage != null) {
            this.requestHeader.referer = StringUtils.isNotEmpty(referPage.path) ? referPage.path : "";
        }
        return this;
    }

    public OldLogData addPageKey(String pageKey) {
        this.requestHeader.pageKey = StringUtils.isEmpty(pageKey) ? "" : pageKey;
        return this;
    }

    public OldLogData addTrackingCode(String trackingCode) {
        this.requestHeader.trackingCode = StringUtils.isEmpty(trackingCode) ? "" : trackingCode;
        return this;
    }

    /**
     * Keys that generateLog sets itself (c_first_ref, c_first_page, dc_sid, UTM keys) will replace
     * values put here.
     */
    public OldLogData addTrackInfo(String key, Object object) {
        this.trackingInfo.put(key, object);
        return this;
    }

    public OldLogData addTrackInfo(Map<String, Object> trackInfo) {
        if (trackInfo != null && trackInfo.size() > 0)
            this.trackingInfo.putAll(trackInfo);
        return this;
    }

    public OldLogData addTotalTime(long totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    /**
     * Empty input is ignored, keeping any earlier value; these action fields otherwise stay null.
     */
    public OldLogData addAction(String action) {
        if(StringUtils.isNotEmpty(action))
            this.action = action;
        return this;
    }

    public OldLogData addActionObject(String actionObject) {
        if(StringUtils.isNotEmpty(actionObject)) this.actionObject = actionObject;
        return this;
    }

    public OldLogData addDestPageUrl(String pageUrl) {
        if(StringUtils.isNotEmpty(pageUrl)) this.destPageUrl = pageUrl;
        return this;
    }

    public OldLogData addActionObjectAuthor(String actionObjectAuthor) {
        if(StringUtils.isNotEmpty(actionObjectAuthor)) this.actionObjectAuthor = actionObjectAuthor;
        return this;
    }

    /**
     * Sets path and pageKey together from one trace; a null trace changes neither.
     */
    public OldLogData addCurrentPage(PageTrace currentPage) {
        if (currentPage != null) {
            this.requestHeader.path = StringUtils.isNotEmpty(currentPage.path) ? currentPage.path : "";
            this.requestHeader.pageKey = StringUtils.isNotEmpty(currentPage.pageKey) ? currentPage.pageKey : "";
        }
        return this;
    }



    /**
     * Stamps and sends the event under the exposure config key; upClick does the same with the
     * click counter and key.
     */
    public void upExpose(){
        LogAnalysis.upLog(AliLogConfig.v1_client_expose,generateLog(BI_OLD_EXPOSE_COUNT));
    }

    public void upClick(){
        LogAnalysis.upLog(AliLogConfig.v1_client_click,generateLog(BI_OLD_CLICK_COUNT));
    }

}
