/*
 * One item with an icon, title, description, tag, view count and url, all read-only strings, plus
 * a public isUpData flag.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SourceItemBean implements Serializable {
    private String icon;
    private String title;
    private String description;
    private String tag;
    private String viewCount;
    private String url;
    /**
     * Public and mutable, unlike the other fields; it starts false.
     */
    public boolean isUpData;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getUrl() {
        return url;
    }
}
