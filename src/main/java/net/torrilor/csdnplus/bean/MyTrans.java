/*
 * Holds a user's profile summary in private fields behind getter and setter pairs that store and
 * return values unchanged. Every count is a string except blinkCount, which is an int, so a
 * missing blinkCount reads as 0 while a missing string count reads as null.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class MyTrans implements Serializable {
    private String avatar;
    private String years;
    private String nickname;
    private String selfdesc;
    private String expert;
    /**
     * These counts are kept as text, so callers parse them before doing any arithmetic; no numeric
     * check happens here.
     */
    private String viewCount;
    private String fansNum;
    private String originalCount;
    /**
     * The one numeric count; its int default of 0 cannot be told apart from an explicit zero.
     */
    private int blinkCount;
    private String days;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSelfdesc() {
        return selfdesc;
    }

    public void setSelfdesc(String selfdesc) {
        this.selfdesc = selfdesc;
    }

    public String getExpert() {
        return expert;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getOriginalCount() {
        return originalCount;
    }

    public void setOriginalCount(String originalCount) {
        this.originalCount = originalCount;
    }

    public int getBlinkCount() {
        return blinkCount;
    }

    public void setBlinkCount(int blinkCount) {
        this.blinkCount = blinkCount;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
