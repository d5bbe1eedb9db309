/*
 * Serializable bean describing one audio item: its links, title, timing strings, flags and an
 * audioType of NORMAL, AUTH or JIKE. Most members are plain getters and setters with no checks.
 * Two getters derive their result instead of returning a field. getPicName cuts the last segment
 * off picUrl, and getVoiceUrl may swap in the address given by VoiceUrlResolver for NORMAL items.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import unnamed.VoiceUrlResolver;

public class Audio implements Serializable {
    private String blogUrl;
    private String titile;
    private String picName;
    private String picUrl;
    private String voiceUrl;
    private String voiceTime;
    private String createTime;
    private int totalTime;
    private String showTime;
    /**
     * Starts as an empty string, not null, until setId is called.
     */
    private String id = "";
    private String mediaId;

    /**
     * Both flags start true, so a new Audio reports notify and delete until the setters clear
     * them.
     */
    private boolean isNotify = true;

    private boolean isDelete = true;

    public final static int JIKE = 2; // 极客娱乐

    public final static int AUTH = 1; // 作家模式

    public final static int NORMAL = 0; // 普通用户

    /**
     * 0. 0 普通用户 1. 1作家模式 2. 极客娱乐 2
     */
    private int audioType = JIKE; // 默认极客娱乐

    public int getAudioType() {
        return audioType;
    }

    public String getBlogUrl() {
        return blogUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPicName() {
        // A null or empty picUrl yields an empty string. Otherwise the result keeps the leading
        // slash: for a/b/c.png it returns /c.png.
        if (StringUtils.isEmpty(picUrl)) {
            return "";
        }
        return picUrl.substring(picUrl.lastIndexOf("/"));
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getTitile() {
        return titile;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public String getVoiceUrl() {
        // StringUtils.isEmpty treats null and empty alike. A null or empty resolver result, or any
        // type other than NORMAL, falls back to the stored voiceUrl. When the resolver result is
        // used, the resolver runs twice.
        if (!StringUtils.isEmpty(VoiceUrlResolver.resolve(voiceUrl)) && audioType == Audio.NORMAL) {
            return VoiceUrlResolver.resolve(voiceUrl);
        } else {
            return voiceUrl;
        }
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }


    public void setBlogUrl(String blogUrl) {
        this.blogUrl = blogUrl;
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }


    public void setNotify(boolean isNotify) {
        this.isNotify = isNotify;
    }


    public void setPicName(String picName) {
        this.picName = picName;
    }


    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }


    public void setTitile(String titile) {
        this.titile = titile;
    }


    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }


    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }


    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

}
