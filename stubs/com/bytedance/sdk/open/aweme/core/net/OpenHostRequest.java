// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): a request to the open platform's hosts.
package com.bytedance.sdk.open.aweme.core.net;

import java.util.HashMap;
import java.util.Map;

public class OpenHostRequest {

    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final OpenRequestBody body;

    private OpenHostRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        body = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public OpenRequestBody getBody() {
        return body;
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private Map<String, String> headers = new HashMap<>();
        private OpenRequestBody body;

        public Builder(String url) {
            this.url = url;
        }

        public Builder(OpenHostRequest request) {
            url = request.url;
            method = request.method;
            headers = new HashMap<>(request.headers);
            body = request.body;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder get() {
            method = "GET";
            body = null;
            return this;
        }

        public Builder post(OpenRequestBody body) {
            method = "POST";
            this.body = body;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers == null ? new HashMap<>() : new HashMap<>(headers);
            return this;
        }

        public OpenHostRequest build() {
            return new OpenHostRequest(this);
        }
    }
}
