/*
 * A serializable tab of the creation list: a type string, a title and a count. The count reads 0
 * and the strings null until they are set.
 */
package net.torrilor.csdnplus.module.creationList.model;

import java.io.Serializable;

/**
 * 作品分类页签
 */
public class CreationTableEntity implements Serializable {

    private String type;
    private String title;
    private int count;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
