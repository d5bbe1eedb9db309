/*
 * Request bean for reserving a live session: the live id, the user and the filled-in form answers.
 */
package net.torrilor.csdnplus.module.live.common.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 直播预约，info 为表单标题到内容
 */
public class LiveReserveRequest implements Serializable {

    private String liveId;
    private String username;
    /**
     * The keys are form titles. Map.put replaces an earlier value, so two fields with the same
     * title keep only the last answer. getInfo returns this same map, not a copy.
     */
    private Map<String, String> info;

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

    public Map<String, String> getInfo() {
        return info;
    }

    public void setInfo(Map<String, String> info) {
        this.info = info;
    }
}
