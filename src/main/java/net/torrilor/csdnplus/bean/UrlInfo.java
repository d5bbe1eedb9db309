/*
 * A link built from a title and a url. imageUrl has a getter but no setter, while element can be
 * set after construction.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class UrlInfo implements Serializable {
    private String imageUrl;
    private String title;
    private String url;
    private String element;

    public UrlInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }
}
