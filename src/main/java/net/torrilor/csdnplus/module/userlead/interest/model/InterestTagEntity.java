/*
 * A tag whose identity is its name alone. equals and hashCode look only at name, so tags that
 * differ in id, parentId, category, select or type still count as equal in sets, maps, contains
 * and indexOf. The constructors set name, optionally category, and select; every other field keeps
 * its default of 0 or null.
 */
package net.torrilor.csdnplus.module.userlead.interest.model;

import java.io.Serializable;

/**
 * 兴趣标签 / 文章标签；type 0 为“修改”入口占位
 * 同名标签视为同一标签
 */
public class InterestTagEntity implements Serializable {

    private int id;
    private int parentId;
    private String category;
    private String name;
    /**
     * Mutable and not part of equals, so toggling it leaves the tag findable in a set.
     */
    private boolean select;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public InterestTagEntity() {
    }

    public InterestTagEntity(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public InterestTagEntity(String category, String name, boolean select) {
        this.category = category;
        this.name = name;
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InterestTagEntity)) {
            return false;
        }
        InterestTagEntity other = (InterestTagEntity) o;
        // Null-safe: two tags with null names are equal, and a null name never equals a non-null
        // one.
        return name == null ? other.name == null : name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the name, with 0 for null. Changing name after the tag is
        // in a HashSet or HashMap breaks lookups for it.
        return name == null ? 0 : name.hashCode();
    }
}
