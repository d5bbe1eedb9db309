package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BlinkAnalytics;

/**
 * Follow callback. Only a response with code 200 changes anything. A failure or any other code
 * leaves the count and status as they were.
 */
class TopicHolder$1$1 implements ApiCallback<ResponseResult<Object>> {
    final TopicHolder$1 listener;

    TopicHolder$1$1(TopicHolder$1 listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
        if (response != null && response.body() != null && response.body().getCode() == 200) {
            // 默认关注数量加1
            listener.holder.topic.setFollow_count(listener.holder.topic.getFollow_count() + 1);
            listener.holder.followNumView.setText(listener.holder.topic.getFollow_count() + "人关注");
            listener.holder.topic.setFollow(true);
            listener.holder.statusView.setText("已关注");
            listener.holder.statusView.setSelected(true);
            if (listener.holder.topic != null) {
                BlinkAnalytics.trackFollow(listener.holder.topic.getTitle());
            }
        }
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
    }
}
