// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): the headers of a request or answer.
package com.bytedance.sdk.open.aweme.core.net;

import java.util.Collections;
import java.util.Map;

public class OpenNetHeaders {

    public static final OpenNetHeaders empty = new OpenNetHeaders(Collections.emptyMap());

    private final Map<String, String> headers;

    public OpenNetHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
