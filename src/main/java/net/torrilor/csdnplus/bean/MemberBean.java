/*
 * Describes a group member: username, nickname, avatar, owner and admin flags, role string and
 * creation time. It is read-only, so values come from deserialization.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class MemberBean implements Serializable {
    private String username;
    private String nickName;
    private String avatarUrl;
    /**
     * owner and admin are independent booleans, and role is a separate string, so they can
     * disagree; decide which one the code checks.
     */
    private boolean owner;
    private boolean admin;
    private String role;
    /**
     * created_at is a long, unlike the string times in other beans.
     */
    private long created_at;

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isOwner() {
        return owner;
    }

    public boolean isAdmin() {
        return admin;
    }

    public String getRole() {
        return role;
    }

    public long getCreated_at() {
        return created_at;
    }
}
