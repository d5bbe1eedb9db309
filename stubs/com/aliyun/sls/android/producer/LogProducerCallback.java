// Stand-in for the Aliyun Log Service producer (com.aliyun.sls.android.producer), an analytics log uploader: the result of each send.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {

    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
