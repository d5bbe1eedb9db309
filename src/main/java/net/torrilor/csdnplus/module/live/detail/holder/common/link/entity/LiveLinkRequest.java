/*
 * Request body for applying for or cancelling a link-mic, naming the anchor, the live, the share
 * code and the requesting user. It is a plain mutable bean: every field is null or 0 until set,
 * and nothing checks that the fields agree.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.link.entity;

import java.io.Serializable;

/**
 * 申请 / 取消连麦
 */
public class LiveLinkRequest implements Serializable {

    private String anchorName;
    private String liveId;
    private String shareCode;
    /**
     * Stored as an int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int orderNumber;
    /**
     * Audio and video are ints rather than booleans, and the class places no limit on their
     * values.
     */
    private int audio;
    private int video;
    private String version;
    private String userName;

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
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

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getAudio() {
        return audio;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
