/*
 * Holds a place with a city code, int latitude and longitude, a title and a snippet, all
 * read-only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class LatLongBean implements Serializable {
    private String cityCode;
    /**
     * Latitude and longitude are ints, so they hold whole numbers only; any scaling is up to
     * whoever fills them.
     */
    private int latitude;
    private int longitude;
    private String title;
    private String snippet;

    public String getCityCode() {
        return cityCode;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
