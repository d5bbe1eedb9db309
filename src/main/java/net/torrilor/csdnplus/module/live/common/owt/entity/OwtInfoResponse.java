/*
 * Describes one stream in a meeting: its id, its user, an order number, audio and video ints and
 * the attached user info.
 */
package net.torrilor.csdnplus.module.live.common.owt.entity;

import java.io.Serializable;

/**
 * 会议中的一路流
 */
public class OwtInfoResponse implements Serializable {

    private String id;
    private String user;
    /**
     * The ints orderNumber, audio and video read 0 when never set, so a missing value looks the
     * same as a real 0.
     */
    private int orderNumber;
    private int audio;
    private int video;
    /**
     * Null when the stream has no user details, so check it before reading the nickname or avatar.
     */
    private OwtInfoEntity info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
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

    public OwtInfoEntity getInfo() {
        return info;
    }

    public void setInfo(OwtInfoEntity info) {
        this.info = info;
    }
}
