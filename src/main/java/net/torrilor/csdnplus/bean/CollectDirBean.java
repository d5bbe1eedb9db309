/*
 * Serializable favorite folder that mixes public fields with private ones reached through getters
 * and setters. Besides server data such as the name, counts, privacy and owner, it carries local
 * UI flags for the folder picker. When a folder is followed, it also holds the nested folder info
 * returned for that follow. getId/setId and getID/setID read and write the same id field.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CollectDirBean implements Serializable {

    private boolean isFavorite;
    /**
     * An int flag, not a boolean; the values that mark the default folder are not defined in this
     * class.
     */
    public int isDefault;//默认收藏夹
    public int folderId;
    public String createdAt;
    private String description;
    private int favoriteNum;
    private int followNum;
    public int id;
    /**
     * Privacy is stored as an int and exposed only through getIsPrivate and setIsPrivate.
     */
    private int isPrivate;
    private String name;
    public String updatedAt;
    public String username;
    public String nickname;

    public boolean isIconSelect; //是否是图标列表页面点击弹窗时对应的文件夹

    /**
     * Separate from both id and folderId, and reachable only through getFavoriteId and
     * setFavoriteId.
     */
    private int favoriteId;

    public FollowCollectDirBean.FolderBean folder; //关注文件夹时的返回信息

    /**
     * Defaults to false, so a folder counts as one of the user's own until a caller marks it as
     * followed.
     */
    public boolean isFollow = false;//是否是关注图标列表
    /**
     * A boxed Long, so it stays null when absent instead of defaulting to 0.
     */
    public Long ip; //IP地址

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getId() {
        return id;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public String getName() {
        return name;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * An alias of getId; both return the same id field, and setID mirrors setId in the same way.
     */
    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }
}
