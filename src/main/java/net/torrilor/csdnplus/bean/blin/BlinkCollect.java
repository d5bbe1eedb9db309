/*
 * Holds a favorite flag together with its favorite id string.
 */
package net.torrilor.csdnplus.bean.blin;

public class BlinkCollect {
    public boolean isFavorite;
    public  String favoriteId;
}
