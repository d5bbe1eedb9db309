/*
 * Serializable record of a user's id, name and avatar URL; toString wraps each value in quotes, so
 * a null field prints as 'null'.
 */
package net.torrilor.csdnplus.module.kaitan.helper.trtc.impl.base;

import java.io.Serializable;

public class TXUserInfo implements Serializable {
    public String userId;

    public String userName;

    public String avatarURL;

    @Override
    public String toString() {
        return "TXUserInfo{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", avatarURL='" + avatarURL + '\'' +
                '}';
    }
}
