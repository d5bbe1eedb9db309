/*
 * Handles the server reply to a praise request sent from the praise listener. When the reply
 * carries data, it counts the click and, for a like, uploads an event with the video author's name
 * and the holder's action map. Every response repaints the praise button, while transport failures
 * run no code.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.operate;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.operate.entity.HuoshanVideoPariseRequest;

import unnamed.AnalyticsUtils;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.CallbackThread;
import retrofit2.Response;
import unnamed.StatisticsUtils;

public class PraiseResponseCallback implements Callback<ResponseResult<Object>> {
    public final HuoshanVideoOperatorHolder$1 clickListener;
    public final HuoshanVideoPariseRequest request;

    public PraiseResponseCallback(final HuoshanVideoOperatorHolder$1 clickListener, final HuoshanVideoPariseRequest request) {
        this.clickListener = clickListener;
        this.request = request;
    }

    @CallbackThread
    @Override
    public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
        // A reply counts as a success only when both the body and its data are present.
        if (response.body() != null && response.body().data != null) {
            StatisticsUtils.trackClick("详情页", "点赞");
            // Status 1 is set only when the tap turned the like on, so cancelling uploads nothing.
            if (request.getStatus() == 1)
                AnalyticsUtils.uploadEvent("live_video_detail_praise_video", HuoshanVideoOperatorHolder.getRepository(clickListener.holder).getCurrentVideo().getDetail().user_info.name, HuoshanVideoOperatorHolder.getActionMap(clickListener.holder));
        }
        // This repaints from the repository state, which was already flipped before the request,
        // and runs whether or not the body had data.
        HuoshanVideoOperatorHolder.refreshPraiseView(clickListener.holder);
    }

    @CallbackThread
    @Override
    public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {

    }
}
