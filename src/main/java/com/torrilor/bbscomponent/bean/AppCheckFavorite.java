/*
 * Public fields carrying an existence flag, a message, and a favorite id held as text.
 */
package com.torrilor.bbscomponent.bean;

public class AppCheckFavorite {
    public boolean isExist;
    public String msg;
    public String favoriteId;
}
