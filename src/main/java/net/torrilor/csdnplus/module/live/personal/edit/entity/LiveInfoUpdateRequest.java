/*
 * Request body for editing a live: the live and user ids, title, cover image, description, notice,
 * start time and status. The same request also cancels a live when status is 3, so a status left
 * at its default means something different from cancelling.
 */
package net.torrilor.csdnplus.module.live.personal.edit.entity;

import java.io.Serializable;

/**
 * 修改直播信息，status 3 表示取消直播
 */
public class LiveInfoUpdateRequest implements Serializable {

    private String liveId;
    private String username;
    private String title;
    private String headImg;
    private String liveDesc;
    private String notice;
    /**
     * A long that defaults to 0; this class fixes no unit.
     */
    private long startTime;
    /**
     * An int, so an unset status reads as 0 rather than null.
     */
    private int status;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLiveDesc() {
        return liveDesc;
    }

    public void setLiveDesc(String liveDesc) {
        this.liveDesc = liveDesc;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
