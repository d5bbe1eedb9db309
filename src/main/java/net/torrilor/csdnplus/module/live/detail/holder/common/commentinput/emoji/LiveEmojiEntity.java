/*
 * Serializable value holder for one emoji: its sort order, name, string form and int resource id,
 * with plain getters and setters and no checks.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.emoji;

import java.io.Serializable;

public class LiveEmojiEntity implements Serializable {
    private int iconSort;
    private String iconName;
    private String iconStr;
    private int resourceId;


    /**
     * Takes all four values in field order. There are no null checks, so the name and string may
     * be null.
     */
    public LiveEmojiEntity(int iconSort, String iconName, String iconStr, int resourceId) {
        this.iconSort = iconSort;
        this.iconName = iconName;
        this.iconStr = iconStr;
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
