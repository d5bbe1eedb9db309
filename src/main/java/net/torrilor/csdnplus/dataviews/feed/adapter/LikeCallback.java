/*
 * Receives the result of the like request sent by BlinkCommentHolder and keeps a reference to that
 * holder. Neither the response path nor the failure path changes any state, so the local like
 * update made before the request stays as it is.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

public class LikeCallback implements ApiCallback<ResponseResult<SimpleDataBean>> {

    private final BlinkCommentHolder holder;

    public LikeCallback(BlinkCommentHolder blinkCommentHolder) {
        this.holder = blinkCommentHolder;
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> apiCall, ApiResponse<ResponseResult<SimpleDataBean>> apiResponse) {

    }

    @Override
    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> apiCall, Throwable throwable) {

    }
}
