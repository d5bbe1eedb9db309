/*
 * Contract for the component that performs network calls: a POST with a parameter map, a POST with
 * a prepared OkHttp RequestBody, and a GET with a parameter map, each given a callback.
 */
package com.torrilor.bbscomponent.http.base;

import com.torrilor.bbscomponent.http.HttpResponseCallback;

import java.util.Map;

import okhttp3.RequestBody;

public interface IHttpRequest {

    public void post(String baseUrl, String path, Map<String, Object> param, HttpResponseCallback httpResponseCallback);

    public void post(String baseUrl, String path, RequestBody requestBody, HttpResponseCallback httpResponseCallback);

    public void get(String baseUrl, String path, Map<String, Object> param, HttpResponseCallback httpResponseCallback);

}
