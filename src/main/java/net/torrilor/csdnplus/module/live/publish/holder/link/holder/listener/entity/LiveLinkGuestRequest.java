/*
 * Request body for updating a link-mic guest. It shares the anchor, live id, order number, audio,
 * video and version fields with LiveLinkRequest, but adds a status and names the guest instead of
 * the user. It has no share code.
 */
package net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity;

import java.io.Serializable;

/**
 * 更新连麦嘉宾
 */
public class LiveLinkGuestRequest implements Serializable {

    private String anchorName;
    private String liveId;
    private int orderNumber;
    /**
     * Audio and video are ints, as in LiveLinkRequest, and nothing limits their values.
     */
    private int audio;
    private int video;
    private String version;
    /**
     * An int with no values fixed here; an unset status reads as 0.
     */
    private int status;
    /**
     * guestName can be set but has no getter.
     */
    private String guestName;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }
}
