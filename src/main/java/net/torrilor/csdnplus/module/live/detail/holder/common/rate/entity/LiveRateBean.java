/*
 * Describes one quality option with a display name, an identifier and playback addresses per
 * protocol. rtmp and flv have getters only, while m3u8 and videoUrl can also be set.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity;

import java.io.Serializable;

/**
 * 清晰度：o_name 为清晰度标识，name 为展示名称，其余为各协议播放地址
 */
public class LiveRateBean implements Serializable {

    private String name;
    private String o_name;
    private String rtmp;
    private String flv;
    private String m3u8;
    private String videoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getO_name() {
        return o_name;
    }

    public void setO_name(String o_name) {
        this.o_name = o_name;
    }

    public String getRtmp() {
        return rtmp;
    }

    public String getFlv() {
        return flv;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * 直接使用给定名称，同时作为清晰度标识
     */
    public void setNameWithoutChange(String name) {
        this.name = name;
        // Unlike setName, this keeps o_name equal to name. For example,
        // setNameWithoutChange("720p") leaves both fields as "720p".
        this.o_name = name;
    }
}
