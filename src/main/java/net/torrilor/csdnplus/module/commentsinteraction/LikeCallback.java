/*
 * Receives the result of the like toggle request sent by onLikeClick. Both callbacks leave the
 * holder untouched, so the on-screen like state and count stay as onLikeClick set them, whatever
 * the server answers.
 */
package net.torrilor.csdnplus.module.commentsinteraction;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;

import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.ApiCallback;

public class LikeCallback implements ApiCallback<ResponseResult<SimpleDataBean>> {

    private final BlinkCommentSecondHolder holder;

    public LikeCallback(BlinkCommentSecondHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {

    }

    @Override
    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {

    }
}
