/*
 * Implements IHttpRequest over Retrofit. Each public method gets the cached ApiService for the
 * base URL from RetrofitUtils, builds a call with one ApiService method and enqueues it
 * asynchronously. Responses pass through callbackResponse, which hands the body text to
 * onCallbackSuccess or reports onCallbackFailed. Transport failures report the throwable's text
 * instead. When the base URL is empty or no service is obtained, no request is sent and the
 * callback is never invoked.
 */
package com.torrilor.bbscomponent.http.retrofit;

import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.http.base.IHttpRequest;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.StringUtils2;

/**
 * Retrofit2
 */
 public class     RetrofitRequest implements IHttpRequest {

    @Override
    public void get(String baseUrl, String urlPath, Map<String, Object> params, final HttpResponseCallback callback) {
        // An empty baseUrl skips the request without calling the callback, so callers cannot count
        // on a reply.
        if (StringUtils2.isNotEmpty(baseUrl)) {
            ApiService service = RetrofitUtils.getService(baseUrl);
            // A null service likewise ends the method without notifying the callback.
            if (service != null) {
                // params are sent as URL query parameters through @QueryMap.
                ApiCall<ResponseBody> call = service.executeGet(urlPath, params);
                call.enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onResponse(ApiCall<ResponseBody> call, ApiResponse<ResponseBody> response) {
                        callbackResponse(response,callback) ;
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseBody> call, Throwable t) {
                        callback.onCallbackFailed(t.toString());
                    }
                });
            }
        }
    }

    @Override
    public void post(String baseUrl, String urlPath, Map<String, Object> params, final HttpResponseCallback callback) {
        if (StringUtils2.isNotEmpty(baseUrl)) {
            ApiService service = RetrofitUtils.getService(baseUrl);
            if (service != null) {
                // The Gson converter serializes params into a JSON request body.
                ApiCall<ResponseBody> call = service.executePostBody(urlPath, params);
                call.enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onResponse(ApiCall<ResponseBody> call, ApiResponse<ResponseBody> response) {
                        callbackResponse(response,callback) ;
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseBody> call, Throwable t) {
                        callback.onCallbackFailed(t.toString());
                    }
                });
            }
        }
    }

    @Override
    public void post(String baseUrl, String urlPath, RequestBody body, final HttpResponseCallback callback) {
        if (StringUtils2.isNotEmpty(baseUrl)) {
            ApiService service = RetrofitUtils.getService(baseUrl);
            if (service != null) {
                // The caller's RequestBody is sent unchanged, so its content type comes from how
                // it was built.
                ApiCall<ResponseBody> call = service.executeUpLoad(urlPath, body);
                call.enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onResponse(ApiCall<ResponseBody> call, ApiResponse<ResponseBody> response) {
                        callbackResponse(response,callback) ;
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseBody> call, Throwable t) {
                        callback.onCallbackFailed(t.toString());
                    }
                });
            }
        }
    }

    /**
     * 处理访问网络返回的数据
     *
     * @param response
     * @param callback
     */
    private void callbackResponse(ApiResponse<ResponseBody> response, HttpResponseCallback callback){
        if (response != null && response.body() != null) {
            try {
                // bytes() reads the whole body into memory, and new String decodes it with the
                // platform default charset.
                callback.onCallbackSuccess(new String(response.body().bytes()));
            } catch (Exception e) {
                // A failure reading the body, or one thrown by onCallbackSuccess itself, is passed
                // to onCallbackFailed.
                callback.onCallbackFailed(e.toString());
            }
        } else {
            // With no body, the failure text is the response's toString, or a fixed message when
            // the response itself is null.
            callback.onCallbackFailed(response!=null?response.toString():"response is NULL");
        }
    }
}
