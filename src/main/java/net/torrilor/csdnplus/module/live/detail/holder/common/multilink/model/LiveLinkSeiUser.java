package net.torrilor.csdnplus.module.live.detail.holder.common.multilink.model;

import java.io.Serializable;

/**
 * SEI 中的连麦用户
 */
public class LiveLinkSeiUser implements Serializable {

    private String userName;
    private String nickName;
    private String avatarurl;
    private int audio;
    private int video;
    private int orderNumber;
    private double volumn;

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

    public double getVolumn() {
        return volumn;
    }
}
