/*
 * Describes one third-party site with its bind flag and the list of UserBind accounts linked to
 * it. Because the class is Serializable and holds that list, UserBind must also stay Serializable,
 * or serializing a ThirdBind fails.
 */
package net.torrilor.csdnplus.bean.passport;

import java.io.Serializable;
import java.util.ArrayList;

public class ThirdBind implements Serializable {
    private String openSite;
    private ArrayList<UserBind> userBinds;
    private boolean bind;

    public ThirdBind() {
    }

    public String getOpenSite() {
        return openSite;
    }

    /**
     * Returns the stored list itself rather than a copy, and returns null when no list was ever
     * set.
     */
    public ArrayList<UserBind> getUserBinds() {
        return userBinds;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setOpenSite(String openSite) {
        this.openSite = openSite;
    }

    public void setUserBinds(ArrayList<UserBind> userBinds) {
        this.userBinds = userBinds;
    }
}
