/*
 * Serializable value object for one link-session control payload: a layout, the target user's
 * name, a volume, an order, and audio and video flags. Fields are read only through getters, so
 * values come from a constructor or from Gson filling fields, as getContentEntity in LiveMediaBody
 * does.
 */
package net.torrilor.csdnplus.module.live.common.entity;

import java.io.Serializable;

public class LiveLinkSendContent implements Serializable {
    private int layout;//布局样式
    private String userName;//被操作用户用户名
    private double volumn;//音量
    private int ordernNumber;//顺序
    private int audio;//是否关闭音频
    private int video;//是否关闭视频

    public int getAudio() {
        return audio;
    }

    public int getLayout() {
        return layout;
    }

    public int getOrdernNumber() {
        return ordernNumber;
    }

    public String getUserName() {
        return userName;
    }

    public int getVideo() {
        return video;
    }

    public double getVolumn() {
        return volumn;
    }

    public LiveLinkSendContent(int layout, String userName, double volumn) {
        this.layout = layout;
        this.userName = userName;
        this.volumn = volumn;
    }

    public LiveLinkSendContent(int layout) {
        this.layout = layout;
    }

    public LiveLinkSendContent() {
    }
}
