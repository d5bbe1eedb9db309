/*
 * Holds one read-only entry that names its folder by both folderId and folderName and its source
 * by source and the long sourceId, plus its own int id, url, title, description and people's
 * names.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CollectContentBean implements Serializable {
    private String title;
    private String source;
    private String url;
    /**
     * folderId and id are ints while sourceId is a long, so only sourceId can hold values beyond
     * the int range.
     */
    private int folderId;
    private String username;
    private long sourceId;
    private String author;
    private String description;
    private int id;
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

    public int getFolderId() {
        return folderId;
    }

    public String getUsername() {
        return username;
    }

    public long getSourceId() {
        return sourceId;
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

    public String getFolderName() {
        return folderName;
    }

    public String getNickname() {
        return nickname;
    }
}
