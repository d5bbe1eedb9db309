/*
 * Holds one read-only entry whose fields come in near-duplicate pairs: title and titile, username
 * and userName, avatar and avatarUrl, and createtime and postTime; code that reads it must pick
 * the getter of whichever field is filled.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CollectBlogList implements Serializable {
    private String title;
    private String description;
    private String createtime;
    private String url;
    private String username;
    private String nickname;
    private String avatar;
    /**
     * titile is spelled as it stands, and getTitile reads it separately from getTitle.
     */
    private String titile;
    /**
     * viewCount is an int but commentCount is a string.
     */
    private int viewCount;
    private String commentCount;
    private String postTime;
    private String userName;
    private String avatarUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitile() {
        return titile;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
