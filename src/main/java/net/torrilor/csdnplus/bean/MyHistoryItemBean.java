/*
 * One history entry: title, cover and url strings, read-only and filled by deserialization.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class MyHistoryItemBean implements Serializable {
    private String title;
    private String cover;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
