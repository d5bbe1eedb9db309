/*
 * A first-level category that carries its own select flag and the tags under it. tags stays null
 * until setTags is called. Because InterestTagEntity.equals compares names only, contains and
 * indexOf on tags match by name.
 */
package net.torrilor.csdnplus.module.userlead.interest.model;

import java.io.Serializable;
import java.util.List;

/**
 * 兴趣标签一级分类
 */
public class LabelV2Bean implements Serializable {

    private int id;
    private String name;
    private boolean select;
    private List<InterestTagEntity> tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<InterestTagEntity> getTags() {
        return tags;
    }

    public void setTags(List<InterestTagEntity> tags) {
        this.tags = tags;
    }
}
