/*
 * Handles the server's answer to a comment delete. When the body has data, it removes the list row
 * at the indices from the long-click event and, for rows near the top, posts a CommentStateEvent;
 * a failed request does nothing.
 */
package net.torrilor.csdnplus.fragment.blog;

import net.torrilor.csdnplus.bean.BlogCommentResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.CommentStateEvent;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;

public class DeleteCommentCallback implements ApiCallback<ResponseResult<Object>> {
    private final CommentActionHandler handler;

    public DeleteCommentCallback(CommentActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

    }

    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
        // Success means a body whose data is non-null; only then is the list changed.
        if (response.body() != null && response.body().getData() != null) {
            if (handler.fragment.commentResult == null) {
                // It is created so that the fragment has a result object, but the total count is
                // not changed here.
                handler.fragment.commentResult = new BlogCommentResult();
            }
            // Indices and the index check below both use the event captured when the menu opened.
            handler.fragment.viewModel().removeComment(handler.event.firstIndex, handler.event.mSecondIndex);
            // The state event is posted only when the first index is below 3.
            if (handler.event.firstIndex < 3) {
                EventBus.getDefault().post(new CommentStateEvent());
            }
        }
    }
}
