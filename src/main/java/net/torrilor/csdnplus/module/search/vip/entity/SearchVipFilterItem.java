/*
 * One selectable option in a filter group, held as three strings that are set through the
 * constructor or the setters.
 */
package net.torrilor.csdnplus.module.search.vip.entity;

import java.io.Serializable;

/**
 * 筛选项：key 为所属筛选组，value 为提交的值
 */
public class SearchVipFilterItem implements Serializable {

    private String key;
    private String name;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The argument order is key, name, value. This differs from SearchVipFilterGroup's
     * constructor, which puts name before value and key last.
     */
    public SearchVipFilterItem(String key, String name, String value) {
        this.key = key;
        this.name = name;
        this.value = value;
    }
}
