/*
 * Holds a posted comment's time, id, nickname and avatar, a user_days value, a vip_img, and a list
 * of CommentUserInfo in user_info, all read-only.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import java.io.Serializable;

public class CommentSuccess implements Serializable {
    private String postTime;
    private String commentId;
    private String nickName;
    private String avatar;
    /**
     * user_days is a string, so any arithmetic on it needs parsing first.
     */
    private String user_days;
    private List<CommentUserInfo> user_info;
    private String vip_img;

    public String getPostTime() {
        return postTime;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_days() {
        return user_days;
    }

    public List<CommentUserInfo> getUser_info() {
        return user_info;
    }

    public String getVip_img() {
        return vip_img;
    }
}
