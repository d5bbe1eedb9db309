/*
 * Tree node for column categories that extends FlowItemData. It holds the parent id, its own id,
 * Chinese and English names and a list of child nodes.
 */
package net.torrilor.csdnplus.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class ColumnCategoryBean extends FlowItemData{

    public static final int TYPE_FILTER_EDIT = 1;

    /**
     * 父id
     */
    public String parentCategoryId;

    /**
     * id
     */
    public String categoryId;

    /**
     * 名字
     */
    public String categoryName;

    /**
     * 英文名字
     */
    public String categoryEnName;

    /**
     * 下级节点
     */
    public List<ColumnCategoryBean> childList;

    public ColumnCategoryBean(String categoryName, String categoryEnName) {
        this.categoryName = categoryName;
        this.categoryEnName = categoryEnName;
    }

    /**
     * Sets only the inherited filterType, for example TYPE_FILTER_EDIT, and leaves all category
     * fields null.
     */
    public ColumnCategoryBean(int filterType) {
        this.filterType = filterType;
    }

    public ColumnCategoryBean() {
    }

    /**
     * Two categories are equal when this one has a non-null categoryEnName equal to the other's.
     * When this name is null, or the other object is not a ColumnCategoryBean, the check falls
     * back to FlowItemData.equals.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ColumnCategoryBean) || categoryEnName == null) {
            return super.equals(obj);
        }
        return categoryEnName.equals(((ColumnCategoryBean) obj).categoryEnName);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
