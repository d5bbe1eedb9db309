/*
 * Describes one collection folder: its name, description and owner, creation and update times as
 * strings, favorite and follow counts, and an int privacy value. The favoriteId and isFavorite
 * fields sit beside the folder data and are set independently of ID. It is Serializable, so an
 * instance can be placed in a Bundle or wrapped in a CollectFolderEvent and passed along whole.
 */
package com.torrilor.bbscomponent.bean;

import java.io.Serializable;

public class CollectDirBean implements Serializable {

    /**
     * Follows and Favorites are typed as Object and are returned without a cast. Callers must
     * check the runtime type before use. For serialization to succeed, whatever is stored in them
     * must itself be serializable.
     */
    private Object Follows;
    private String Description;
    private int FavoriteNum;
    private String Username;
    private String CreatedAt;
    private int ID;
    private int FollowNum;
    /**
     * The privacy value is an int rather than a boolean. Nothing here maps its values; it is
     * stored and returned exactly as given.
     */
    private int IsPrivate;
    private String UpdatedAt;
    private Object Favorites;
    private String Name;
    /**
     * favoriteId is separate from ID: setting one leaves the other untouched, and both start at 0.
     */
    private int favoriteId;

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    /**
     * The getter is isFavorite() and the setter is setFavorite(), so bean-style tools see this
     * property as favorite rather than isFavorite.
     */
    private boolean isFavorite;

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public Object getFollows() {
        return Follows;
    }

    public void setFollows(Object Follows) {
        this.Follows = Follows;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getFavoriteNum() {
        return FavoriteNum;
    }

    public void setFavoriteNum(int FavoriteNum) {
        this.FavoriteNum = FavoriteNum;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getFollowNum() {
        return FollowNum;
    }

    public void setFollowNum(int FollowNum) {
        this.FollowNum = FollowNum;
    }

    public int getIsPrivate() {
        return IsPrivate;
    }

    public void setIsPrivate(int IsPrivate) {
        this.IsPrivate = IsPrivate;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(String UpdatedAt) {
        this.UpdatedAt = UpdatedAt;
    }

    public Object getFavorites() {
        return Favorites;
    }

    public void setFavorites(Object Favorites) {
        this.Favorites = Favorites;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
