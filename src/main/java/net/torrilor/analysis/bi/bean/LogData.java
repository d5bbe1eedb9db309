/*
 * Builds one analytics record and uploads it as JSON. A caller creates a LogData, whose header,
 * device and request sections fill themselves during construction. The caller then chains the add
 * methods to set the action, pages and tracking parameters, and finishes with one up method. That
 * method runs generateLog, which assigns a log id, merges global URL, channel, utm and A/B data,
 * and serialises the whole object. It then passes the string to LogAnalysis.upLog on the channel
 * that matches the log type.
 */
package net.torrilor.analysis.bi.bean;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.HwLogConfig;
import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.analysis.init.AnalyzeInit;
import net.torrilor.analysis.utils.AnalysisJsonUtils;
import net.torrilor.analysis.utils.AnalysisUtils;
import net.torrilor.analysis.utils.mmkv.BILocalKV;

import unnamed.DeviceUtils;
import unnamed.Logger5;
import unnamed.OaidCache;
import unnamed.StringUtils2;

/*
 * Class description：bi日志bean,按照huaWei的要求的接口标准进行数据和bean的填充操作
 */
public class LogData {

    /**
     * Each of these names is the counter key that generateLog passes to BILocalKV.getLogId, one
     * key per log type.
     */
    public static final String BI_CLICK_COUNT = "bi_click_count";  //普通点击日志
    public static final String BI_ALL_COUNT = "bi_all_count";  //autoTrack 全埋点日志
    public static final String BI_EVENT_COUNT = "bi_event_count"; //事件的日志
    public static final String BI_EXPOSE_COUNT = "bi_expose_count"; //曝光日志
    public static final String BI_VIEW_COUNT = "bi_view_count"; //浏览日志
    /**
     * log_id and seriesId stay unset until generateLog fills them just before serialising.
     */
    public long log_id; //唯一标识
    public String seriesId;  //渠道统计ID

    public String errorMessageKey = ""; //错误的字段

    public String clickParameters = "";

    public Header header = new Header(); // 事件通用字段

    public MobileHeader mobileHeader = new MobileHeader(); // 用户设备信息

    public RequestHeader requestHeader = new RequestHeader(); //网络请求特有字段

    public String trackingCode; //鹰眼追踪Id（多次请求时的标识）

    public String path = ""; //浏览事件当前页地址

    public String referer = ""; //浏览事件来源页

    public String pageKey = ""; //浏览事件页面标识


    public String action = ""; //事件名称

    public String actionObject = ""; //事件对象		对象指被点击/浏览的元素，事件对象包含code和type，必传字段,举例{"code":"csdnid","type":"a_button"}

    public Map<String, Object> trackingInfo = new HashMap<>(); //事件参数


    /**
     * AB实验参数
     * {"code":"abHttpTz","exp":"ThreeGroup","name":"http接口调优","ver":"ver1","group":"B"}
     * ab.code = 实验的code
     * ab.exp = 实验类型
     * ab.name = 实验名称
     * ab.ver = 实验版本
     * ab.group = 实验组
     */
    public Map<Integer, Object> ab_tracking = new HashMap<Integer, Object>();

    public Map<String, Object> allClickInfo = new HashMap<>();

    /**
     * Field initialisers, including the three header sections, run before this body. This only
     * caches the UA in AnalyzeInit.USER_AGENT while it is still null, and a failure leaves it
     * null, so the next LogData tries again.
     */
    public LogData() {
        if (AnalyzeInit.USER_AGENT == null) {
            //防止部分用户更改webview的默认的ua，使得采用webview方式取出来的ua和后台统计脚本采用的ua不一致的情况出现。此处直接将ua进行在application里的赋值取出
            try {
                AnalyzeInit.USER_AGENT = AnalysisUtils.getUA();
            }catch (Exception ignored){
                ignored.printStackTrace();;
            }
        }
    }

    /**
     * A null or empty map is ignored, and keys that are already present are replaced by the new
     * values.
     */
    public LogData addTrackInfo(Map<String, Object> trackInfo) {
        if (trackInfo != null && trackInfo.size() > 0) {
            this.trackingInfo.putAll(trackInfo);
        }
        return this;
    }

    public LogData addTrackInfo(String key, Object value) {
        this.trackingInfo.put(key, value);
        return this;
    }


    public LogData addAllClick(Map<String, Object> allClickInfo) {
        if (allClickInfo != null && allClickInfo.size() > 0) {
            this.allClickInfo.putAll(allClickInfo);
        }
        return this;
    }

    /**
     * Null or empty codes are stored as an empty string.
     */
    public LogData addTrackingCode(String trackingCode) {
        this.trackingCode = unnamed.StringUtils2.isEmpty(trackingCode) ? "" : trackingCode;
        return this;
    }

    /**
     * 添加此次请求当前的页面
     */
    public LogData addCurrentPage(PageTrace page) {
        // A null page leaves path and pageKey as they were. Otherwise both are overwritten, and
        // pageKey becomes "" when the page has none.
        if (page != null) {
            addPath(page.path);
            addPageKey(page.pageKey);
        }
        return this;
    }


    /**
     * 添加此次请求的目标页地址
     *
     * @param destPageUrl
     */
    public LogData addDestPageUrl(String destPageUrl) {
        // An empty url adds no destPageUrl key at all, so an earlier value is kept.
        if (unnamed.StringUtils2.isNotEmpty(destPageUrl)) {
            this.trackingInfo.put("destPageUrl", destPageUrl);
        }
        return this;
    }

    /**
     * 添加此次请求当前的页面唯一标识
     */
    public LogData addPageKey(String pageKey) {
        this.pageKey = unnamed.StringUtils2.isEmpty(pageKey) ? "" : pageKey;
        return this;
    }

    /**
     * 添加此次请求的来源页trace
     */
    public LogData addReferPage(PageTrace page) {
        if (page != null) {
            addReferer(page.path);
        }
        return this;
    }

    /**
     * 更改url
     */
    public LogData addPath(String path) {
        // Empty input clears path to ""; any other value goes through alterPath.
        if (unnamed.StringUtils2.isEmpty(path)) {
            this.path = "";
        } else {
            this.path = alterPath(path);
        }
        return this;
    }

    /**
     * 添加此次请求的的来源页
     */
    public LogData addReferer(String referer) {
        if (unnamed.StringUtils2.isEmpty(referer)) {
            this.referer = "";
        } else {
            this.referer = alterPath(referer);
        }
        return this;
    }

    /**
     * 用来统计行为和页面路径，描述法则：__ mobile ​__ {pageKey} ​__，详细见命名规范
     * 例子:此处路径 为app.torrilor.net,按照web端进行了变更为https://app.torrilor.net
     */
    private String alterPath(String path) {
        if (unnamed.StringUtils2.isNotEmpty(path)) {
            if (path.startsWith("http")) {
                //不处理
            } else if (path.contains("app.torrilor.net")) {
                path = "https://" + path;
            } else if (path.contains("app.gitchat.net")) {
                path = "https://" + path;
            }
        }
        return path;
    }


    public LogData addAction(String action) {
        this.action = action;
        return this;
    }

    public LogData addActionObject(String actionObject) {
        this.actionObject = actionObject;
        return this;
    }


    /**
     * 生成log
     */
    private String generateLog(String lts) {
        try {
            // The parameter carries a counter name such as BI_CLICK_COUNT, so each log type draws
            // ids from its own counter.
            log_id = BILocalKV.getLogId(lts);
            seriesId = AnalysisConstants.sSeries.SeriesId;
            // URL parameters recorded for the page in AnalysisConstants.current are merged into
            // trackingInfo, replacing caller values with the same keys.
            if (null != LogAnalysis.urlParamsMap && LogAnalysis.urlParamsMap.size() > 0) {
                Map<String, Object> mUrlParams = LogAnalysis.urlParamsMap.get(AnalysisConstants.current);
                if (null != mUrlParams && mUrlParams.size() > 0) {
                    trackingInfo.putAll(mUrlParams);
                }
            }
            //      添加锁量字段：传递从app.csdn.net拿到的渠道统计字段信息
            trackingInfo.put("c_first_ref",AnalysisConstants.sourceBean.getC_first_ref());
            trackingInfo.put("c_first_page",AnalysisConstants.sourceBean.getC_first_page());
            trackingInfo.put("dc_sid",AnalysisConstants.sourceBean.getDc_sid());
            //      添加锁量字段：全局地添加utm埋点信息
            trackingInfo.putAll(AnalysisConstants.getUtmInfoMap());

            //添加A/B实验字段
            ab_tracking = AnalysisConstants.getAbTracking();

            String json = AnalysisJsonUtils.createJson(this);
            Logger5.log("BI_LOG_" + lts, "json: " + json);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each up method pairs a counter key with its HwLogConfig channel. For example, upClick uses
     * BI_CLICK_COUNT with clickLts, and upPageView uses BI_VIEW_COUNT with pvLts.
     */
    public void upClick() {
        String upJson = generateLog(BI_CLICK_COUNT);
        LogAnalysis.upLog(HwLogConfig.clickLts, upJson);
    }

    public void upEvent() {
        String upJson = generateLog(BI_EVENT_COUNT);
        LogAnalysis.upLog(HwLogConfig.eventLts, upJson);
    }

    public void upAllClick() {
        String upJson = generateLog(BI_ALL_COUNT);
        LogAnalysis.upLog(HwLogConfig.autoTrackLts, upJson);
    }

    public void upExpose() {
        String upJson = generateLog(BI_EXPOSE_COUNT);
        LogAnalysis.upLog(HwLogConfig.exposureLts, upJson);
    }

    public void upPageView() {
        String upJson = generateLog(BI_VIEW_COUNT);
        LogAnalysis.upLog(HwLogConfig.pvLts, upJson);
    }

    private String getLocale() {
        if (AnalyzeInit.AnalyzeContext == null) {
            return "";
        } else {
            // From Android N the primary entry of getLocales is used, and older releases read the
            // single locale field. Either way the result joins language and country, as in
            // "en-US".
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? AnalyzeInit.AnalyzeContext.getResources().getConfiguration().getLocales().get(0)
                    : AnalyzeInit.AnalyzeContext.getResources().getConfiguration().locale;
            return locale.getLanguage() + "-" + locale.getCountry();
        }
    }

    //统一用于获取请求的本地化脸面   存储本地化语言信息和国家信息
    private static String localeOf(LogData logData) {
        return logData.getLocale();
    }

    /**
     * Inner rather than static, so that its locale initialiser can reach the enclosing LogData
     * through LogData.this. Each field is read once, when LogData creates this object.
     */
    public class RequestHeader {
        public String locale = localeOf(LogData.this);  //移动端设备上设置的语言和国籍
        public String userAgent = AnalysisUtils.getUA();
        public String sessionId = AnalyzeInit.SESSION_ID;
        public String browserId = DeviceUtils.getBrowserId(AnalyzeInit.AnalyzeContext);
        public String oaid = OaidCache.getOaid();
        public int c_segment = DeviceUtils.getSegment();

    }

}
