/*
 * Serializable holder for one like upload: an int like count, a live id and a username, each read
 * and written through a plain getter and setter with no checks.
 */
package net.torrilor.csdnplus.module.live.detail.model.entity;

import java.io.Serializable;

public class UploadLikeRequest implements Serializable {

    /**
     * Starts at 0 until set, and as an int it can never be null, unlike the two string fields.
     */
    private int likeAmount;
    private String liveId;
    private String username;

    public int getLikeAmount() {
        return likeAmount;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getUsername() {
        return username;
    }

    public void setLikeAmount(int likeAmount) {
        this.likeAmount = likeAmount;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
