/*
 * Sends requests through the shared ApiClient instance and turns their asynchronous replies into
 * plain callbacks. checkStatus reduces a status reply to one boolean, giving false on network
 * failure, a missing body or a code other than 200. postBlink enqueues a post request with a
 * BlinkCallback. On success, that callback logs a "post" event and hands the returned bean to the
 * listener. On failure it passes a message taken from the body's msg, from the error body's JSON
 * msg, or else a fixed default text.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.PostBlinkRequest;
import net.torrilor.csdnplus.bean.PostUpBean;
import net.torrilor.csdnplus.bean.ResponseResult;

import okhttp3.ResponseBody;

public class BlinkApi {

    public static void checkStatus(ResultCallback callback) {
        ApiClient.getInstance().checkStatus().enqueue(new ApiCallback<ResponseResult<Boolean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<Boolean>> apiCall, Throwable throwable) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<Boolean>> apiCall, ApiResponse<ResponseResult<Boolean>> apiResponse) {
                if (callback != null) {
                    if (apiResponse.body() != null && apiResponse.body().code == 200) {
                        // Boolean.TRUE.equals turns a null data field into false instead of
                        // throwing on unboxing.
                        callback.onResult(Boolean.TRUE.equals(apiResponse.body().data));
                    } else {
                        callback.onResult(false);
                    }
                }
            }
        });

    }

    /**
     * The listener may be null; the post is still sent and the success event still logged.
     */
    public static void postBlink(PostBlinkRequest request, PostUpBean postUpBean, final BlinkResultListener callback) {
        ApiClient.getInstance().postBlink(request).enqueue(new BlinkCallback(callback, postUpBean));
    }

    public interface ResultCallback {
        void onResult(boolean data);
    }

    public static class BlinkCallback implements ApiCallback<ResponseResult<BlinkBean>> {

        public BlinkResultListener callback;

        public PostUpBean bean;

        public BlinkCallback(BlinkResultListener callback, PostUpBean bean) {
            this.callback = callback;
            this.bean = bean;
        }

        @Override
        public void onFailure(ApiCall<ResponseResult<BlinkBean>> apiCall, Throwable throwable) {
            if (callback != null) {
                // Network-level failures report the throwable's toString, not the default message.
                callback.onFailure(throwable.toString());
            }
        }

        @Override
        public void onResponse(ApiCall<ResponseResult<BlinkBean>> apiCall, ApiResponse<ResponseResult<BlinkBean>> apiResponse) {
            String msg = "发布失败";
            if (apiResponse.body() != null) {
                if (apiResponse.body().code == 200 && apiResponse.body().data != null) {
                    // The flag only records whether a red packet check object came back, not its
                    // contents.
                    boolean hasRedPacket = apiResponse.body().data.checkRedPacket != null;

                    Map<String, Object> param = new HashMap<>();
                    param.put("hasRedPacket", hasRedPacket);

                    // The event is logged before the null check on the listener, so it is sent
                    // even when nobody listens.
                    LogReportUtils.uploadEvent("post", apiResponse.body().data.blinkId, param);

                    if (callback != null) {
                        // The returned data is changed in place: a status of 0 reaches the
                        // listener as 2, and any other status is passed unchanged.
                        if (apiResponse.body().data.status == 0) {
                            apiResponse.body().data.status = 2;
                        }
                        callback.onSuccess(apiResponse.body().data);
                    }

                } else {
                    // The server's msg replaces the default only when it is non-empty.
                    if (StringUtils2.isNotEmpty(apiResponse.body().msg)) {
                        msg = apiResponse.body().msg;
                    }
                    if (callback != null) {
                        callback.onFailure(msg);
                    }
                }
            } else if (callback != null) {
                // The error body is read only when there is no parsed body, as for non-success
                // HTTP replies.
                ResponseBody responseBody = apiResponse.errorBody();
                if (responseBody != null) {
                    try {
                        // Reading from a clone of the buffer leaves the source buffer's bytes
                        // unconsumed.
                        JSONObject jsStr = JSON.parseObject(responseBody.source().buffer().clone().readString(StandardCharsets.UTF_8));
                        // The msg is adopted only when a non-null code and a non-empty msg are
                        // both present. Any exception from parsing or lookup is caught, and the
                        // default message is kept.
                        if (jsStr.containsKey("code") && jsStr.get("code") != null &&
                                jsStr.containsKey("msg") && StringUtils2.isNotEmpty(jsStr.getString("msg"))) {
                            msg = jsStr.getString("msg");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This branch always reports a failure, with the default message if nothing better
                // was found.
                callback.onFailure(msg);
            }
        }
    }
}
