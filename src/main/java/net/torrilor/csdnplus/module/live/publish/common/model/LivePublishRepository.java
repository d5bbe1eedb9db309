/*
 * Keeps the state of one live publishing session on top of BaseLiveRepository: the link mode and
 * whether linking is allowed, the finished flag, reserved rooms, red-packet icons, and the linked
 * users. It also builds string-keyed parameter maps from the live id and current username, and for
 * media messages it adds the on-screen position and a target URL chosen by command id. Plain
 * getters and setters hand the stored state between callers without copying.
 */
package net.torrilor.csdnplus.module.live.publish.common.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketIconResponse;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;

import unnamed.UserSession;

public class LivePublishRepository extends BaseLiveRepository implements Serializable {

    /**
     * 0 is the default. isSingleLink treats 1 as single and isMultiLink treats 2 as multi, so any
     * other value counts as neither.
     */
    private int linkMode = 0;
    private boolean hasAllowLink = false;
    private boolean isFinished = false;
    private List<LiveRoomBean> reserveDatas;
    private LivePacketIconResponse packetIcons;
    private List<Drawable> packetGrapIcons;
    private LiveLinkUserEntity linkUserEntity = null;
    /**
     * Keys are slot numbers 1 to 6. A null value marks an empty slot.
     */
    private Map<Integer, LiveLinkUserEntity> linkUserEntityMap = new HashMap<>();
    private List<LiveLinkUserEntity> userEntities;

    public Map<String, Object> getAliMapParams() {
        // A new map is built on each call, so entries that getMediaParams adds never leak into
        // other callers' maps.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("liveId", getLiveId());
        hashMap.put("liveUsername", UserSession.getUsername());
        hashMap.put("isLive", true);
        return hashMap;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public LiveLinkUserEntity getLinkUserEntity() {
        return linkUserEntity;
    }

    public Map<Integer, LiveLinkUserEntity> getLinkUserEntityMap() {
        // An empty map is seeded with slots 1 to 6 all null. A caller that clears it gets six
        // empty slots again on the next call, and containsKey is true for a slot even while get
        // returns null.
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

    public String getLiveId() {
        // This falls back to an empty string when no room bean is set, so the param maps always
        // carry a liveId key.
        return liveRoomBean == null ? "" : liveRoomBean.getLiveId();
    }

    /**
     * When isComm is true, mediaContent is never read and may be null. Otherwise its body,
     * position and cmdId must be non-null, since switching on a null String throws
     * NullPointerException.
     */
    public Map<String, Object> getMediaParams(boolean isComm, LiveMediaContent mediaContent) {
        Map<String, Object> mediaParams = getAliMapParams();
        // 媒体信息参数
        if (isComm) {
            mediaParams.put("position", "commodity_window");
            mediaParams.put("URL", "liveroom_commodity_list");
        } else {
            mediaParams.put("mediaMessageId", mediaContent.getBody().getMediaMessageId());
            // 坐标位置
            switch (mediaContent.getBody().getPosition()) {
                case "1":
                    mediaParams.put("position", "first_window_below_screen");
                    break;
                case "2":
                    mediaParams.put("position", "second_window_below_screen");
                    break;
                case "3":
                    mediaParams.put("position", "third_window_below_screen");
                    break;
                case "4":
                    mediaParams.put("position", "upper_right_corner_of_screen");
                    break;
                case "5":
                    mediaParams.put("position", "middle_right_corner_of_screen");
                    break;
                case "6":
                    mediaParams.put("position", "lower_right_corner_of_screen");
                    break;
            }
            // 所有类型可点击跳转地址
            switch (mediaContent.getCmdId()) {
                case "903":
                    // 红包
                    if (mediaContent.getBody().getRedPacketEntity().getActionType() == 1) {
                        mediaParams.put("URL", "liveroom_followredpacket");
                    } else {
                        mediaParams.put("URL", "liveroom_redpacket");
                    }
                    break;
                case "900":
                    mediaParams.put("URL", mediaContent.getBody().getWebUrl());
                    break;
                case "902":
                    // 抽奖
                    if ("2".equals(mediaContent.getBody().getOperateType())) {
                        // 关注抽奖
                        mediaParams.put("URL", "liveroom_followluckdraw");
                    } else {
                        mediaParams.put("URL", "liveroom_commentluckdraw");
                    }
                    break;
                case "906":
                    // 小黄车
                    mediaParams.put("URL", mediaContent.getBody().getGoodsDetailUrl());
                    break;
            }
        }
        return mediaParams;
    }

    public List<Drawable> getPacketGrapIcons() {
        return packetGrapIcons;
    }

    public LivePacketIconResponse getPacketIcons() {
        return packetIcons;
    }

    public List<LiveRoomBean> getReserveDatas() {
        return reserveDatas;
    }

    public List<LiveLinkUserEntity> getUserEntities() {
        return userEntities;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isHasAllowLink() {
        return hasAllowLink;
    }

    public boolean isMultiLink() {
        return linkMode == 2;
    }

    public boolean isSingleLink() {
        return linkMode == 1;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setHasAllowLink(boolean hasAllowLink) {
        this.hasAllowLink = hasAllowLink;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setLinkUserEntity(LiveLinkUserEntity linkUserEntity) {
        this.linkUserEntity = linkUserEntity;
    }

    public void setLinkUserEntityMap(Map<Integer, LiveLinkUserEntity> linkUserEntityMap) {
        this.linkUserEntityMap = linkUserEntityMap;
    }

    public void setPacketGrapIcons(List<Drawable> packetGrapIcons) {
        this.packetGrapIcons = packetGrapIcons;
    }

    public void setPacketIcons(LivePacketIconResponse packetIcons) {
        this.packetIcons = packetIcons;
    }

    public void setReserveDatas(List<LiveRoomBean> reserveDatas) {
        this.reserveDatas = reserveDatas;
    }

    public void setUserEntities(List<LiveLinkUserEntity> userEntities) {
        this.userEntities = userEntities;
    }
}
