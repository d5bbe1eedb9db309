/*
 * Serializable response holding two boolean flags named nickname and avatarUrl, read through
 * is-prefixed getters and false until set.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class UpdateNickAvatarResponse implements Serializable {

    private boolean nickname;
    private boolean avatarUrl;

    public boolean isNickname() {
        return nickname;
    }

    public void setNickname(boolean nickname) {
        this.nickname = nickname;
    }

    public boolean isAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(boolean avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
