/*
 * Carries one video's id with its watch total; setAllTime replaces the stored value rather than
 * adding to it, so callers must pass the running sum.
 */
package net.torrilor.csdnplus.module.blinkVideo.model;

import java.io.Serializable;

/**
 * 视频观看时长：id 为视频 id，allTime 为累计观看毫秒数
 */
public class AllTimeKillEventEntity implements Serializable {

    private String id;
    private long allTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getAllTime() {
        return allTime;
    }

    public void setAllTime(long allTime) {
        this.allTime = allTime;
    }
}
