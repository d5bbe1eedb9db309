/*
 * Handles the response to the comment request started by sendCommentBody. Both outcomes dismiss
 * the loading dialog. Success raises the bound post's comment count by one and redraws it, and
 * failure shows a toast.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.text.TextUtils;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.KeyboardUtils;
import androidx.annotation.NonNull;
import unnamed.ToastUtils;

public class SendCommentCallback implements ApiCallback<ResponseResult<SimpleDataBean>> {
    public final BlinkView blinkView;

    public SendCommentCallback(BlinkView view) {
        this.blinkView = view;
    }

    @Override
    public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable throwable) {
        ToastUtils.showToast("评论失败");
        KeyboardUtils.dismissLoading();
    }

    @Override
    public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
        KeyboardUtils.dismissLoading();
        // Success needs a body whose data carries a non-zero comment id. The response code is not
        // checked here.
        if (response.body() != null && response.body().data != null && response.body().data.getCommentId() != 0) {
            ToastUtils.showToast("评论成功");
            BlinkView.getBlink(blinkView).commentCount++;
            blinkView.updateCommentCount();
        } else {
            // message overrides msg when both are non-empty, and the default label stays when
            // neither is set. e.g. msg a with message b shows b as the toast.
            String msg = "评论失败";
            if (response.body() != null) {
                if (!TextUtils.isEmpty(response.body().msg)) {
                    msg = response.body().msg;
                }

                if (!TextUtils.isEmpty(response.body().message)) {
                    msg = response.body().message;
                }
            }
            ToastUtils.showToast(msg);
        }
    }
}
