/*
 * A user's names, description and avatar, all read-only, plus two focus fields with setters.
 * isFocus is an int rather than a boolean, and focusEachOther is a separate boolean, so callers
 * must update both themselves; no code here keeps the two consistent.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SimpleUser implements Serializable {
    private String nickname;
    private String username;
    private String description;
    private String avatar;
    private int isFocus;
    private boolean focusEachOther;

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public boolean isFocusEachOther() {
        return focusEachOther;
    }

    public void setFocusEachOther(boolean focusEachOther) {
        this.focusEachOther = focusEachOther;
    }
}
