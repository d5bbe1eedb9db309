/*
 * Handles the reply to a like or unlike request sent from the feed's like button: a response of
 * any kind records one like action in statistics, and a failure does nothing, leaving the item's
 * like state as the click set it.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.bean.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.CallbackThread;
import retrofit2.Response;
import unnamed.StatisticsUtils;

public class HsVideoListAdapter$5$LikeCallback implements Callback<ResponseResult<Object>> {

    public final HsVideoListAdapter$5 listener;

    public HsVideoListAdapter$5$LikeCallback(final HsVideoListAdapter$5 listener) {
        this.listener = listener;
    }

    @CallbackThread
    @Override
    public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
        StatisticsUtils.trackVideoAction("视频流", "点赞");
    }

    @CallbackThread
    @Override
    public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {

    }
}
