/*
 * A DBFlow BaseModel for one browsed item: blog id, type, read flag, numeric id, title and a long
 * timestamp, each with a getter and setter. Saving and loading come from the BaseModel methods of
 * DBFlow, not from code here.
 */
package net.torrilor.csdnplus.bean.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BrowseListModel extends BaseModel {
    private String blogId;
    private String type;
    /**
     * An int rather than a boolean; it reads 0 until it is set.
     */
    private int isRead;
    private int id;
    private String title;
    private long timeStamp;

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
