/*
 * Plain serializable holder for one person in a follow or fans list, read and written through
 * getters and setters.
 */
package net.torrilor.csdnplus.module.relationship;

import java.io.Serializable;

public class RelationshipItemBean implements Serializable {

    private String description;

    private String avatar;

    private String icon;

    /**
     * Relation code the adapter acts on. Values 1 and 2 make the follow button ask before
     * unfollowing, other values follow directly, and a success swaps 0 with 1 and 2 with 3.
     */
    private int relation;

    private String username;

    private String nickname;

    /**
     * Shown in the row in place of the description whenever it is not empty.
     */
    private String certifiInfo;

    public String getAvatar() {
        return avatar;
    }

    public String getCertifiInfo() {
        return certifiInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRelation() {
        return relation;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCertifiInfo(String certifiInfo) {
        this.certifiInfo = certifiInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
