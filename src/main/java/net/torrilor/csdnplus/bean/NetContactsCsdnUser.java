/*
 * Holds a user's names and avatar behind getters only; focus is the only field with a setter, so
 * callers can change it in place while the rest keep the values they were filled with.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class NetContactsCsdnUser implements Serializable {
    private String nickName;
    private String userName;
    private String mobileName;
    private String avatar;
    private boolean focus;

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobileName() {
        return mobileName;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
