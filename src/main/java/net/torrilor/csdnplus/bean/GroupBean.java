/*
 * Describes a group with its id, name, description, picture, owner, member count and a nested
 * RedDot of counts. Only name, desc and pic have setters, so only those can be edited after the
 * object is filled.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class GroupBean implements Serializable {
    private int id;
    private String name;
    private String desc;
    private String pic;
    private String nickName;
    /**
     * user_count is a String, not a number; parse it before comparing or adding.
     */
    private String user_count;
    /**
     * redDot is null when no red-dot data was filled in, so callers should check getRedDot()
     * before reading its counts.
     */
    private RedDot redDot;
    private String owner;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUser_count() {
        return user_count;
    }

    public RedDot getRedDot() {
        return redDot;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * RedDot must be Serializable because GroupBean serializes its redDot field; otherwise Java
     * serialization would throw NotSerializableException.
     */
    public static class RedDot implements Serializable {
        public int apply_count;
        public int feed_update;
    }
}
