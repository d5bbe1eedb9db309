/*
 * A reply under a video comment: its own id and parentId, business number and resource id, text,
 * the author's and the replied-to user's names with their user info objects, whether the current
 * user liked it, like count and creation time.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity;

import java.io.Serializable;
import net.torrilor.csdnplus.module.common.entity.CommonUserInfo;

/**
 * 子评论
 */
public class HuoshanChildCommentBean implements Serializable {

    private long id;
    private long parentId;
    private String bizNo;
    private String resourceId;
    private String content;
    private String username;
    private String replyUsername;
    private CommonUserInfo userInfo;
    private CommonUserInfo replyUserInfo;
    /**
     * False by default until set.
     */
    private boolean userLike;
    /**
     * A plain int; nothing here changes it when userLike is toggled.
     */
    private int likeCount;
    /**
     * Creation time as a long; nothing here formats it.
     */
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReplyUsername() {
        return replyUsername;
    }

    public void setReplyUsername(String replyUsername) {
        this.replyUsername = replyUsername;
    }

    public CommonUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CommonUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public CommonUserInfo getReplyUserInfo() {
        return replyUserInfo;
    }

    public void setReplyUserInfo(CommonUserInfo replyUserInfo) {
        this.replyUserInfo = replyUserInfo;
    }

    public boolean isUserLike() {
        return userLike;
    }

    public void setUserLike(boolean userLike) {
        this.userLike = userLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
