/*
 * A saved reading position: auto-increment `id`, the blog id and a long position, persisted
 * through `BaseModel` and mapped by `ContinueReadingtModel_Table`.
 */
package net.torrilor.csdnplus.bean.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ContinueReadingtModel extends BaseModel {

    /**
     * Stays 0 until the adapter writes back the generated key.
     */
    private int id;
    private String blogId;
    private long currentPostion;

    public String getBlogId() {
        return blogId;
    }

    public long getCurrentPostion() {
        return currentPostion;
    }

    public int getId() {
        return id;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public void setCurrentPostion(long currentPostion) {
        this.currentPostion = currentPostion;
    }

    public void setId(int id) {
        this.id = id;
    }
}
