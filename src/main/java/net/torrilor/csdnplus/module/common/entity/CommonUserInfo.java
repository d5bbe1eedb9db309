/*
 * Carries a user's profile as plain serializable state: avatar and nickname strings, a
 * registration day count, a VIP flag, one VIP record and a list of level records, each exposed
 * through a getter and setter with no checks.
 */
package net.torrilor.csdnplus.module.common.entity;

import java.io.Serializable;
import java.util.List;

public class CommonUserInfo implements Serializable {
    private String avatar;
    private boolean isVip;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through getLevelInfo; it stays null until set.
     */
    private List<CommonVipInfo> levelInfo;
    private String nickName;
    /**
     * An int day count that reads 0 until set; nothing here computes it from a date.
     */
    private int registerDay;
    private CommonVipInfo vipInfo;

    public String getAvatar() {
        return avatar;
    }

    public List<CommonVipInfo> getLevelInfo() {
        return levelInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRegisterDay() {
        return registerDay;
    }

    public CommonVipInfo getVipInfo() {
        return vipInfo;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevelInfo(List<CommonVipInfo> levelInfo) {
        this.levelInfo = levelInfo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegisterDay(int registerDay) {
        this.registerDay = registerDay;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setVipInfo(CommonVipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
