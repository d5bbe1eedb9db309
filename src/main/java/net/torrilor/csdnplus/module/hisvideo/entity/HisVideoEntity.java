/*
 * One video from a user's homepage: id, author, title, cover, web and app links, a time string, a
 * duration in seconds, and a play count both as a number and as display text.
 */
package net.torrilor.csdnplus.module.hisvideo.entity;

import java.io.Serializable;

/**
 * 个人主页视频
 */
public class HisVideoEntity implements Serializable {

    private long id;
    private String author;
    private String title;
    private String cover;
    private String url;
    /**
     * Has no setter, unlike the other fields.
     */
    private String appUrl;
    private String time;
    /**
     * For example, 125 means 2 minutes 5 seconds.
     */
    private int duration;//秒
    private int playCount;
    /**
     * Separate display text; nothing here derives it from playCount.
     */
    private String playCountDesc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getPlayCountDesc() {
        return playCountDesc;
    }

    public void setPlayCountDesc(String playCountDesc) {
        this.playCountDesc = playCountDesc;
    }
}
