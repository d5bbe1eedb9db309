/*
 * Sends a like or unlike request for one item and reports the outcome asynchronously through
 * LikeCallback. sendLike builds the request body and enqueues it on the shared API service. Both a
 * network failure and a non-200 reply become an unsuccessful LikeResult.
 */
package net.torrilor.csdnplus.module.like;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.Md5Utils;

public class LikeUtils {

    public interface LikeCallback{
        void onResult(LikeResult likeResult);
    }

    public static class LikeResult{
        public boolean success;
        public String data;
        public LikeResult(boolean success,String data){
            this.success = success;
            this.data = data;
        }
        /**
         * Used for failures, so data stays null.
         */
        public LikeResult(boolean success){
            this.success = success;
        }
    }

    public enum BizNo{
        EDU,
        BLOG,
        TOPIC,
        POST,
        BLINK,
        QUESTION,
        ANSWER
    }

    /**
     * bizNo is sent as the given string. The request is sent even when callback is null; in that
     * case the result is simply dropped.
     */
    public static void sendLike(String itemId, String likeAction,String bizNo, LikeCallback callback){
        Map<String,Object> requestBody = new HashMap<>();
        requestBody.put("itemID", itemId);
        requestBody.put("username", Md5Utils.getDecodedString());
        // likeType is always sent as "1", and the user name comes from Md5Utils.
        requestBody.put("likeType", "1");
        requestBody.put("likeAction", likeAction);
        requestBody.put("bizNo", bizNo);
        ApiClient.getService().postLike(requestBody).enqueue(new ApiCallback<ResponseResult<String>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<String>> call, Throwable t) {
                if(callback != null){
                    callback.onResult(new LikeResult(false));
                }
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                if(callback != null){
                    // Success needs a non-null body whose code is 200. For example, code 500 or an
                    // empty body gives success false with no data.
                    if(response.body() != null && response.body().code == 200){
                        callback.onResult(new LikeResult(true,response.body().data));
                    }else{
                        callback.onResult(new LikeResult(false));
                    }
                }
            }
        });
    }

}
