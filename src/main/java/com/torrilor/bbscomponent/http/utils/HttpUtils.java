/*
 * Builds one shared OkHttp client lazily, on first request, with 15-second connect, read and write
 * timeouts; every caller of getOkHttpClient gets that same instance.
 */
package com.torrilor.bbscomponent.http.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the community module's Retrofit services.
 */
public class HttpUtils {

    private static final long TIMEOUT_SECONDS = 15;
    private static OkHttpClient okHttpClient;

    /**
     * Synchronized so two threads calling it first cannot each build a client.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
