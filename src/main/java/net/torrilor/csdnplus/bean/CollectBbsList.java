/*
 * Holds one read-only entry with a title, three boolean flags, an introduction, a score, a post
 * count, a creation time, a forum, a url and the author's username, nickname and avatar.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CollectBbsList implements Serializable {
    private String title;
    private boolean is_top;
    private boolean is_recommend;
    private String introduction;
    /**
     * score is a string while post_count is an int.
     */
    private String score;
    private int post_count;
    private String created_at;
    private String forum;
    private boolean is_tech;
    private String url;
    private String username;
    private String nickname;
    private String avatar;

    public String getTitle() {
        return title;
    }

    /**
     * The boolean getters are named after their fields, for example is_top() rather than isTop().
     */
    public boolean is_top() {
        return is_top;
    }

    public boolean is_recommend() {
        return is_recommend;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getScore() {
        return score;
    }

    public int getPost_count() {
        return post_count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getForum() {
        return forum;
    }

    public boolean is_tech() {
        return is_tech;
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
}
