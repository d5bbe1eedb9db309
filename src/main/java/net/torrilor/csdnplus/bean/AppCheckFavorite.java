/*
 * Holds a favorite-check result: an existence flag, a folder id and a message.
 */
package net.torrilor.csdnplus.bean;

public class AppCheckFavorite {
    /**
     * 是否存在
     */
    public boolean isExist;

    /**
     * 收藏夹id
     */
    public String favoriteId;

    public String msg;

}
