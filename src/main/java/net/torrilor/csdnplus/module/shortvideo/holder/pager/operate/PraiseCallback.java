package net.torrilor.csdnplus.module.shortvideo.holder.pager.operate;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.operate.entity.VideoPariseRequest;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.LogReportUtils;

/**
 * Handles the server reply to a praise toggle sent by PraiseClickListener. The local like state
 * and total were already changed before the request went out; a request that fails takes them
 * back.
 */
public class PraiseCallback implements ApiCallback<ResponseResult<Object>> {

    public final PraiseClickListener listener;
    public final VideoPariseRequest request;

    public PraiseCallback(PraiseClickListener listener, VideoPariseRequest request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
        // The server never took the change, so the like and total go back to what they were.
        VideoDetailBean video = listener.holder.videoItem.getVideo();
        video.getUserInfo().setLike(request.getStatus() != 1);
        video.getLikeInfo().setLikeTotal(video.getLikeInfo().getLikeTotal() + (request.getStatus() == 1 ? -1 : 1));
        listener.holder.refreshPraiseState();
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
        if(response.body() != null
                && response.body().data != null) {
            // Only a like (status 1) is reported, never an unlike, and only when the reply body
            // carries data.
            if(this.request.getStatus() == 1) {
                LogReportUtils.uploadEvent("live_video_detail_praise_video", listener.holder.videoItem.getVideo().getAuthor(), listener.holder.trackParams);
            }
        }
        // Redraws from the local state on every response, including ones without data.
        listener.holder.refreshPraiseState();
    }

}
