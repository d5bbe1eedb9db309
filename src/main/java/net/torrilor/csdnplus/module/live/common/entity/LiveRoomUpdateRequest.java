/*
 * Serializable request naming a live room by liveId and a user by username, plus the canCall
 * switch documented on its field. Each field has a plain getter and setter with no checks, so
 * unset values stay 0 or null.
 */
package net.torrilor.csdnplus.module.live.common.entity;

import java.io.Serializable;

public class LiveRoomUpdateRequest implements Serializable {

    /**
     *   1 开通 0关闭
     */
    private int canCall;

    private String liveId;

    private String username;

    public int getCanCall() {
        return canCall;
    }

    public void setCanCall(int canCall) {
        this.canCall = canCall;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
