/*
 * Holds one user in a co-hosting link: identity strings, audio and video flags, a seat position, a
 * version string and an invited-guest flag, all read and written through plain accessors.
 */
package net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity;

import java.io.Serializable;

/**
 * 连麦用户
 */
public class LiveLinkUserEntity implements Serializable {

    /**
     * userName and nickName are separate strings, and nothing in this class ties one to the other.
     */
    private String userName;
    private String nickName;
    private String avatarurl;
    private int audio;//1 开麦
    private int video;//1 开摄像头
    private int orderNumber;//连麦位置
    private String version;
    /**
     * inviteGuestFlag has a getter but no setter, so code using this class can only read it. Like
     * the other int fields, it is 0 unless assigned.
     */
    private int inviteGuestFlag;//1 被邀请的嘉宾

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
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

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getInviteGuestFlag() {
        return inviteGuestFlag;
    }
}
