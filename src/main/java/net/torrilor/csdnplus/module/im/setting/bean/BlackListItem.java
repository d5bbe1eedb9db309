/*
 * One blocked user: username, nickname, avatar and update time, all strings with plain accessors.
 */
package net.torrilor.csdnplus.module.im.setting.bean;

import java.io.Serializable;

/**
 * 黑名单用户
 */
public class BlackListItem implements Serializable {

    private String username;
    private String nickname;
    private String avatar;
    /**
     * A String, unlike the long updateTime in ConversationMessageList, so no time parsing happens
     * here.
     */
    private String updateTime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
