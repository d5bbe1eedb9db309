/*
 * Holds one hot forum topic record as public fields with matching getters and setters. getAvatar
 * puts "https:" in front of an avatar that holds no "https:", while reading the public avatar
 * field gives the raw value. Ids and counts are Long objects, so unset ones read as null rather
 * than 0; score stays an int and the flags are primitive booleans.
 */
package net.torrilor.csdnplus.bean;

import unnamed.LogUtils;

public class NewGetHotTopics {

    public boolean is_tech;
    public boolean contain_image;
    public String forum;
    public String parent_forum;
    /**
     * score is the only int count here and reads 0 when unset.
     */
    public int score;
    public String last_post_created_at;
    /**
     * post_id and id are Long, so comparing two of them with == tests object identity rather than
     * value; equals compares the numbers.
     */
    public Long post_id;
    public Long id;
    /**
     * username and nickname are separate strings, and neither is derived from the other here.
     */
    public String username;
    public String title;
    public boolean is_digged;
    /**
     * post_count, digg_count, bury_count, floor, view_count and status are Long and may be null;
     * unboxing a null one into long or int throws NullPointerException.
     */
    public Long post_count;
    /**
     * created_at and last_post_created_at are strings and are not parsed here.
     */
    public String created_at;
    public Long digg_count;
    public Long status;
    public String nickname;
    public boolean is_expired;
    /**
     * Raw avatar text; only getAvatar adds the https: prefix.
     */
    public String avatar;
    public Long bury_count;
    public boolean is_buryed;
    public Long floor;
    public boolean is_top;
    public boolean is_recommend;
    public String forum_urlname;
    public String parent_forum_urlname;
    public Long view_count;
    public String introduction;

    /**
     * Boolean accessors take the field name, as in is_tech() and is_top(), except isContain_image.
     */
    public boolean is_tech() {
        return is_tech;
    }

    public void setIs_tech(boolean is_tech) {
        this.is_tech = is_tech;
    }

    public boolean isContain_image() {
        return contain_image;
    }

    public void setContain_image(boolean contain_image) {
        this.contain_image = contain_image;
    }

    public String getForum() {
        return forum;
    }

    public void setForum(String forum) {
        this.forum = forum;
    }

    public String getParent_forum() {
        return parent_forum;
    }

    public void setParent_forum(String parent_forum) {
        this.parent_forum = parent_forum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getLast_post_created_at() {
        return last_post_created_at;
    }

    public void setLast_post_created_at(String last_post_created_at) {
        this.last_post_created_at = last_post_created_at;
    }

    public Long getPost_id() {
        return post_id;
    }

    public void setPost_id(Long post_id) {
        this.post_id = post_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean is_digged() {
        return is_digged;
    }

    public void setIs_digged(boolean is_digged) {
        this.is_digged = is_digged;
    }

    public Long getPost_count() {
        return post_count;
    }

    public void setPost_count(Long post_count) {
        this.post_count = post_count;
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

    /**
     * Returns the boxed status, which may be null.
     */
    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean is_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    /**
     * Returns a new prefixed string on each call and never writes it back, so the prefix is added
     * once no matter how often the avatar is read.
     */
    public String getAvatar() {
        // Null or empty is passed back untouched, which also keeps contains from running on null.
        if (avatar == null || avatar.isEmpty()) {
            return avatar;
        }
        try {
            if (!avatar.contains("https:")) {
                return "https:" + avatar;
            } else {
                return avatar;
            }
        } catch (Exception e) {
            // Any exception is logged through LogUtils.error with its message, and the raw value
            // is returned.
            LogUtils.error("", e.getMessage());
            return avatar;
        }
    }

    /**
     * Stores the value as given; no prefix is added on write.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getBury_count() {
        return bury_count;
    }

    public void setBury_count(Long bury_count) {
        this.bury_count = bury_count;
    }

    public boolean is_buryed() {
        return is_buryed;
    }

    public void setIs_buryed(boolean is_buryed) {
        this.is_buryed = is_buryed;
    }

    public Long getFloor() {
        return floor;
    }

    public void setFloor(Long floor) {
        this.floor = floor;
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

    public String getForum_urlname() {
        return forum_urlname;
    }

    public void setForum_urlname(String forum_urlname) {
        this.forum_urlname = forum_urlname;
    }

    public String getParent_forum_urlname() {
        return parent_forum_urlname;
    }

    public void setParent_forum_urlname(String parent_forum_urlname) {
        this.parent_forum_urlname = parent_forum_urlname;
    }

    public Long getView_count() {
        return view_count;
    }

    public void setView_count(Long view_count) {
        this.view_count = view_count;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
