// Stand-in for the Aliyun Log Service producer (com.aliyun.sls.android.producer), an analytics log uploader: the result codes of adding or sending logs.
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK,
    LOG_PRODUCER_INVALID,
    LOG_PRODUCER_WRITE_ERROR,
    LOG_PRODUCER_DROP_ERROR,
    LOG_PRODUCER_SEND_NETWORK_ERROR;

    public static LogProducerResult fromInt(int value) {
        return value >= 0 && value < values().length ? values()[value] : LOG_PRODUCER_INVALID;
    }
}
