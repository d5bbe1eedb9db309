/*
 * Holds one shared request delegate and hands out GET and POST request builders bound to a host
 * and path. init stores the delegate that actually sends traffic, and each builder fetches it
 * through getHttpRequest when constructed, so init must run before requests are built. Without
 * init, a placeholder delegate is installed that only logs an error and never calls the callback.
 */
package com.torrilor.bbscomponent.http;

import com.torrilor.bbscomponent.http.base.IHttpRequest;
import com.torrilor.bbscomponent.http.request.GetHttpRequest;
import com.torrilor.bbscomponent.http.request.PostHttpRequest;
import com.torrilor.bbscomponent.utils.CsdnLog;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * @Description: 请求代理
 */


public class Http {
    public static final String TAG = "HTTP";
    private static Http proxy;
    public IHttpRequest httpRequest;

    private Http() {
    }

    /**
     * Creates the instance on first call; the outer null check skips locking once it exists, and
     * the inner check keeps two threads from each creating one.
     */
    public static Http getInstance() {
        if (proxy == null) {
            synchronized (Http.class) {
                if (proxy == null) {
                    proxy = new Http();
                }
            }
        }

        return proxy;
    }

    /**
     * @param httpRequest 网络请求代理实现
     * @Description: 网络请求代理
     */
    public void init(IHttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    public IHttpRequest getHttpRequest() {
        // The placeholder is stored, so it stays until init replaces it, and builders made before
        // that keep using it.
        if (httpRequest == null) {
            httpRequest = new IHttpRequest() {
                @Override
                public void post(String baseUrl, String path, Map<String, Object> param, HttpResponseCallback callback) {
                    CsdnLog.e(TAG, "网络请求");
                }

                @Override
                public void post(String baseUrl, String path, RequestBody requestBody, HttpResponseCallback callback) {
                    CsdnLog.e(TAG, "网络请求");
                }

                @Override
                public void get(String baseUrl, String path, Map<String, Object> param, HttpResponseCallback callback) {
                    CsdnLog.e(TAG, "网络请求");
                }
            };
        }

        return httpRequest;
    }

    /**
     * LOGIN_HOST is read at each call, so it follows whichever host UrlConstants chose at
     * initialization.
     */
    public static PostHttpRequest postPassport(String path) {
        return post(UrlConstants.LOGIN_HOST, path);
    }

    public static GetHttpRequest getPassport(String path) {
        return get(UrlConstants.LOGIN_HOST, path);
    }

    public static PostHttpRequest postGW(String path) {
        return post(UrlConstants.MS_NEW_HOST_ALIGATE, path);
    }

    public static GetHttpRequest getGW(String path) {
        return get(UrlConstants.MS_NEW_HOST_ALIGATE, path);
    }

    public static PostHttpRequest post(String baseUrl, String path) {
        return new PostHttpRequest(baseUrl, path);
    }

    public static GetHttpRequest get(String baseUrl, String path) {
        return new GetHttpRequest(baseUrl, path);
    }


}
