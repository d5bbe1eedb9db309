/*
 * Request bean that updates a live session's screen orientation for a user. It has a live id, the
 * orientation code and the username.
 */
package net.torrilor.csdnplus.module.live.common.entity;

import java.io.Serializable;

/**
 * 直播画面方向
 */
public class LiveScreenUpdateRequest implements Serializable {

    private String liveId;
    /**
     * This is a primitive int, so a request whose screen was never set carries 0 rather than
     * nothing.
     */
    private int screen;
    private String username;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
