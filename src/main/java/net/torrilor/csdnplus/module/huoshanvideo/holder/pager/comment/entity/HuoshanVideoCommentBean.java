/*
 * A top-level video comment with the common comment fields plus a like count, a child count, a
 * relative time, and two lists of replies: child for those displayed and allChild for the complete
 * set. childCount is stored separately, and nothing here keeps it equal to either list's size.
 * Both lists are null until their setters run.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity;

import java.io.Serializable;
import java.util.List;
import net.torrilor.csdnplus.module.common.entity.CommonUserInfo;

/**
 * 视频评论（一级），child 为展示的子评论，allChild 为全部子评论
 */
public class HuoshanVideoCommentBean implements Serializable {

    private long id;
    private long parentId;
    private String bizNo;
    private String resourceId;
    private String content;
    private String username;
    private String replyUsername;
    private CommonUserInfo userInfo;
    private CommonUserInfo replyUserInfo;
    private boolean userLike;
    private int likeCount;
    /**
     * An independent count; for example, it can be 10 while child holds only 2 entries.
     */
    private int childCount;
    private long createTime;
    /**
     * For example, 90000 places the danmaku at 1 minute 30 seconds into the video.
     */
    private long relativeTime;//弹幕相对视频开始的毫秒数
    /**
     * Replies currently displayed under this comment; null until set.
     */
    private List<HuoshanChildCommentBean> child;
    /**
     * Complete reply set, kept separate from the displayed child list; null until set.
     */
    private List<HuoshanChildCommentBean> allChild;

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

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getRelativeTime() {
        return relativeTime;
    }

    public void setRelativeTime(long relativeTime) {
        this.relativeTime = relativeTime;
    }

    public List<HuoshanChildCommentBean> getChild() {
        return child;
    }

    public void setChild(List<HuoshanChildCommentBean> child) {
        this.child = child;
    }

    public List<HuoshanChildCommentBean> getAllChild() {
        return allChild;
    }

    public void setAllChild(List<HuoshanChildCommentBean> allChild) {
        this.allChild = allChild;
    }
}
