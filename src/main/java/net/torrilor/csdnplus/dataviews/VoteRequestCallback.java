/*
 * Receives the result of the vote request sent by BlinkVoteView.sendVote. It clears the view's
 * requesting flag and passes success or failure to the caller's VoteResultCallback. Success means
 * a non-null body with code 200; in that case it also reports a vote event built from the blink id
 * and the view's source, then shows a toast.
 */
package net.torrilor.csdnplus.dataviews;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.LogReportUtils;
import unnamed.VoteResultCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class VoteRequestCallback implements ApiCallback<ResponseResult<SimpleDataBean>> {
    private final BlinkVoteView voteView;
    private final VoteResultCallback callback;
    public VoteRequestCallback(BlinkVoteView view,VoteResultCallback cb){
        voteView = view;
        callback = cb;
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable throwable) {
        // The flag is cleared before the callback runs, so a retry can be sent after a network
        // failure.
        voteView.requesting = false;
        ToastUtils.showToast("投票失败");
        callback.onResult(false);
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
        voteView.requesting = false;
        // A null response or null body counts as failure, and the callback is told before any
        // reporting or toast.
        callback.onResult(response!=null&&response.body()!=null&& response .body().code == 200);
        if(response!=null && response.body()!=null){
            if (response.body().code == 200){
                if(voteView.voteBean!=null){
                    Map<String, Object> voteMap = new HashMap<>();
                    voteMap.put("blinkid", voteView.voteBean.blinkId);
                    voteMap.put("page", LogReportUtils.getBlinkFromLabel(voteView.source));
                    LogReportUtils.uploadEvent("vote_partake", voteView.voteBean.blinkId, voteMap);
                }
                ToastUtils.showToast("投票成功");
            }else{
                //投票校验错误，提示后台错误信息
                if(StringUtils.isNotEmpty(response.body().msg)){
                    ToastUtils.showToast(response.body().msg);
                }else{
                    ToastUtils.showToast("投票失败");
                }
            }
        }else{
            ToastUtils.showToast("投票失败");
        }
    }
}
