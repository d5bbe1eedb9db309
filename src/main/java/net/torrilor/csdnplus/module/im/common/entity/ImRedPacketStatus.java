/*
 * Red-packet claim state plus the sender's username and avatar, with plain accessors.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * 红包领取状态
 */
public class ImRedPacketStatus implements Serializable {

    /**
     * Read-only here: it has an is-getter but no setter.
     */
    private boolean receiveStatus;
    private String fromUsername;
    private String fromAvatar;

    public boolean isReceiveStatus() {
        return receiveStatus;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }
}
