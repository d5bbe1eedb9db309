/*
 * Holds a layout number and a list of LiveLinkSeiUser entries as a Serializable value; the list
 * stays null until setUser is called.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.multilink.model;

import java.io.Serializable;
import java.util.List;

public class LiveLinkSeiContent implements Serializable {

    private int layout;

    private List<LiveLinkSeiUser> user;

    public int getLayout() {
        return layout;
    }

    public List<LiveLinkSeiUser> getUser() {
        return user;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setUser(List<LiveLinkSeiUser> user) {
        this.user = user;
    }
}
