package net.torrilor.analysis.bi;

import android.app.Application;

/**
 * Names of the log streams the V2 tracking logs (LogData) and the error reports are written to,
 * one per log kind, as HwConfig names its streams.
 */
public class HwLogConfig {
    public static final String pvLts = "YOUR_PV_STREAM_ID";
    public static final String exposureLts = "YOUR_EXPOSURE_STREAM_ID";
    public static final String autoTrackLts = "YOUR_AUTO_TRACK_STREAM_ID";
    public static final String eventLts = "YOUR_EVENT_STREAM_ID";
    public static final String clickLts = "YOUR_CLICK_STREAM_ID";
    public static final String httpErrorLts = "YOUR_HTTP_ERROR_STREAM_ID";
    public static final String webViewTimeLts = "YOUR_WEBVIEW_TIME_STREAM_ID";
    public static final String webSocketErrorLts = "YOUR_WEBSOCKET_ERROR_STREAM_ID";

    /**
     * Null until init has run.
     */
    public static Application application;

    public static void init(Application application) {
        HwLogConfig.application = application;
        // The log service is a monitoring backend: no client is started, lines go to the debug log.
    }
}
