/*
 * Holds an article saved for later as four strings: an id, a title, a user name and an author
 * name.
 */
package net.torrilor.csdnplus.module.seelater.code;

import java.io.Serializable;

/**
 * 稍后再看的文章
 */
public class FlyBean implements Serializable {

    private String id;
    private String title;
    private String mUsername;
    private String authorName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getmUsername() {
        return mUsername;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * All four arguments are Strings, in the order id, title, mUsername, authorName. mUsername has
     * a getter but no setter, so this constructor is the only place in the class that assigns it.
     */
    public FlyBean(String id, String title, String mUsername, String authorName) {
        this.id = id;
        this.title = title;
        this.mUsername = mUsername;
        this.authorName = authorName;
    }
}
