/*
 * Request bean carrying a live id plus the video size, bitrate and frame rate and the audio sample
 * rate, bitrate and channel count for a mixed-stream push. Units and valid ranges are not checked
 * here.
 */
package net.torrilor.csdnplus.module.live.common.owt.entity;

import java.io.Serializable;

/**
 * 合流推流参数
 */
public class OwtAddRequest implements Serializable {

    private String liveId;
    /**
     * Every numeric field is a primitive int, so any field left unset is sent as 0, not left out.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * The bitrate, frame rate and audio fields have setters but no getters, so only reflection can
     * read them back out of this object.
     */
    private int videoBitrate;
    private int videoFramerate;
    private int audioSampleRate;
    private int audioBitrate;
    private int audioChannels;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoFramerate(int videoFramerate) {
        this.videoFramerate = videoFramerate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }
}
