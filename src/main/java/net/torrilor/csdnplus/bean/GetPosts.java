/*
 * Holds one post or reply record: its author, floor, body, creation time, vote counts and the
 * viewer's vote flags. Seven fields are public and six private. Callers can read or write the
 * public ones directly, while the private ones are reached only through the accessors, and several
 * private ones have a setter but no getter.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class GetPosts implements Serializable {
    public long point;
    public String nickname;
    private String created_at;
    public int floor;
    public String avatar;
    /**
     * digg is a boxed Long, so it is null when never set, while the primitive bury starts at 0;
     * unboxing getDigg() into a long throws NullPointerException in that case.
     */
    private Long digg;
    public String body;
    public String username;
    private Long user_id;
    /**
     * post_id is a boxed Long and can be null. Compare it with equals, not ==, because boxed
     * values outside the small cached range are distinct objects.
     */
    public Long post_id;
    private boolean is_digged;
    private boolean is_buryed;
    private long bury;

    /**
     * There is no getPoint; callers read the public field point directly.
     */
    public void setPoint(long point) {
        this.point = point;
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

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getDigg() {
        return digg;
    }

    public void setDigg(Long digg) {
        this.digg = digg;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getPost_id() {
        return post_id;
    }

    public void setPost_id(Long post_id) {
        this.post_id = post_id;
    }

    public void setIs_digged(boolean is_digged) {
        this.is_digged = is_digged;
    }

    public void setIs_buryed(boolean is_buryed) {
        this.is_buryed = is_buryed;
    }

    public void setBury(long bury) {
        this.bury = bury;
    }

    /**
     * The getter is named after the field without a get or is prefix, and it returns false until
     * setIs_digged(true) is called.
     */
    public boolean is_digged() {
        return is_digged;
    }
}
