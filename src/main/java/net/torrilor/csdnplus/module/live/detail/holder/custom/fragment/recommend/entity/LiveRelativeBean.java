/*
 * Describes one related live in a column: its id and display fields, a status, a start time,
 * reservation data, a viewer count and video data. The fields are set independently, so a bean can
 * carry a videoUrl whatever its status.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend.entity;

import java.io.Serializable;

/**
 * 栏目中的相关直播：status 0 未开播，2 回放
 */
public class LiveRelativeBean implements Serializable {

    private String liveId;
    private String title;
    private String headImg;
    private int status;
    /**
     * A long that defaults to 0 when not set; this class fixes no unit.
     */
    private long startTime;
    /**
     * reserve is an int, not a boolean, and the class gives its values no meaning.
     */
    private int reserve;
    private String reserveAddress;
    private int userNumberCount;
    private String videoUrl;
    /**
     * Seconds held as a String, so any arithmetic must first parse it and cope with null or
     * non-numeric text.
     */
    private String videoDuration;//秒

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public String getReserveAddress() {
        return reserveAddress;
    }

    public void setReserveAddress(String reserveAddress) {
        this.reserveAddress = reserveAddress;
    }

    public int getUserNumberCount() {
        return userNumberCount;
    }

    public void setUserNumberCount(int userNumberCount) {
        this.userNumberCount = userNumberCount;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }
}
