/*
 * Holds a link url, a picture url, a title and an id, all read-only strings with getters and no
 * setters.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class Carousel implements Serializable {
    private String url;
    private String pic_url;
    private String title;
    private String id;

    public String getUrl() {
        return url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
