/*
 * Holds a user's avatar URL, nickname and VIP flag with plain accessors. AlreadyMedalBean declares
 * its own nested class of the same shape, and the two types are not interchangeable.
 */
package net.torrilor.csdnplus.module.medal.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private String avatarUrl;
    private String nickname;
    private boolean ifVip;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isIfVip() {
        return ifVip;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setIfVip(boolean ifVip) {
        this.ifVip = ifVip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
