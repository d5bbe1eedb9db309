/*
 * Toggles the like on the holder's current video when the praise button is clicked. The like flag
 * and total are flipped in the video bean first, then a request carrying the new state is sent
 * asynchronously. The request goes out with a PraiseCallback that holds both this listener and the
 * request, so the callback can reach the holder and knows which state was sent.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.operate;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.operate.entity.VideoPariseRequest;

import unnamed.ApiClient;
import unnamed.FastClickUtils;
import unnamed.UserSession;

class PraiseClickListener implements View.OnClickListener {

    public final VideoOperatorHolder holder;

    public PraiseClickListener(VideoOperatorHolder holder) {
        this.holder = holder;
    }

    @Override
    @NeedLogin
    @NeedNet
    public void onClick(View v) {
        handleLike();
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    private void handleLike() {
        // Repeated quick taps are dropped here, before any state changes, so a burst of taps does
        // not flip the like several times or send several requests.
        if(FastClickUtils.isFastClick()) {
            return;
        }

        if(holder.videoItem.getVideo() == null) {
            return;
        }
        // A video without user info counts as not liked; the info is created to hold the flag.
        if(holder.videoItem.getVideo().getUserInfo() == null) {
            holder.videoItem.getVideo().setUserInfo(new VideoDetailBean.UserInfo());
        }

        boolean isLike = holder.videoItem.getVideo().getUserInfo().isLike();
        int likeCount = holder.videoItem.getVideo().getLikeInfo().getLikeTotal();
        // Example: a liked video with a total of 10 becomes not liked with 9; a video that is not
        // liked with 0 becomes liked with 1.
        if(isLike) {
            likeCount -= 1;
        } else {
            likeCount += 1;
        }

        holder.videoItem.getVideo().getUserInfo().setLike(!isLike);
        holder.videoItem.getVideo().getLikeInfo().setLikeTotal(likeCount);

        VideoPariseRequest request = new VideoPariseRequest();
        request.setId(holder.videoItem.getVideo().getId());
        request.setSource("APP");
        // Read after the flip above, so 1 means the video is now liked and 0 means it is now not
        // liked.
        request.setStatus(holder.videoItem.getVideo().getUserInfo().isLike() ? 1 : 0);
        request.setUsername(UserSession.getUsername());

        ApiClient.getService().praiseVideo(request).enqueue(new PraiseCallback(this, request));
    }

}
