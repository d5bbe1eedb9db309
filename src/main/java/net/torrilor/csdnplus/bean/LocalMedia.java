/*
 * Holds a media url and an int duration. The no-arg constructor leaves them null and 0, and the
 * two-argument one sets both. There are no setters, so values change only through construction or
 * deserialization.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String url;
    private int duration;

    public LocalMedia() {
    }

    public LocalMedia(String url, int duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
