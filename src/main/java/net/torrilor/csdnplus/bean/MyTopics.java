/*
 * Holds one forum topic record as public fields with matching getters and setters. The fields can
 * be read directly, but getAvatar also rewrites the avatar address by putting "https:" in front of
 * a value that holds no "https:". Counts, ids and flags are primitives, so unset values read as 0
 * or false, and is_fav is an int rather than a boolean.
 */
package net.torrilor.csdnplus.bean;

import unnamed.LogUtils;

/**
 * Boolean accessors are named after their field, as in is_top(), with setters named setIs_top;
 * contain_image is the exception and uses isContain_image.
 */
public class MyTopics {

    /**
     * level is text, not a number, and is stored as given.
     */
    public String level;
    public boolean is_tech;
    public int id;
    public int status;
    public int score;
    public int post_id;
    public int post_count;
    public int digg_count;
    public int bury_count;
    public int view_count;
    public int floor;
    /**
     * An int flag, not a boolean, and this class gives no meaning to its values.
     */
    public int is_fav;
    public String title;
    public String parent_forum;
    public String parent_forum_urlname;
    public String cached_tag_list;
    public String forum;
    public String forum_urlname;
    public String username;
    /**
     * Dates and times such as created_at and last_post_time are strings and are not parsed here.
     */
    public String created_at;
    public String last_post_time;
    public String last_post_created_at;
    public String introduction;
    /**
     * text_body and introduction are both plain strings, set and read as given.
     */
    public String text_body;
    public String url;
    /**
     * Raw avatar text as set; reading this public field skips the https: rewrite that getAvatar
     * applies.
     */
    public String avatar;
    public String nickname;
    public boolean is_top;
    public boolean is_recommend;
    public boolean is_digged;
    public boolean is_buryed;
    public boolean is_expired;
    public boolean contain_image;

    /**
     * Leaves the field unchanged and builds the prefixed string on each call, so repeated calls
     * never add a second prefix.
     */
    public String getAvatar() {
        // Null and empty values are returned as they are, which also keeps contains from being
        // called on null.
        if (avatar == null || avatar.isEmpty()) {
            return avatar;
        }
        try {
            // contains looks anywhere in the text, not only at the start, so a value that holds
            // https: at any position is returned unchanged.
            if (!avatar.contains("https:")) {
                return "https:" + avatar;
            } else {
                return avatar;
            }
        } catch (Exception e) {
            // Any exception is logged through LogUtils.error with its message, and the raw value
            // is returned so the caller still gets a string.
            LogUtils.error("", e.getMessage());
            return avatar;
        }
    }

    /**
     * Stores the value untouched; the prefix is only added when it is read through getAvatar.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean is_tech() {
        return is_tech;
    }

    public void setIs_tech(boolean is_tech) {
        this.is_tech = is_tech;
    }

    public int getId() {
        return id;
    }

    /**
     * Setters assign the public fields directly, so writing a field and calling its setter have
     * the same effect.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public int getPost_count() {
        return post_count;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public int getDigg_count() {
        return digg_count;
    }

    public void setDigg_count(int digg_count) {
        this.digg_count = digg_count;
    }

    public int getBury_count() {
        return bury_count;
    }

    public void setBury_count(int bury_count) {
        this.bury_count = bury_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    /**
     * Returns the int flag as stored; callers compare the number themselves.
     */
    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCached_tag_list() {
        return cached_tag_list;
    }

    public void setCached_tag_list(String cached_tag_list) {
        this.cached_tag_list = cached_tag_list;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getLast_post_time() {
        return last_post_time;
    }

    public void setLast_post_time(String last_post_time) {
        this.last_post_time = last_post_time;
    }

    public String getLast_post_created_at() {
        return last_post_created_at;
    }

    public void setLast_post_created_at(String last_post_created_at) {
        this.last_post_created_at = last_post_created_at;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getText_body() {
        return text_body;
    }

    public void setText_body(String text_body) {
        this.text_body = text_body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean is_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public boolean is_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }

    public boolean is_digged() {
        return is_digged;
    }

    public void setIs_digged(boolean is_digged) {
        this.is_digged = is_digged;
    }

    public boolean is_buryed() {
        return is_buryed;
    }

    public void setIs_buryed(boolean is_buryed) {
        this.is_buryed = is_buryed;
    }

    public boolean is_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public boolean isContain_image() {
        return contain_image;
    }

    public void setContain_image(boolean contain_image) {
        this.contain_image = contain_image;
    }
}
