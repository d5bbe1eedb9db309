/*
 * Builds one parameter map per reported event and hands it to one of two sinks. Most methods set
 * eventType and a description, add their arguments under fixed keys, and call
 * LogReportUtils.uploadEvent with n_uniapp_start_info for progress and success steps or
 * n_uniapp_start_error for failures; uploadUniappEvent uses n_uniapp_event with its own keys. The
 * methods taking miniapp_id call MiniAppLogger.getInstance().logEvent with a category and an
 * action name instead. Each call builds a fresh HashMap, so null arguments travel as null values
 * and no state is shared between calls.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 小程序启动、下载与释放的事件上报
 */
public class UniappEventLogger {

    /**
     * Reports a routing failure on the error channel with the target url and the failure message.
     */
    public static void reportRouterError(String url, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_router_error");
        params.put("description", "\u8def\u7531\u5f02\u5e38");
        params.put("url", url);

        params.put("errorMessage", errorMessage);
        LogReportUtils.uploadEvent("n_uniapp_start_error", params);
    }

    /**
     * Info event for routing that led to the login page, carrying url and the uniapp_info string.
     */
    public static void reportRouterLogin(String url, String uniapp_info) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_router_login");
        params.put("description", "\u8df3\u8f6c\u767b\u9646\u9875");
        params.put("url", url);
        params.put("uniappInfo", uniapp_info);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Info event before the download state is checked; uniapp_params goes under the key
     * UniappParams exactly as spelled, unlike the camelCase keys beside it.
     */
    public static void reportCheckDownload(String uniapp_info, String redirect_path, String uniapp_params) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_check_download");
        params.put("description", "\u68c0\u67e5\u4e0b\u8f7d\u72b6\u6001");
        params.put("uniappInfo", uniapp_info);
        params.put("redirectPath", redirect_path);
        params.put("UniappParams", uniapp_params);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Same three fields as reportCheckDownload, told apart only by eventType
     * n_uniapp_start_check_version and its description.
     */
    public static void reportCheckVersion(String uniapp_info, String redirect_path, String uniapp_params) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_check_version");
        params.put("description", "\u68c0\u67e5\u7248\u672c");
        params.put("uniappInfo", uniapp_info);
        params.put("redirectPath", redirect_path);
        params.put("UniappParams", uniapp_params);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Error event for a failed version check; its eventType lacks the start segment, so a match on
     * the n_uniapp_start_ prefix misses it.
     */
    public static void reportCheckVersionError(String uniapp_info, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_check_version_error");
        params.put("description", "\u68c0\u67e5\u5c0f\u7a0b\u5e8f\u7248\u672c\u5f02\u5e38");
        params.put("uniappInfo", uniapp_info);
        params.put("errorMessage", errorMessage);
        LogReportUtils.uploadEvent("n_uniapp_start_error", params);
    }

    /**
     * Info event for a download whose eventType names URLConnection; only uniappInfo is added.
     */
    public static void reportDownloadConnection(String uniapp_info) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_connection");
        params.put("description", "URLConnection\u4e0b\u8f7d");
        params.put("uniappInfo", uniapp_info);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Error counterpart of reportDownloadConnection, adding errorMessage.
     */
    public static void reportDownloadConnectionError(String uniapp_info, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_connection_error");
        params.put("description", "URLConnection\u4e0b\u8f7d\u5931\u8d25");
        params.put("uniappInfo", uniapp_info);
        params.put("errorMessage", errorMessage);
        LogReportUtils.uploadEvent("n_uniapp_start_error", params);
    }

    /**
     * Success counterpart with preDownload fixed at false and the given filePath.
     */
    public static void reportDownloadConnectionSuccess(String uniapp_info, String filePath) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_connection_success");
        params.put("description", "URLConnection\u4e0b\u8f7d\u6210\u529f");
        params.put("uniappInfo", uniapp_info);
        params.put("preDownload", false);
        params.put("filePath", filePath);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Sends action ERROR_DOWNLOAD through MiniAppLogger in the error category rather than
     * LogReportUtils, using snake_case keys.
     */
    public static void reportDownloadError(String error_message, boolean isDebug, String miniapp_id, String miniapp_version, String operate_url) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_message", error_message);
        // error_env is 1 when isDebug is true and 2 otherwise.
        params.put("error_env", isDebug ? 1 : 2);
        params.put("miniapp_id", miniapp_id);
        params.put("miniapp_version", miniapp_version);
        params.put("operate_url", operate_url);
        MiniAppLogger.getInstance().logEvent("csdn-mini-app-log-error", "ERROR_DOWNLOAD", params);
    }

    /**
     * Info event for a download whose eventType names okhttp; mirrors reportDownloadConnection.
     */
    public static void reportDownloadOkhttp(String uniapp_info) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_okhttp");
        params.put("description", "okhttp\u4e0b\u8f7d");
        params.put("uniappInfo", uniapp_info);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Error counterpart of reportDownloadOkhttp, adding errorMessage.
     */
    public static void reportDownloadOkhttpError(String uniapp_info, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_okhttp_error");
        params.put("description", "okhttp\u4e0b\u8f7d\u5931\u8d25");
        params.put("uniappInfo", uniapp_info);
        params.put("errorMessage", errorMessage);
        LogReportUtils.uploadEvent("n_uniapp_start_error", params);
    }

    /**
     * Success counterpart with preDownload fixed at false and the given filePath.
     */
    public static void reportDownloadOkhttpSuccess(String uniapp_info, String filePath) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_okhttp_success");
        params.put("description", "okhttp\u4e0b\u8f7d\u6210\u529f");
        params.put("uniappInfo", uniapp_info);
        params.put("preDownload", false);
        params.put("filePath", filePath);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Same five fields and error category as reportDownloadError, but with action RETRY_DOWNLOAD.
     */
    public static void reportRetryDownload(String error_message, boolean isDebug, String miniapp_id, String miniapp_version, String operate_url) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_message", error_message);
        params.put("error_env", isDebug ? 1 : 2);
        params.put("miniapp_id", miniapp_id);
        params.put("miniapp_version", miniapp_version);
        params.put("operate_url", operate_url);
        MiniAppLogger.getInstance().logEvent("csdn-mini-app-log-error", "RETRY_DOWNLOAD", params);
    }

    /**
     * MiniAppLogger report in the other category with action DOWNLOAD, without error_message or
     * error_env.
     */
    public static void reportDownloadMiniApp(String miniapp_id, String miniapp_version, String operate_url) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniapp_id", miniapp_id);
        params.put("miniapp_version", miniapp_version);
        params.put("operate_url", operate_url);
        MiniAppLogger.getInstance().logEvent("csdn-mini-app-log-other", "DOWNLOAD", params);
    }

    /**
     * Info event for a download status update; request is stored as given and preDownload is
     * false.
     */
    public static void reportDownloadUpdate(String uniapp_info, String request) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_update");
        params.put("description", "\u4e0b\u8f7d\u72b6\u6001\u66f4\u65b0");
        params.put("uniappInfo", uniapp_info);
        params.put("preDownload", false);
        params.put("request", request);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Error counterpart of reportDownloadUpdate, adding errorMessage.
     */
    public static void reportDownloadUpdateError(String uniapp_info, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_update_error");
        params.put("description", "\u4e0b\u8f7d\u72b6\u6001\u66f4\u65b0\u5931\u8d25");
        params.put("uniappInfo", uniapp_info);
        params.put("errorMessage", errorMessage);
        LogReportUtils.uploadEvent("n_uniapp_start_error", params);
    }

    /**
     * Success counterpart with preDownload false and the caller's responseData string.
     */
    public static void reportDownloadUpdateSuccess(String uniapp_info, String responseData) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_download_update_success");
        params.put("description", "\u4e0b\u8f7d\u72b6\u6001\u66f4\u65b0\u6210\u529f");
        params.put("uniappInfo", uniapp_info);
        params.put("preDownload", false);
        params.put("responseData", responseData);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Same fields and category as reportDownloadError, with action ERROR_SDK.
     */
    public static void reportSdkError(String error_message, boolean isDebug, String miniapp_id, String miniapp_version, String operate_url) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_message", error_message);
        params.put("error_env", isDebug ? 1 : 2);
        params.put("miniapp_id", miniapp_id);
        params.put("miniapp_version", miniapp_version);
        params.put("operate_url", operate_url);
        MiniAppLogger.getInstance().logEvent("csdn-mini-app-log-error", "ERROR_SDK", params);
    }

    /**
     * Error event for the empty-entity routing case, adding url and uniInfos.
     */
    public static void reportRouterEmptyEntity(String url, String uniInfos) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_router_empty_entity");
        params.put("description", "\u5c0f\u7a0b\u5e8f\u4fe1\u606f\u5bf9\u8c61\u4e3a\u7a7a");
        params.put("url", url);
        params.put("uniInfos", uniInfos);
        LogReportUtils.uploadEvent("n_uniapp_start_error", params);
    }

    /**
     * Error event for the empty-id routing case; only url is attached.
     */
    public static void reportRouterEmptyId(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_router_empty_id");
        params.put("description", "\u5c0f\u7a0b\u5e8fid\u4e3a\u7a7a");
        params.put("url", url);
        LogReportUtils.uploadEvent("n_uniapp_start_error", params);
    }

    /**
     * Info event for opening a mini-program, with uniappInfo, redirectPath and UniappParams.
     */
    public static void reportOpen(String uniapp_info, String redirect_path, String uniapp_params) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_open");
        params.put("description", "\u6253\u5f00\u5c0f\u7a0b\u5e8f");
        params.put("uniappInfo", uniapp_info);
        params.put("redirectPath", redirect_path);
        params.put("UniappParams", uniapp_params);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Error counterpart of reportOpen with uniappInfo and errorMessage only.
     */
    public static void reportOpenError(String uniapp_info, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_open_error");
        params.put("description", "\u6253\u5f00\u5c0f\u7a0b\u5e8f\u5f02\u5e38");
        params.put("uniappInfo", uniapp_info);
        params.put("errorMessage", errorMessage);
        LogReportUtils.uploadEvent("n_uniapp_start_error", params);
    }
    /**
     * Same fields as reportOpen under eventType n_uniapp_start_open_sdk.
     */
    public static void reportOpenSdk(String uniapp_info, String redirect_path, String uniapp_params) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_open_sdk");
        params.put("description", "\u8c03\u7528SDK\u65b9\u6cd5\u6253\u5f00");
        params.put("uniappInfo", uniapp_info);
        params.put("redirectPath", redirect_path);
        params.put("UniappParams", uniapp_params);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Generic pass-through with no eventType or description: appid, event and dataStr go under the
     * event name n_uniapp_event.
     */
    public static void uploadUniappEvent(String appid, String event, String dataStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appid);
        params.put("event", event);
        params.put("dataStr", dataStr);
        LogReportUtils.uploadEvent("n_uniapp_event", params);
    }

    /**
     * Info event for the release step, carrying the same three fields as reportOpen.
     */
    public static void reportRelease(String uniapp_info, String redirect_path, String uniapp_params) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_release");
        params.put("description", "\u91ca\u653e\u5c0f\u7a0b\u5e8f\u8d44\u6e90");
        params.put("uniappInfo", uniapp_info);
        params.put("redirectPath", redirect_path);
        params.put("UniappParams", uniapp_params);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Error event for the release step, differing from reportReleaseFailed only in eventType and
     * description.
     */
    public static void reportReleaseError(String uniapp_info, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_release_error");
        params.put("description", "\u91ca\u653e\u5c0f\u7a0b\u5e8f\u8d44\u6e90\u5f02\u5e38");
        params.put("uniappInfo", uniapp_info);
        params.put("errorMessage", errorMessage);
        LogReportUtils.uploadEvent("n_uniapp_start_error", params);
    }

    /**
     * Error event under eventType n_uniapp_start_release_failed with the same two fields as
     * reportReleaseError.
     */
    public static void reportReleaseFailed(String uniapp_info, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_release_failed");
        params.put("description", "\u91ca\u653e\u5c0f\u7a0b\u5e8f\u8d44\u6e90\u5931\u8d25");
        params.put("uniappInfo", uniapp_info);
        params.put("errorMessage", errorMessage);
        LogReportUtils.uploadEvent("n_uniapp_start_error", params);
    }

    /**
     * Success counterpart of reportRelease with the same three fields.
     */
    public static void reportReleaseSuccess(String uniapp_info, String redirect_path, String uniapp_params) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_release_success");
        params.put("description", "\u91ca\u653e\u5c0f\u7a0b\u5e8f\u8d44\u6e90\u6210\u529f");
        params.put("uniappInfo", uniapp_info);
        params.put("redirectPath", redirect_path);
        params.put("UniappParams", uniapp_params);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }

    /**
     * Info event for a routing jump, carrying only the url.
     */
    public static void reportRouter(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "n_uniapp_start_router");
        params.put("description", "\u8def\u7531\u8df3\u8f6c");
        params.put("url", url);
        LogReportUtils.uploadEvent("n_uniapp_start_info", params);
    }
}
