// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): the answer to a request.
package com.bytedance.sdk.open.aweme.core.net;

public class OpenHostResponse {

    public final int code;
    public final String message;
    public final String url;
    public final OpenNetHeaders headers;
    public final byte[] body;
    public final Throwable throwable;

    public OpenHostResponse(int code, String message, String url, OpenNetHeaders headers, byte[] body, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.throwable = throwable;
    }
}
