/*
 * Sets up HiAnalytics reporting: init reads the on/off flag from local storage, builds one
 * HALogConfig per report stream, turns on SDK logging in debug builds, gets the analytics instance
 * and gives it its report policies. The ten config fields and instance are shared public statics
 * that stay null until init runs, so callers must call init before reading them. Every config
 * comes from getHAConfig, which combines the fixed region and project with a group ID and a stream
 * ID.
 */
package net.torrilor.analysis.bi;

import android.content.Context;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.analytics.type.HALogConfig;
import com.huawei.hms.analytics.type.ReportPolicy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.torrilor.analysis.init.AnalyzeInit;
import net.torrilor.analysis.utils.mmkv.BILocalKV;

public class HwConfig {
    /**
     * Hot-patch hook: each method first asks PatchProxy, and when the result isSupported the
     * patched result is used and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 是否开启hw日志上报
    public static boolean IS_OPEN_HW_LOG = true;
    /**
     * Region and project ID go into every config; the two group IDs split the streams built in
     * init.
     */
    private static String REGION = "cn-north-4";
    private static String PROJECT_ID = "YOUR_PROJECT_ID";
    private static String APP_GROUP_ID = "YOUR_APP_GROUP_ID";
    private static String WORK_GROUP_ID = "YOUR_WORK_GROUP_ID";
    public static HALogConfig pvConfig = null;
    public static HALogConfig exposureConfig = null;
    public static HALogConfig autoTrackConfig = null;
    public static HALogConfig eventConfig = null;
    public static HALogConfig clickConfig = null;
    public static HALogConfig httpErrorConfig = null;
    public static HALogConfig webViewTimeConfig = null;
    public static HALogConfig webSocketErrorConfig = null;
    public static HALogConfig miniAppLogErrorConfig = null;
    public static HALogConfig miniAppLogOtherConfig = null;
    /**
     * Builds one stream config with a new options map on every call, carrying isTest as the text
     * true or false.
     */
    private static HALogConfig getHAConfig(String GROUP_ID, String STREAM_ID) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{GROUP_ID, STREAM_ID}, null, changeQuickRedirect, true, 25, new Class[]{String.class, String.class}, HALogConfig.class);
        if (result.isSupported) {
            return (HALogConfig) result.result;
        }
        Map<String, String> defaultConfig = new HashMap<>();
        // IS_DEBUG is read at the moment init runs, so it must already be set for isTest to match
        // the build.
        defaultConfig.put("isTest", AnalyzeInit.IS_DEBUG ? "true" : "false");
        return new HALogConfig(REGION, PROJECT_ID, GROUP_ID, STREAM_ID, defaultConfig);
    }
    public static void init(Context context){
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stored flag replaces the default true on each init.
        IS_OPEN_HW_LOG = BILocalKV.getIsOpenHWLog();
        // These five streams use WORK_GROUP_ID; the five below use APP_GROUP_ID.
        pvConfig = getHAConfig(WORK_GROUP_ID, "YOUR_PV_STREAM_ID");
        exposureConfig = getHAConfig(WORK_GROUP_ID, "YOUR_EXPOSURE_STREAM_ID");
        autoTrackConfig = getHAConfig(WORK_GROUP_ID, "YOUR_AUTO_TRACK_STREAM_ID");
        eventConfig = getHAConfig(WORK_GROUP_ID, "YOUR_EVENT_STREAM_ID");
        clickConfig = getHAConfig(WORK_GROUP_ID, "YOUR_CLICK_STREAM_ID");
        httpErrorConfig = getHAConfig(APP_GROUP_ID, "YOUR_HTTP_ERROR_STREAM_ID");
        webViewTimeConfig = getHAConfig(APP_GROUP_ID, "YOUR_WEBVIEW_TIME_STREAM_ID");
        webSocketErrorConfig = getHAConfig(APP_GROUP_ID, "YOUR_WEBSOCKET_ERROR_STREAM_ID");
        miniAppLogErrorConfig = getHAConfig(APP_GROUP_ID, "YOUR_MINI_APP_ERROR_STREAM_ID");
        miniAppLogOtherConfig = getHAConfig(APP_GROUP_ID, "YOUR_MINI_APP_OTHER_STREAM_ID");

        if (AnalyzeInit.IS_DEBUG){
            HiAnalyticsTools.enableLog();
        }
        // 初始化
        instance = HiAnalytics.getInstance(context);

        // 定时、退后台、app启动、缓存阈值 设置上报策略
        ReportPolicy onMoveBackgroundPolicy = ReportPolicy.ON_MOVE_BACKGROUND_POLICY;
        // The policy values are shared static constants, so thresholds set on them here apply
        // wherever they are used.
        ReportPolicy onAppLaunchPolicy = ReportPolicy.ON_APP_LAUNCH_POLICY;
        ReportPolicy onScheduledTimePolicy = ReportPolicy.ON_SCHEDULED_TIME_POLICY;
        ReportPolicy.ON_CACHE_THRESHOLD_POLICY.setThreshold(100);  // 上报数据缓存阈值
        onScheduledTimePolicy.setThreshold(60);  // 每60s上传一次
        // Only the scheduled, background and launch policies go into the set, which is applied to
        // the instance fetched above, so this must run after getInstance.
        Set<ReportPolicy> policies = new HashSet<>();
        policies.add(onScheduledTimePolicy);
        policies.add(onMoveBackgroundPolicy);
        policies.add(onAppLaunchPolicy);
        instance.setReportPolicies(policies);
    };
    /**
     * Null until init sets it from HiAnalytics.getInstance with the context passed to init.
     */
    public static HiAnalyticsInstance instance;
}
