/*
 * Carries the data for liking or unliking one comment: bizNo, id and resourceId to identify it,
 * plus a username and a status.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity;

import java.io.Serializable;

/**
 * 评论点赞：status 1 点赞，0 取消
 */
public class VideoCommentPraiseRequest implements Serializable {

    /**
     * bizNo, id and resourceId have the same names and types as in FeedVideoCommentBean and
     * VideoChildCommentBean, so they can be copied straight from either.
     */
    private String bizNo;
    private long id;
    private String resourceId;
    private String username;
    /**
     * status is 0 unless assigned, which under the rule above means cancel.
     */
    private int status;

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
