/*
 * Sends follow and unfollow requests for a target user to the API service asynchronously and
 * reports each outcome. Each request builds a parameter map, captures the current and referring
 * page traces, then enqueues the call. A response whose body has code 200 records a tracking
 * event, posts a LiveFocusEvent on the default EventBus, optionally shows a toast, and calls the
 * callback's success; any other outcome calls failure. Both follow overloads delegate to
 * requestFollow with toasts enabled.
 */
package net.torrilor.csdnplus.module.follow;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.Md5Utils;
import unnamed.ToastUtils;

public class FollowHelper {
    /**
     * Per request, at most one of these methods is called, and only when the caller passed a
     * non-null callback.
     */
    public interface FollowCallback {
        void success();

        void failure();
    }
    
    public static void follow(
            String followUsername,
            String source, String sourceId,
            String from,
            String trackingName,
            FollowCallback callback
    ) {
        // Passes an empty source_ext, with toasts turned on.
        FollowHelper.requestFollow(followUsername, source, sourceId, from,trackingName,"", true, callback);
    }


    
    public static void follow(
            String followUsername,
            String source, String sourceId,
            String from,
            String trackingName,
            String source_ext,
            FollowCallback callback
    ) {
        // Same as the shorter overload, but passes the caller's source_ext through; toasts are
        // still always shown.
        FollowHelper.requestFollow(followUsername, source, sourceId, from,trackingName,source_ext, true, callback);
    }

    /**
     * The showToast flag gates every toast this method shows, and callback may be null.
     */
    public static void requestFollow(
            String followUsername,
            String source, String sourceId,
            String from,
            String trackingName,
            String source_ext,
            boolean showToast,
            FollowCallback callback
    ) {
        Map<String, Object> params = new HashMap<>();
        // The acting user comes from Md5Utils.getDecodedString(), not from a parameter, so callers
        // supply only the target user.
        params.put("username", Md5Utils.getDecodedString());
        params.put("follow", followUsername);
        params.put("source", source);
        params.put("sourceId", sourceId);
        params.put("detailSourceName", from);


        // Traces are read before enqueueing, so the tracking event uses the pages that were
        // current when the request was made, even if navigation happens before the response
        // arrives.
        PageTrace cacheCurr = AnalysisConstants.getCurrent();
        PageTrace cacheRefer = AnalysisConstants.getReferer();

        ApiClient.getService().follow(
                params
        ).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                // Success needs both a non-null body and body code 200. For example, a body with
                // code 400 takes the else branch, and its msg is toasted when showToast is true.
                if (response.body() != null && response.body().code == 200) {

                    AnalysisTrackingUtils.trackUserFollow(trackingName,"关注",followUsername,cacheCurr,cacheRefer);

                    // The "dofollow" action with the username lets EventBus subscribers update
                    // their follow state.
                    EventBus.getDefault().post(new LiveFocusEvent("dofollow", followUsername));

                    if (showToast) {
                        ToastUtils.show("关注成功");
                    }

                    if (callback != null) {
                        callback.success();
                    }
                } else {
                    // When the body is null, no toast is shown here; only the callback learns of
                    // the failure.
                    if (showToast && response.body() != null) {
                        ToastUtils.show(response.body().msg);
                    }

                    if (callback != null) {
                        callback.failure();
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable throwable) {
                if (callback != null) {
                    if (showToast) {
                        ToastUtils.show("关注失败");
                    }
                    callback.failure();
                }
            }
        });
    }



    /**
     * Mirrors requestFollow against the unfollow endpoint, with the same parameters and the same
     * success test, but the caller chooses showToast directly.
     */
    public static void unfollow(String followUsername,
                                String source, String sourceId,
                                String from,
                                String trackingName,
                                boolean showToast,
                                FollowCallback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("username", Md5Utils.getDecodedString());
        params.put("follow", followUsername);
        params.put("source", source);
        params.put("sourceId", sourceId);
        params.put("detailSourceName", from);

        PageTrace cacheCurr = AnalysisConstants.getCurrent();
        PageTrace cacheRefer = AnalysisConstants.getReferer();
        ApiClient.getService().unfollow(params).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                if (response.body() != null && response.body().code == 200) {
                    AnalysisTrackingUtils.trackUserFollow(trackingName,"取消关注",followUsername,cacheCurr,cacheRefer);

                    // Posts the "unfollow" action so the same subscribers can clear the follow
                    // state.
                    EventBus.getDefault().post(new LiveFocusEvent("unfollow", followUsername));
                    if (showToast) {
                        ToastUtils.show("取消关注成功");
                    }

                    if (callback != null) {
                        callback.success();
                    }
                } else {
                    // Unlike the follow path, a null body still produces a toast, using a fixed
                    // failure message.
                    if (showToast) {
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        } else {
                            ToastUtils.show("取消关注失败");
                        }
                    }
                    if (callback != null) {
                        callback.failure();
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
                // On a transport failure, the toast depends only on showToast, whether or not a
                // callback was given.
                if (showToast) {
                    ToastUtils.show("取消关注失败");
                }
                if (callback != null) {
                    callback.failure();
                }
            }
        });
    }

    /**
     * Each of these nested interfaces adds no methods, so any implementation is simply a
     * FollowCallback.
     */
    public interface FollowResultCallback extends FollowCallback {
    }

    public interface Callback extends FollowCallback {
    }

    public interface OnFollowCallback extends FollowCallback {
    }

    public interface FollowListener extends FollowCallback {
    }
}
