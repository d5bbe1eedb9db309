/*
 * User details attached to one stream: a nickname and an avatar string, both null until set.
 */
package net.torrilor.csdnplus.module.live.common.owt.entity;

import java.io.Serializable;

/**
 * 连麦流的用户信息
 */
public class OwtInfoEntity implements Serializable {

    private String nickname;
    private String avatarurl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }
}
