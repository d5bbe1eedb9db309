/*
 * Builds and configures Aliyun log producer clients. init fills ten static client fields, one per
 * log store constant. generateClient builds each client from the static endpoint, project and key
 * fields, applies the shared batching and disk-persistence settings in initConfig, and attaches a
 * result callback. Any exception during construction yields null instead of a client. The static
 * key and endpoint fields are read when a client is built, so they must be set before init or
 * generateClient runs.
 */
package net.torrilor.analysis.aliLog;

import android.os.Environment;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerResult;

import java.io.File;

public class AliLogConfig {
    public static String endpoint = "cn-beijing.log.aliyuncs.com";
    public static String AK = "YOUR_ACCESS_KEY_ID";
    public static String SK = "YOUR_ACCESS_KEY_SECRET";

    public static String project = "csdn-app";
    public static String source_ip = "";

    public static final String logStore_expose = "csdn-app-tracking-page-exposure";
    public static final String logStore_click = "csdn-app-tracking-page-click";
    public static final String logStore_httpError = "csdn-app-dev-log-http-error";
    public static final String logStore_webTime = "csdn-app-dev-log-webview-time";
    public static final String logStore_webSocketError = "csdn-app-dev-log-websocket-error";
    public static final String newLogStore_click = "csdn-app-client-track-click";
    public static final String newLogStore_all = "csdn-app-client-track-all";
    public static final String newLogStore_event = "csdn-app-client-track-event";
    public static final String newLogStore_view = "csdn-app-client-track-view";
    public static final String newLogStore_exposure = "csdn-app-client-track-exposure";


    /**
     * Evaluated once at class load from the external storage directory. All persistence files are
     * placed under the aliLog subdirectory of this path.
     */
    public final static String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/net.torrilor.csdnplus";
    /**
     * These stay null until init runs, and any client whose construction fails stays null
     * afterwards.
     */
    public static LogProducerClient v1_client_expose, v1_client_click, client_httpError, client_webTime, client_webSocketError;
    public static LogProducerClient v2_client_click, v2_client_all, v2_client_event, v2_client_pv, v2_client_exposure;

    /**
     * Each call replaces all ten fields with new clients, including the three stores for HTTP
     * errors, WebView timing and WebSocket errors.
     */
    public static void init() {


        v1_client_expose = generateClient(logStore_expose);
        v1_client_click = generateClient(logStore_click);

        v2_client_pv = generateClient(newLogStore_view);
        v2_client_event = generateClient(newLogStore_event);
        v2_client_exposure = generateClient(newLogStore_exposure);
        v2_client_all = generateClient(newLogStore_all);
        v2_client_click = generateClient(newLogStore_click);

        client_httpError = generateClient(logStore_httpError);
        client_webTime = generateClient(logStore_webTime);
        client_webSocketError = generateClient(logStore_webSocketError);
    }


    /**
     * Reads the static endpoint, project, AK and SK at call time, so changing them affects only
     * clients built later. Returns null if the config or client constructor throws.
     */
    public static LogProducerClient generateClient(String logStoreName) {
        try {

            LogProducerConfig config = new LogProducerConfig(endpoint, project, logStoreName, AK, SK);
            initConfig(logStoreName, config);
            return new LogProducerClient(
                    config,
                    new CsdnLogProducerCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the one-argument form, except that the parameters shadow the static fields of the
     * same names.
     */
    public static LogProducerClient generateClient(String endpoint, String project, String logStore, String AK, String SK) {
        try {

            LogProducerConfig config = new LogProducerConfig(endpoint, project, logStore, AK, SK);
            initConfig(logStore, config);
            return new LogProducerClient(
                    config,
                    new CsdnLogProducerCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The size limits work out as follows. 1024 * 1024 is 1 MiB per packet, together with 1024
     * logs per packet and a 3000 ms packet timeout. 64 * 1024 * 1024 is a 64 MiB buffer. On disk,
     * each store keeps at most 10 files of 1 MiB, and 65536 logs. The flag setters take 1 to
     * switch a feature on.
     */
    private static void initConfig(String logStore, LogProducerConfig config) {
        config.setTopic("topic");
        config.setPacketLogBytes(1024 * 1024);
        config.setPacketLogCount(1024);
        config.setPacketTimeout(3000);
        config.setMaxBufferLimit(64 * 1024 * 1024);
        config.setSendThreadCount(1);
        config.setPersistent(1);
        // Each log store gets its own file, named "<dir>/<logStore>.dat", so stores do not share
        // persisted data.
        config.setPersistentFilePath(getFilesDir() + "/" + logStore + ".dat");
        config.setPersistentForceFlush(1);
        config.setPersistentMaxFileCount(10);
        config.setPersistentMaxFileSize(1024 * 1024);
        config.setPersistentMaxLogCount(65536);
    }


    /**
     * One new instance is attached to each client built by either generateClient overload.
     */
    public static class CsdnLogProducerCallback implements LogProducerCallback {
        @Override
        public void onCall(
                int resultCode,
                String reqId,
                String errorMessage,
                int logBytes,
                int compressedBytes) {
            // The formatted result is built but not used further
            String.format(
                    "%s %s %s %s %s",
                    LogProducerResult.fromInt(resultCode),
                    reqId,
                    errorMessage,
                    logBytes,
                    compressedBytes);
        }
    }

    /**
     * Checks the directory on every call and creates it, with any missing parents, when absent.
     */
    private static String getFilesDir() {
        File file = new File(ROOT_PATH + "/aliLog");
        if (!file.exists()) file.mkdirs();
        return file.getAbsolutePath();
    }
}
