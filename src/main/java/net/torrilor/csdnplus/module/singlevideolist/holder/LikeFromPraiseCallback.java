/*
 * Receives the server's reply to the like request sent from a padded row's praise button. The
 * holder reference is kept, and the like count and icon updated before sending stay as they are.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.CallbackMarker;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

public class LikeFromPraiseCallback implements ApiCallback<ResponseResult<Object>> {
    public final FeedVideoHolder holder;

    public LikeFromPraiseCallback(FeedVideoHolder holder) {
        this.holder = holder;
    }

    @CallbackMarker
    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
    }

    @CallbackMarker
    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
    }
}
