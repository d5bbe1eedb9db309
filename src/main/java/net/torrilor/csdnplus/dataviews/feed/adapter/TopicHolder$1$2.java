package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

/**
 * Unfollow callback. Only a response with code 200 changes anything. Failures are ignored and the
 * view stays unchanged. The tapped topic is updated even when the row has since been rebound to
 * another topic.
 */
class TopicHolder$1$2 implements ApiCallback<ResponseResult<Object>> {
    final TopicHolder$1 listener;

    TopicHolder$1$2(TopicHolder$1 listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
        if (response != null && response.body() != null && response.body().getCode() == 200) {
            // 默认关注数量减1
            listener.topic.setFollow_count(listener.topic.getFollow_count() > 0 ? listener.topic.getFollow_count() - 1 : 0);
            listener.topic.setFollow(false);
            // The row shows the new state only while it is still bound to the tapped topic.
            if (listener.holder.topic == listener.topic) {
                listener.holder.followNumView.setText(listener.topic.getFollow_count() + "人关注");
                listener.holder.statusView.setText("关注");
                listener.holder.statusView.setSelected(false);
            }
        }
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
    }
}
