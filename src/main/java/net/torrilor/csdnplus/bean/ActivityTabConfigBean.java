/*
 * Holds an int index, a url, a start time and an end time as longs, and an unselected-image
 * string; it has only getters, so its fields are set only by deserialization or reflection.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class ActivityTabConfigBean implements Serializable {
    private int index;
    private String url;
    private long startTime;
    private long endTime;
    private String showUnSelectImage;

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getShowUnSelectImage() {
        return showUnSelectImage;
    }
}
