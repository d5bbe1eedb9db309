/*
 * Handles the delete-reply response by posting a DelBlinkComment event carrying the row's position
 * and group position, but only when the body's code is 200. A failure, a missing response or body,
 * or any other code posts nothing.
 */
package net.torrilor.csdnplus.module.commentsinteraction;

import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import org.greenrobot.eventbus.EventBus;

public class DeleteCommentCallback implements ApiCallback<ResponseResult<Object>> {

    private final CommentMenuListener listener;

    public DeleteCommentCallback(CommentMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

    }

    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
        if (response == null || response.body() == null) {
            return;
        }
        if (response.body().code == 200) {
            // The positions are the ones fixed when the holder was created, not re-read from the
            // adapter.
            EventBus.getDefault().post(new DelBlinkComment(listener.holder.position, listener.holder.groupPosition));
        }
    }
}
