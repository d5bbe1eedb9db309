/*
 * Holds one forum topic or post record, with identity fields, counts, flags, forum names, author
 * data and body text. Most of these are public fields that also have plain getters and setters.
 * Count fields use Long, so they can be null when unset, while score, status and is_fav are ints
 * that default to 0. The one accessor with logic is getAvatar, which adds an "http:" scheme to the
 * stored avatar when it lacks one and writes the result back into the field.
 */
package net.torrilor.csdnplus.bean;

import unnamed.Logger5;

public class GetTopic {
    /**
     * The Long fields here and below stay null when no value was set, and unboxing a null one into
     * a long throws NullPointerException, so callers check for null before doing arithmetic.
     */
    public Long bury_count;
    /**
     * Typed as Object, so any value may be stored, and readers check its type before casting, as
     * with last_post_time below.
     */
    public Object cached_tag_list;
    public String created_at;
    public Long digg_count;
    public Long view_count;
    public Long floor; //楼层
    public Long post_count;
    public String forum;
    public String forum_urlname;
    public Long id;
    public Long post_id;
    public String introduction;
    public boolean is_buryed;
    public boolean is_digged;
    public boolean is_expired;
    public boolean is_recommend;
    public boolean is_tech;
    public boolean is_top;
    public Object last_post_time;
    public String parent_forum;
    public String parent_forum_urlname;
    /**
     * These are plain ints, so an unset score or status reads as 0 and cannot be told apart from a
     * real 0.
     */
    public int score;
    public int status;
    public String title;

    public String url;
    /**
     * Unlike the boolean is_* flags above, is_fav is an int, so its getter and setter take and
     * return ints.
     */
    public int is_fav;
    public String username;
    public String nickname;
    public boolean contain_image;
    public String text_body;

    public Long getPost_id() {
        return post_id;
    }

    public void setPost_id(Long post_id) {
        this.post_id = post_id;
    }

    public String getText_body() {
        return text_body;
    }

    public void setText_body(String text_body) {
        this.text_body = text_body;
    }

    public boolean isContain_image() {
        return contain_image;
    }

    public void setContain_image(boolean contain_image) {
        this.contain_image = contain_image;
    }

    /**
     * These are ordinary fields declared between methods, and getAvatar rewrites avatar in place.
     */
    public String avatar;
    public String level;

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public Long getFloor() {
        return floor;
    }

    public void setFloor(Long floor) {
        this.floor = floor;
    }

    public Long getPost_count() {
        return post_count;
    }

    public void setPost_count(Long post_count) {
        this.post_count = post_count;
    }

    public Long getView_count() {
        return view_count;
    }

    public void setView_count(Long view_count) {
        this.view_count = view_count;
    }

    public Long getBury_count() {
        return bury_count;
    }

    public void setBury_count(Long bury_count) {
        this.bury_count = bury_count;
    }

    public Object getCached_tag_list() {
        return cached_tag_list;
    }

    public void setCached_tag_list(Object cached_tag_list) {
        this.cached_tag_list = cached_tag_list;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public Long getDigg_count() {
        return digg_count;
    }

    public void setDigg_count(Long digg_count) {
        this.digg_count = digg_count;
    }

    public String getForum() {
        return forum;
    }

    public void setForum(String forum) {
        this.forum = forum;
    }

    public String getForum_urlname() {
        return forum_urlname;
    }

    public void setForum_urlname(String forum_urlname) {
        this.forum_urlname = forum_urlname;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * The boolean getters keep the field names as they are, e.g. is_buryed(), and pair with
     * setIs_* setters.
     */
    public boolean is_buryed() {
        return is_buryed;
    }

    public void setIs_buryed(boolean is_buryed) {
        this.is_buryed = is_buryed;
    }

    public boolean is_digged() {
        return is_digged;
    }

    public void setIs_digged(boolean is_digged) {
        this.is_digged = is_digged;
    }

    public boolean is_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public boolean is_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }

    public boolean is_tech() {
        return is_tech;
    }

    public void setIs_tech(boolean is_tech) {
        this.is_tech = is_tech;
    }

    public boolean is_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public Object getLast_post_time() {
        return last_post_time;
    }

    public void setLast_post_time(Object last_post_time) {
        this.last_post_time = last_post_time;
    }

    public String getParent_forum() {
        return parent_forum;
    }

    public void setParent_forum(String parent_forum) {
        this.parent_forum = parent_forum;
    }

    public String getParent_forum_urlname() {
        return parent_forum_urlname;
    }

    public void setParent_forum_urlname(String parent_forum_urlname) {
        this.parent_forum_urlname = parent_forum_urlname;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        try {
            if (!avatar.startsWith("http:") && !avatar.startsWith("https:")) {
                avatar = "http:" + avatar;
            }

        } catch (Exception e) {
            // If avatar is null, startsWith throws NullPointerException, which lands here with
            // every other exception; the message is logged under "getAvatar" and the unchanged
            // value, null in that case, is returned.
            Logger5.log("getAvatar", e.getMessage());
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
