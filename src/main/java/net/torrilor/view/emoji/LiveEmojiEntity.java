/*
 * Holds one emoji's sort order, description, slug string and local resource id as a mutable,
 * serializable value, with a getter and setter for each field.
 */
package net.torrilor.view.emoji;

import java.io.Serializable;

public class LiveEmojiEntity implements Serializable {

    private int iconSort; //表情排序

    private String iconName;//表情描述

    private String iconStr;//表情ico的slug

    private int resourceId;//表情对应本地资源ID

    /**
     * Arguments are stored as given with no checks, so null strings are kept.
     */
    public LiveEmojiEntity(int iconSort, String iconName, String iconStr, int resourceId){
        this.iconSort = iconSort;
        this.iconName = iconName;
        this.iconStr =  iconStr;
        this.resourceId = resourceId;
    }

    public String getIconName() {
        return iconName;
    }

    public int getIconSort() {
        return iconSort;
    }

    public String getIconStr() {
        return iconStr;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setIconSort(int iconSort) {
        this.iconSort = iconSort;
    }

    public void setIconStr(String iconStr) {
        this.iconStr = iconStr;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
