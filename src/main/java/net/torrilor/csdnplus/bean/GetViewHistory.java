/*
 * Carries one article view-history entry as read-only strings: title, description, author names,
 * post time, counts, avatar and article id. With no setters or constructor, the fields get values
 * only through deserialization or reflection.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class GetViewHistory implements Serializable {
    /**
     * The field and getter keep the spelling titile; renaming the field changes its
     * Java-serialized name.
     */
    private String titile;
    private String description;
    private String nickname;
    private String userName;
    private String postTime;
    /**
     * Both counts are strings, so callers must parse them before doing arithmetic.
     */
    private String viewCount;
    private String commentCount;
    private String avatarUrl;
    private String articleId;

    public String getTitile() {
        return titile;
    }

    public String getDescription() {
        return description;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserName() {
        return userName;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getArticleId() {
        return articleId;
    }
}
