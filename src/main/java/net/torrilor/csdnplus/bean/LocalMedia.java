package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String url;
    private int duration;

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
