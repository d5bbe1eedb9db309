/*
 * Request body for liking or cancelling a like on a video by id, carrying source, username, a
 * platform string and a status flag.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.operate.entity;

import java.io.Serializable;

/**
 * 视频点赞：status 1 点赞，0 取消
 */
public class HuoshanVideoPariseRequest implements Serializable {

    private long id;
    private String source;
    private int status;
    private String username;
    /**
     * Write-only here: it has a setter but no getter.
     */
    private String videoPlatform;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideoPlatform(String videoPlatform) {
        this.videoPlatform = videoPlatform;
    }
}
