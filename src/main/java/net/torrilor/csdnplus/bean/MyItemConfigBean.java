/*
 * One configured item with text, an img and an imgNight image, and an androidUrl; getters only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class MyItemConfigBean implements Serializable {
    private String text;
    private String img;
    /**
     * Day and night images are separate fields; choosing between them is left to the caller.
     */
    private String imgNight;
    private String androidUrl;

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }

    public String getImgNight() {
        return imgNight;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }
}
