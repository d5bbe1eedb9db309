/*
 * Serializable holder for two flags, isAccess and isBlack, both false until set.
 */
package net.torrilor.csdnplus.module.black;

import java.io.Serializable;

public class CheckIsBlackBean implements Serializable {

    private boolean isAccess;

    private boolean isBlack;

    public boolean isAccess() {
        return isAccess;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setAccess(boolean access) {
        isAccess = access;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }
}
