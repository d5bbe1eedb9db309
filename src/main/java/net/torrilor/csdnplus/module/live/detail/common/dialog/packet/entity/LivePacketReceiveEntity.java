/*
 * One entry in a red packet's receive list: who took it, when, how much, and whether it was the
 * luckiest draw.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity;

import java.io.Serializable;

/**
 * 红包领取记录
 */
public class LivePacketReceiveEntity implements Serializable {

    private String nickname;
    private String avatar;
    /**
     * receiveTime has a getter but no setter and stays plain text, so nothing here parses it.
     */
    private String receiveTime;
    /**
     * The amount is a string, so sums or comparisons need an explicit parse first.
     */
    private String money;
    /**
     * lucky has no setter and is false unless set some other way.
     */
    private boolean lucky;//手气最佳

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isLucky() {
        return lucky;
    }
}
