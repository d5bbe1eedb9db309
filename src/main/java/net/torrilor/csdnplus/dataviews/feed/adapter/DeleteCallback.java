/*
 * Handles the reply to a delete request started from the comment menu. When the body's code is
 * 200, it posts a DelBlinkComment event on the default EventBus with the holder's adapter position
 * and -1, and leaves removing the row to subscribers. A null response or body, any other code, and
 * failures do nothing.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.commentsinteraction.DelBlinkComment;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;

public class DeleteCallback implements ApiCallback<ResponseResult<Object>> {

    private final MenuActionHandler handler;

    public DeleteCallback(MenuActionHandler holder) {
        this.handler = holder;
    }


    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> apiCall, ApiResponse<ResponseResult<Object>> apiResponse) {
        if (apiResponse == null || apiResponse.body() == null) {
            return;
        }
        if (apiResponse.body().code == 200) {
            EventBus.getDefault().post(new DelBlinkComment(handler.holder.getPosition(), -1));
        }
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> apiCall, Throwable throwable) {

    }
}
