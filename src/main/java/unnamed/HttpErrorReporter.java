/*
 * Collects HTTP errors in memory and uploads them on a timer. reportHttpError checks the current
 * report config, keeps an error only when the response text contains a configured host or the
 * request URL's own host, and appends it to the static HttpErrorRecorder.httpErrors list.
 * startUpload, which needs the privacy consent flag, starts a Timer that calls
 * LogReportUtils.uploadHttpErrors once per interval, and stopUpload cancels it so a later start
 * can build a new one.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.analysis.utils.AnalysisNetUtils;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.HttpError;
import net.torrilor.csdnplus.bean.HttpErrorReportConfig;

/**
 * 请求错误上报
 */
public class HttpErrorReporter {

    public boolean uploadEnabled = true;
    /**
     * Taken once, when the instance is built: a config time of 30 seconds gives 30000 ms, and
     * later config changes do not alter an existing instance.
     */
    public int uploadIntervalMs = ApolloConfigStore.getHttpErrorReportConfig().time * 1000; // 上传频率 ms
    public Timer uploadTimer;
    public static volatile HttpErrorReporter instance;

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance
     * once it is assigned.
     */
    public static HttpErrorReporter getInstance() {
        if (instance == null) {
            synchronized (HttpErrorReporter.class) {
                if (instance == null) {
                    instance = new HttpErrorReporter();
                }
            }
        }
        return instance;
    }

    /**
     *  上报错误，此方法非耗时操作，请放心调用
     */
    public static void reportHttpError(String errorType, String errorCode, String url, String requestMethod,
                                       String httpCode, String requestParams,
                                       String errorMessage, String responseMessage, String canvas,
                                       Map<String, String> requestHeaders, Map<String, String> responseHeaders) {
        try {
            HttpErrorReportConfig httpErrorReportConfig = ApolloConfigStore.getHttpErrorReportConfig();
            if (!httpErrorReportConfig.isOpenHTTPErrorReport) {//未开启错误上报功能
                return;
            }
            // A null or empty host list means no service is watched, so nothing is recorded.
            if (httpErrorReportConfig.hosts == null || httpErrorReportConfig.hosts.size() <= 0) {//未配置监控服务-不需要监控
                return;
            }
            boolean isNeedReport = false;
            // A malformed url makes the URL constructor throw, and the catch below drops the
            // report.
            String host = new URL(url).getHost();
            for (String tempHost : httpErrorReportConfig.hosts) {
                if (!TextUtils.isEmpty(responseMessage) && responseMessage.contains(tempHost)) {//匹配到服务主机上报
                    isNeedReport = true;
                    break;
                }
                // This check does not use tempHost, so its outcome is the same on every pass
                // through the loop.
                if (!TextUtils.isEmpty(host) && responseMessage.contains(host)) {//匹配到服务主机上报
                    isNeedReport = true;
                    break;
                }
            }
            if (!isNeedReport) {//不属于需要上报的错误
                return;
            }
            // Network state is read now, when the error is reported, not at upload time.
            HttpError httpError = new HttpError(errorType, errorCode, url, requestMethod, httpCode, requestParams, errorMessage, responseMessage, AnalysisNetUtils.getNetworkState(CSDNApp.csdnApp), canvas,requestHeaders,responseHeaders);

            // The shared list is created on first use and then only appended to here.
            if (null == HttpErrorRecorder.httpErrors) {
                HttpErrorRecorder.httpErrors = new ArrayList<>();
            }
            HttpErrorRecorder.httpErrors.add(httpError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动上传timer
     */
    public void startUpload() {
        // Without privacy consent the timer is never created, and a later call can start it.
        if (!AppPreferences.isAgreePrivate()) return;
        if (uploadTimer == null) {
            Logger5.log("HTTP_ERROR_UPLOAD", "====start");
            uploadTimer = new Timer();
            uploadEnabled = true;
            // schedule with delay and period equal to the interval makes the first upload wait one
            // full interval, and then one runs every interval.
            uploadTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (uploadEnabled) {
                        Logger5.log("HTTP_ERROR_UPLOAD", "====upload");
                        // 上传数据
                        LogReportUtils.uploadHttpErrors();
                    } else {
                        // When the flag is cleared the task cancels its own timer, which ends all
                        // later runs.
                        if (uploadTimer != null){
                            uploadTimer.cancel();
                        }
                    }
                }
            }, uploadIntervalMs, uploadIntervalMs);
        }
    }

    /**
     * 停止timer
     */
    public void stopUpload() {
        // Clearing both the flag and the field lets startUpload build a new Timer next time.
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadEnabled = false;
            uploadTimer = null;
        }
    }

}
