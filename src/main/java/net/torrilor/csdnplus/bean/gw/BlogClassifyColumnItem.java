/*
 * Read-only holder for one blog column list item: status and type text, title, description, a time
 * text, view and comment counts, a can_editor int, id and url. Its private fields have no setters,
 * so they can only be filled by reflection. isPlan and isPlanText are public fields that callers
 * read and write directly.
 */
package net.torrilor.csdnplus.bean.gw;

import java.io.Serializable;

public class BlogClassifyColumnItem implements Serializable {
    private String statusInfo;
    private String typeInfo;
    private String title;
    private String description;
    private String compareTimeNow;
    /**
     * view_count is held as text while comment_count is an int, so the two counts are not read the
     * same way.
     */
    private String view_count;
    private int comment_count;
    public int isPlan;
    public String isPlanText;
    private int can_editor;
    private String id;
    private String url;

    public String getStatusInfo() {
        return statusInfo;
    }

    public String getTypeInfo() {
        return typeInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCompareTimeNow() {
        return compareTimeNow;
    }

    public String getView_count() {
        return view_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getCan_editor() {
        return can_editor;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
