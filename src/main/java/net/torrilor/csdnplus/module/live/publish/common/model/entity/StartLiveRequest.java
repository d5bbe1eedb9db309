/*
 * Request body naming a live, a definition and a user, used both to start and to end a live.
 * Nothing in it says which of the two is meant, so that has to come from the call it is sent with.
 */
package net.torrilor.csdnplus.module.live.publish.common.model.entity;

import java.io.Serializable;

/**
 * 开播 / 结束直播
 */
public class StartLiveRequest implements Serializable {

    private String liveId;
    private String definition;
    private String username;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
