package net.torrilor.csdnplus.module.live.common.model;

import java.io.Serializable;

import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;

import unnamed.ChatUserMatcher;
import unnamed.UserSession;
import unnamed.StringUtils;

public class BaseLiveRepository implements Serializable {
    protected LiveRoomBean liveRoomBean;
    // 关注数
    protected int fansCount = 0;
    protected String anchorId;

    public boolean canUpdateNotice() {
        // The order matters: the null check on liveRoomBean must come before isAdmin(). Both the
        // user id and anchorId must be non-empty. After that, being an admin or being the
        // anchor is enough.
        return liveRoomBean != null && UserSession.isLogin() && !StringUtils.isEmpty(UserSession.getUserId()) && !StringUtils.isEmpty(anchorId) && (liveRoomBean.isAdmin() || isAnchor(UserSession.getUserId()));
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }


    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public LiveRoomBean getLiveRoomBean() {
        return liveRoomBean;
    }

    public void setLiveRoomBean(LiveRoomBean liveRoomBean) {
        this.liveRoomBean = liveRoomBean;
    }

    public boolean isAnchor(String userId) {
        // The match is delegated to ChatUserMatcher and is never a plain string compare here;
        // anchorId may still be null.
        return ChatUserMatcher.isSameUser(userId, getAnchorId());
    }
}
