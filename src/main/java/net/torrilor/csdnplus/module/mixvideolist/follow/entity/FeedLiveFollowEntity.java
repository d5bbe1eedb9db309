/*
 * Serializable record of one followed live stream, with plain getters and setters and no checks.
 * Every holder reads avatar, nickName and liveUrl; the single and double cards also read
 * fansCount, and only the single card reads headImg and userNumberCount.
 */
package net.torrilor.csdnplus.module.mixvideolist.follow.entity;

import java.io.Serializable;

public class FeedLiveFollowEntity implements Serializable {

    private String anchorName;
    private String avatar;
    private int fansCount;
    private String headImg;
    private String liveId;
    /**
     * Link opened when a card is clicked; null or empty means the click is only tracked.
     */
    private String liveUrl;
    private String nickName;
    /**
     * Count shown on the single card's hot label; a value of 0 hides that label.
     */
    private int userNumberCount;

    public String getAnchorName() {
        return anchorName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserNumberCount() {
        return userNumberCount;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserNumberCount(int userNumberCount) {
        this.userNumberCount = userNumberCount;
    }
}
