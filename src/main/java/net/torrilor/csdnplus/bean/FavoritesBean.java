package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class FavoritesBean implements Serializable {
    private String folderId;
    private String source;
    private String sourceId;
    private String url;
    private String title;
    private String author;
    private String description;
    private String id;
    private String nickName;

    public String getFolderId() {
        return folderId;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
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

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }
}
