/*
 * Request fields for adding a collected item. sourceId is a long here, while favoriteId travels as
 * a string.
 */
package com.torrilor.bbscomponent.bean.request;

public class AddCollectRequest {
    public String source;
    public int folderId;
    public String description;
    public long sourceId;
    public String title;
    public String author;
    public String url;
    public String favoriteId;
}
