package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class ActivityTabConfigBean implements Serializable {
    private int index;
    private String url;
    private String startTime;
    private String endTime;
    private String showUnSelectImage;

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getShowUnSelectImage() {
        return showUnSelectImage;
    }
}
