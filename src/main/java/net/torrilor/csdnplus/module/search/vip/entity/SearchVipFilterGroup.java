/*
 * Groups a set of SearchVipFilterItem choices with the group's own id, title and current
 * selection. The selection is kept as plain strings, separate from the item objects in list.
 */
package net.torrilor.csdnplus.module.search.vip.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选组：name 为当前选中项名称，value 为当前选中值，label 为组标题，key 为提交参数名
 */
public class SearchVipFilterGroup implements Serializable {

    private String id;
    private String name;
    private String label;
    private String value;
    private String key;
    private List<SearchVipFilterItem> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<SearchVipFilterItem> getList() {
        return list;
    }

    public void setList(List<SearchVipFilterItem> list) {
        this.list = list;
    }

    /**
     * All six arguments are positional and five are Strings, so swapping name, label, value or key
     * still compiles. list is stored as the same reference that is passed in, so later changes to
     * that list show up here.
     */
    public SearchVipFilterGroup(String id, String name, String label, String value, String key, List<SearchVipFilterItem> list) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.value = value;
        this.key = key;
        this.list = list;
    }
}
