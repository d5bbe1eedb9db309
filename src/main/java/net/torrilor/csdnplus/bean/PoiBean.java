/*
 * A point of interest: title and snippet text, plus longitude and latitude as doubles. Coordinates
 * default to 0.0 when not set, which is also a valid position, so an unset point cannot be told
 * from one at zero.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class PoiBean implements Serializable {
    private String title;
    private String snippet;
    private double longitude;
    private double latitude;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
