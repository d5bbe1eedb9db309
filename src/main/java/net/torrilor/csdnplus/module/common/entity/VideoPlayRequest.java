/*
 * Serializable carrier of three values for a play report: two long ids and a business number
 * string. The longs read zero and bizNo null until they are set.
 */
package net.torrilor.csdnplus.module.common.entity;

import java.io.Serializable;

/**
 * 视频播放上报
 */
public class VideoPlayRequest implements Serializable {

    private long id;
    private long resourceId;
    private String bizNo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }
}
