/*
 * Sends like and unlike requests for a blink through ApiClient's service and forwards each result
 * to the caller's callback. When the response body carries code 200, both paths also upload an
 * analytics event with the blink id plus any extra fields from BlinkTrackParams, and record a like
 * click. Both methods return without sending a request or calling the callback when params or its
 * bean is null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkIdRequest;
import net.torrilor.csdnplus.bean.BlinkLikeParams;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

public class BlinkLikeHelper {
    public static void like(BlinkLikeParams params, final  ApiCallback<ResponseResult<SimpleDataBean>> callback) {
        if (params == null || params.bean == null) return;
        final BlinkBean bean = params.bean;
        ApiClient.getService()
                .likeBlink(new BlinkIdRequest(bean.blinkId))
                .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                        // Only a body code of 200 triggers tracking. A null body or any other code
                        // still reaches the caller unchanged, after this check.
                        if (response.body() != null && response.body().code == 200) {
                            //上报点赞事件
                            String blinkId = bean.blinkId;
                            Map<String, Object> paramAppraise = new HashMap<>();
                            paramAppraise.put("blinkId", blinkId);
                            // The extra fields are merged after blinkId, so a blinkId key returned
                            // by BlinkTrackParams would replace it.
                            Map<String, Object> paramConfig = BlinkTrackParams.create(bean);
                            if (paramConfig != null)
                                paramAppraise.putAll(paramConfig);
                            LogReportUtils.uploadEvent("praise", blinkId, paramAppraise);
                            // Passes false for a like; the unlike path passes true for the same
                            // event.
                            AnalysisTrackingUtils.trackLikeClick("动态", false);
                        }
                        callback.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                        callback.onFailure(call, t);
                    }
                });
    }

    public static void unlike(BlinkLikeParams params, final ApiCallback<ResponseResult<SimpleDataBean>> callback) {
        if (params == null || params.bean == null) return;
        final BlinkBean bean = params.bean;
        ApiClient.getService()
                .unlikeBlink(new BlinkIdRequest(bean.blinkId))
                .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                        callback.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                        // Here the caller is notified before tracking, the reverse of like, so
                        // caller code has already run if the reporting below throws.
                        callback.onResponse(call, response);
                        if (response.body() != null && response.body().code == 200) {
                            //埋点上报 取消点赞
                            String blinkId = bean.blinkId;
                            // Built the same way as the like event: blinkId first, then any
                            // BlinkTrackParams fields, which can override it.
                            Map<String, Object> paramCancelPraise = new HashMap<>();
                            paramCancelPraise.put("blinkId", blinkId);
                            Map<String, Object> paramConfig = BlinkTrackParams.create(bean);
                            if (paramConfig != null)
                                paramCancelPraise.putAll(paramConfig);
                            LogReportUtils.uploadEvent("un_praise", blinkId, paramCancelPraise);
                            AnalysisTrackingUtils.trackLikeClick("动态", true);
                        }
                    }
                });
    }
}
