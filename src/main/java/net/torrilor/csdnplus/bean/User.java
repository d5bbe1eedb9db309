/*
 * A user's tgc, user info text, user name and nickname, all read-only strings with no setters.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class User implements Serializable {
    private String tgc;
    private String userInfo;
    private String userName;
    private String nickname;

    public String getTgc() {
        return tgc;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }
}
