/*
 * One reply in a post's reply list: floor, ids, names, body, creation time, vote counts, flags and
 * avatar. Some fields are public, while others are private with only a setter. digg is held as
 * text, and its long overload converts on the way in. equals and hashCode depend only on post_id,
 * so sets and list lookups treat replies with the same nonzero id as one.
 */
package com.torrilor.bbscomponent.bean;

import java.io.Serializable;

public class GetPosts implements Serializable {
    public long floor;
    private long user_id;
    public long post_id;
    public String username;
    public String nickname;
    public String body;
    private String created_at;
    private String digg;
    private long bury;
    private boolean is_digged;
    private boolean is_buryed;
    public long point;
    public String avatar;

    public long getFloor() {
        return floor;
    }

    public void setFloor(long floor) {
        this.floor = floor;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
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

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDigg() {
        return digg;
    }

    public void setDigg(String digg) {
        this.digg = digg;
    }

    /**
     * Stores the decimal text, so 12 becomes "12" and getDigg always returns a String.
     */
    public void setDigg(long digg) {
        this.digg = String.valueOf(digg);
    }

    public void setBury(long bury) {
        this.bury = bury;
    }

    public void setIs_digged(boolean is_digged) {
        this.is_digged = is_digged;
    }

    public void setIs_buryed(boolean is_buryed) {
        this.is_buryed = is_buryed;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns is_digged; the accessor is named after the field itself.
     */
    public boolean is_digged() {
        return is_digged;
    }

    // The reply list drops replies it already holds (a posted reply met again on a later page): one post id, one reply.
    @Override
    public boolean equals(Object o) {
        // A post_id of 0 counts as unset: two such objects are equal only when they are the same
        // instance, so replies without an id are never merged.
        return this == o || o instanceof GetPosts && post_id != 0 && post_id == ((GetPosts) o).post_id;
    }

    @Override
    public int hashCode() {
        // Hashes post_id alone, which keeps hashCode consistent with equals; every id-0 object
        // shares one bucket but still compares unequal.
        return Long.hashCode(post_id);
    }
}
