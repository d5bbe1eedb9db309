/*
 * Holds the state of one live-detail page, mostly as plain getter and setter pairs, on top of the
 * inherited liveRoomBean. The derived methods combine the live status, the page start time and the
 * room bean with login state from UserSession to decide who the viewer is, whether a leave dialog
 * or reservation applies, which screen type to use, and which parameter maps to send. The
 * parameter builders start from the same trio of liveId, anchor id and an isLive flag that is true
 * only for status 1.
 */
package net.torrilor.csdnplus.module.live.detail.model;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketIconCache;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;
import net.torrilor.csdnplus.module.live.detail.holder.normal.video.entity.LiveVideoEntity;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;

import unnamed.ChatUserMatcher;
import unnamed.DisplayUtils;
import unnamed.StringUtils2;
import unnamed.UserSession;

public class LiveDetailRepository extends BaseLiveRepository implements Serializable {

    private Map<String, LiveRateBean> ratesMap;

    private LiveRateBean currentRate;

    private LivePacketIconCache iconCache;

    /**
     * Starts at -1; checks in this file compare against 0 and 1, so -1 matches neither until a
     * real status is set.
     */
    private int liveStatus = -1;

    private String liveId;

    private String shareCode;

    private boolean isCustom = true;

    /**
     * Compared with the current time in isNeedLeaveDialog; while it stays 0, the elapsed time is
     * huge and the timing condition passes.
     */
    private long startTime = 0L;

    private boolean hasShowRateToast = false;

    private boolean hasRequestLink = false;

    private boolean linkButtonShow;

    private boolean linkOngoing = false;

    private boolean isClear = false;

    private long currentPos;
    private int orderNumber = -1;

    /**
     * Keyed by slot number; getLinkUserEntityMap fills it on demand.
     */
    private Map<Integer, LiveLinkUserEntity> linkUserEntityMap = new HashMap<>();

    private boolean hasVideo = false;
    private List<LiveVideoEntity> videoEntities;

    private int audioEnable = 0;
    private int videoEnable = 0;
    private String touristId;
    private String touristToken;

    public Map<String, LiveRateBean> getRatesMap() {
        return ratesMap;
    }

    public void setRatesMap(Map<String, LiveRateBean> ratesMap) {
        this.ratesMap = ratesMap;
    }

    public LiveRateBean getCurrentRate() {
        return currentRate;
    }

    public void setCurrentRate(LiveRateBean currentRate) {
        this.currentRate = currentRate;
    }

    public LivePacketIconCache getIconCache() {
        return iconCache;
    }

    public void setIconCache(LivePacketIconCache iconCache) {
        this.iconCache = iconCache;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isHasShowRateToast() {
        return hasShowRateToast;
    }

    public void setHasShowRateToast(boolean hasShowRateToast) {
        this.hasShowRateToast = hasShowRateToast;
    }

    public boolean isHasRequestLink() {
        return hasRequestLink;
    }

    public void setHasRequestLink(boolean hasRequestLink) {
        this.hasRequestLink = hasRequestLink;
    }

    public boolean isLinkButtonShow() {
        return linkButtonShow;
    }

    public void setLinkButtonShow(boolean linkButtonShow) {
        this.linkButtonShow = linkButtonShow;
    }

    public boolean isLinkOngoing() {
        return linkOngoing;
    }

    public void setLinkOngoing(boolean linkOngoing) {
        this.linkOngoing = linkOngoing;
    }

    public boolean isClear() {
        return isClear;
    }

    public void setClear(boolean clear) {
        isClear = clear;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public List<LiveVideoEntity> getVideoEntities() {
        return videoEntities;
    }

    public void setVideoEntities(List<LiveVideoEntity> videoEntities) {
        this.videoEntities = videoEntities;
    }

    public int getAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(int audioEnable) {
        this.audioEnable = audioEnable;
    }

    public int getVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(int videoEnable) {
        this.videoEnable = videoEnable;
    }

    /**
     * A map that is empty on read gets keys 1 to 6 mapped to null, so callers can look up any slot
     * even when nobody is linked; a map with any entry is returned as it is. A null map set
     * through setLinkUserEntityMap makes this throw.
     */
    public Map<Integer, LiveLinkUserEntity> getLinkUserEntityMap() {
        if (linkUserEntityMap.size() == 0) {
            linkUserEntityMap.put(1, null);
            linkUserEntityMap.put(2, null);
            linkUserEntityMap.put(3, null);
            linkUserEntityMap.put(4, null);
            linkUserEntityMap.put(5, null);
            linkUserEntityMap.put(6, null);
        }
        return linkUserEntityMap;
    }

    public void setLinkUserEntityMap(Map<Integer, LiveLinkUserEntity> linkUserEntityMap) {
        this.linkUserEntityMap = linkUserEntityMap;
    }

    public String getTouristId() {
        return touristId;
    }

    public void setTouristId(String touristId) {
        this.touristId = touristId;
    }

    public String getTouristToken() {
        return touristToken;
    }

    public void setTouristToken(String touristToken) {
        this.touristToken = touristToken;
    }

    /**
     * Logged-in users are named by their user name and guests by the tourist id, which stays null
     * until setTouristId is called.
     */
    public String getSelfName() {
        if (UserSession.isLogin())
            return UserSession.getUserName();
        else
            return getTouristId();
    }

    public String getSelfToken() {
        if (UserSession.isLogin()) {
            // A token that StringUtils2 reports as empty is replaced by ""; a guest's token is
            // returned as stored.
            return StringUtils2.isEmpty(UserSession.getToken()) ? "" : UserSession.getToken();
        } else {
            return getTouristToken();
        }
    }

    /**
     * 是否为自己
     */
    public boolean isSelf(String sender) {
        // Matching is left to ChatUserMatcher, so a guest is compared by tourist id.
        return ChatUserMatcher.isSameUser(sender, getSelfName());
    }

    public long getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(long currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * 需要显示离开提示窗？
     */
    public boolean isNeedLeaveDialog() {
        // All three conditions must hold: the room's own status is 1, more than 120000 ms have
        // passed since startTime, and the viewer neither follows the room nor is the anchor. For
        // example, a startTime set 90 s ago gives 90000, which is not above 120000, so the result
        // is false; at 150 s it is true if the other two conditions hold.
        if (liveRoomBean == null) return false;
        boolean showContext = liveRoomBean.getStatus() == 1;
        boolean showTiming = (System.currentTimeMillis() - startTime) > 120000L;
        boolean showWithFollow = !(liveRoomBean.isIsFollow() || isAnchor(getSelfName()));
        return showContext && showTiming && showWithFollow;
    }


    /**
     * 是否预约？
     */
    public boolean needReserve() {
        if (liveRoomBean == null) return false;
        // A start time in the future gives a negative difference, which also passes. For example,
        // a start 30 s ahead gives -30000 < 60000, so true; a start 2 minutes ago gives 120000, so
        // false. This checks the liveStatus field, not the room's status, together with a reserve
        // flag of 1 and a reserve type from 1 to 3.
        boolean showTiming = (System.currentTimeMillis() - liveRoomBean.getStartTime()) < 60000L;
        boolean showLiveStatus = liveStatus == 0;
        boolean hasReserve = liveRoomBean.getReserve() == 1;
        boolean reserveType = liveRoomBean.getReserveType() == 1 || liveRoomBean.getReserveType() == 2 || liveRoomBean.getReserveType() == 3;
        return showLiveStatus && hasReserve && showTiming && reserveType;
    }

    /**
     * 获取直播屏幕类型(未开始时为1,无直播间信息时为-1)
     */
    public int getLiveScreen() {
        if (liveRoomBean != null) {
            // Status 0 forces screen type 1, whatever the room's own screen value is.
            if (getLiveStatus() == 0) {
                return 1;
            } else {
                return liveRoomBean.getScreen();
            }
        }
        return -1;
    }

    /**
     * 是否可以发图片文本
     */
    public boolean canSendImageComment(Context context) {
        if (liveRoomBean == null) return false;
        // Requires both portrait orientation and the room's admin flag.
        return DisplayUtils.isPortrait(context) && liveRoomBean.isAdmin();
    }

    /**
     * 是否显示直播中操作台
     */
    public boolean isShowOngoingConsole() {
        // Because getLiveScreen returns 1 for status 0, the status-1 check keeps that forced value
        // from counting, so this is true only when the room is live and its own screen value is 1.
        return getLiveStatus() == 1 && getLiveScreen() == 1;
    }

    /**
     * 阿里播放器业务自定义参数
     */
    public Map<String, Object> getAliMapParams() {
        // A new map is built on each call, so getMediaParams can add entries to it without
        // affecting other results.
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", getLiveId());
        params.put("liveUsername", getAnchorId());
        params.put("isLive", getLiveStatus() == 1);

        return params;
    }

    /**
     * 页面参数
     */
    public Map<String, Object> getPageParams(String tab) {
        // This is the same trio as getAliMapParams plus the tab name, built in a separate map.
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", getLiveId());
        params.put("liveUsername", getAnchorId());
        params.put("isLive", getLiveStatus() == 1);
        params.put("TAB_NAME", tab);
        return params;
    }

    public Map<String, Object> getMediaParams(boolean isCommodity, LiveMediaContent content) {
        // The commodity branch never reads content, so content may be null there; otherwise
        // content and its body must be non-null.
        Map<String, Object> params = getAliMapParams();
        if(isCommodity) {
            params.put("position", "commodity_window");
            params.put("URL", "liveroom_commodity_list");
        } else {
            params.put("mediaMessageId", content.getBody().getMediaMessageId());
            String position = content.getBody().getPosition();
            // Positions "1" to "6" map to a named slot, and any other value adds no position key;
            // a null position throws, because a switch on a String calls hashCode.
            switch (position) {
                case "1":
                    params.put("position", "first_window_below_screen");
                    break;
                case "2":
                    params.put("position", "second_window_below_screen");
                    break;
                case "3":
                    params.put("position", "third_window_below_screen");
                    break;
                case "4":
                    params.put("position", "upper_right_corner_of_screen");
                    break;
                case "5":
                    params.put("position", "middle_right_corner_of_screen");
                    break;
                case "6":
                    params.put("position", "lower_right_corner_of_screen");
                    break;
            }
            // Only command ids 900, 902, 903 and 906 add a URL, and a null cmdId throws for the
            // same reason. For example, "902" with operateType "2" gives liveroom_followluckdraw,
            // and any other operateType, including null, gives liveroom_commentluckdraw.
            switch (content.getCmdId()) {
                case "900":
                    params.put("URL", content.getBody().getWebUrl());
                    break;
                case "902":
                    if ("2".equals(content.getBody().getOperateType())) {
                        params.put("URL", "liveroom_followluckdraw");
                    } else {
                        params.put("URL", "liveroom_commentluckdraw");
                    }
                    break;
                case "903":
                    // Command 903 needs a non-null red packet entity; an actionType of 1 picks the
                    // follow variant.
                    if (content.getBody().getRedPacketEntity().getActionType() == 1) {
                        params.put("URL", "liveroom_followredpacket");
                    } else {
                        params.put("URL", "liveroom_redpacket");
                    }
                    break;
                case "906":
                    params.put("URL", content.getBody().getGoodsDetailUrl());
                    break;
            }
        }

        return params;
    }

    /**
     * 视频参数
     */
    public Map<String, Object> getVideoParams(long videoId) {
        // This builds the same trio as getAliMapParams in its own map, plus videoId stored boxed
        // as a Long.
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", getLiveId());
        params.put("liveUsername", getAnchorId());
        params.put("isLive", getLiveStatus() == 1);
        params.put("videoId", videoId);
        return params;
    }
}
