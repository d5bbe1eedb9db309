package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CollectContentBean implements Serializable {
    private String title;
    private String source;
    private String url;
    private String folderId;
    private String username;
    private String sourceId;
    private String author;
    private String description;
    private String id;
    private String folderName;
    private String nickname;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getUsername() {
        return username;
    }

    public String getSourceId() {
        return sourceId;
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

    public String getFolderName() {
        return folderName;
    }

    public String getNickname() {
        return nickname;
    }
}
