package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;

import java.util.Map;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unfollow result for BlinUserHolder. On code 200 it posts the unfollow event for the "follow"
 * entry of the request map and sends the tracking event; failure does nothing.
 */
public class BlinUserHolder$UnfollowCallback implements Callback<ResponseResult<Object>> {
    public final BlinUserHolder holder;
    public final Map<String, Object> params;
    public final Context context;

    public BlinUserHolder$UnfollowCallback(BlinUserHolder holder, Map<String, Object> params, Context context) {
        this.holder = holder;
        this.params = params;
        this.context = context;
    }

    @Override
    public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
        if (response.body() != null && response.body().code == 200) {
            EventBus.getDefault().post(new LiveFocusEvent("unfollow", params.get("follow").toString()));
            CSDNUtils.uploadEvent(context, "click_cancel_follow_recom");
        }
    }

    @Override
    public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {

    }
}
