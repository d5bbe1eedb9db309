// Stand-in for the Aliyun Log Service producer (com.aliyun.sls.android.producer), an analytics log uploader: the client. Aliyun's log service cannot be reached from here, so each added log is
// reported to the callback as not sent (LOG_PRODUCER_SEND_NETWORK_ERROR), with its size.
package com.aliyun.sls.android.producer;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class LogProducerClient {

    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        if (callback != null) {
            int bytes = 0;
            for (Map.Entry<String, String> entry : log.getContent().entrySet()) {
                bytes += entry.getKey().getBytes(StandardCharsets.UTF_8).length
                        + (entry.getValue() == null ? 0 : entry.getValue().getBytes(StandardCharsets.UTF_8).length);
            }
            callback.onCall(LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR.ordinal(), null,
                    config.endpoint + " not reachable", bytes, bytes);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}
