/*
 * Holds one hot-topic entry as public fields: forum and parent-forum names and URL names, author
 * identity and avatar, title and introduction, timestamps as strings, counters for posts, views,
 * diggs and buries, and flags such as top, recommended, expired and contains-image. Every accessor
 * passes its field through unchanged, except getAvatar. getAvatar normalizes the avatar by
 * prefixing "https:" when the stored value lacks it. Because the fields are public, code that
 * reads avatar directly gets the raw stored value, not the normalized one.
 */
package com.torrilor.bbscomponent.bean;

import com.torrilor.bbscomponent.utils.CsdnLog;

public class NewGetHotTopics {
    public boolean is_tech;
    public String forum;
    public String parent_forum;
    public int score;
    public String last_post_created_at;
    /**
     * post_id and id are separate long fields, and both read as 0 when absent.
     */
    public long post_id;
    public long id;
    public String username;
    public boolean is_digged;
    public String title;
    /**
     * Counters are longs, so they hold counts beyond the int range; score alone is an int.
     */
    public long post_count;
    public String created_at;
    public long digg_count;
    /**
     * status is a plain long; nothing here gives meaning to particular values.
     */
    public long status;
    public String nickname;
    public boolean is_expired;
    public String avatar;
    public long bury_count;
    public boolean  is_buryed;
    public long floor;
    public boolean is_top;
    public boolean is_recommend;
    public long view_count;
    public String introduction;
    public boolean contain_image;
    public String forum_urlname;
    public String parent_forum_urlname;
    /**
     * Most boolean getters reuse the field name, such as is_tech() and is_digged(), instead of isX
     * naming. contain_image is the exception and uses isContain_image().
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

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public long getPost_count() {
        return post_count;
    }

    public void setPost_count(long post_count) {
        this.post_count = post_count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public long getDigg_count() {
        return digg_count;
    }

    public void setDigg_count(long digg_count) {
        this.digg_count = digg_count;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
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

    public String getAvatar() {
        // Null and empty values are returned unchanged, so a bare "https:" is never produced.
        if(avatar == null || avatar.isEmpty()){
            return avatar;
        }
        try {
            if (!avatar.contains("https:")){
             return "https:" +avatar;
            }
        }catch (Exception e){
            CsdnLog.e("",e.getMessage());
        }
        return avatar;
    }

    /**
     * The value is stored unchanged; the prefix is added only on read, so each getAvatar call
     * builds the string again.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getBury_count() {
        return bury_count;
    }

    public void setBury_count(long bury_count) {
        this.bury_count = bury_count;
    }

    public boolean is_buryed() {
        return is_buryed;
    }

    public void setIs_buryed(boolean is_buryed) {
        this.is_buryed = is_buryed;
    }

    public long getFloor() {
        return floor;
    }

    public void setFloor(long floor) {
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

    public long getView_count() {
        return view_count;
    }

    public void setView_count(long view_count) {
        this.view_count = view_count;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
