/*
 * Describes a video linked to a live room: id, title, cover and duration, plus a flag recording
 * whether its exposure has been reported. The flag is client state kept on the object, so a new
 * entity built from a fresh response starts with it false.
 */
package net.torrilor.csdnplus.module.live.detail.holder.normal.video.entity;

import java.io.Serializable;

/**
 * 直播间关联视频
 */
public class LiveVideoEntity implements Serializable {

    private long id;
    private String title;
    private String cover;
    private int duration;//秒
    private boolean upData;//是否已上报曝光

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isUpData() {
        return upData;
    }

    public void setUpData(boolean upData) {
        this.upData = upData;
    }
}
