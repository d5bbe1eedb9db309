/*
 * Holds one read-only entry with its folderId, source and long sourceId, url, title, author,
 * description, its own int id and nickName; it has the same shape as CollectContentBean, but
 * without folderName and username and with nickName capitalised.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class FavoritesBean implements Serializable {
    private int folderId;
    private String source;
    private long sourceId;
    private String url;
    private String title;
    private String author;
    private String description;
    private int id;
    private String nickName;

    public int getFolderId() {
        return folderId;
    }

    public String getSource() {
        return source;
    }

    public long getSourceId() {
        return sourceId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }
}
