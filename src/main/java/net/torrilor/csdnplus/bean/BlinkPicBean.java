/*
 * Holds a picture's width and height as doubles, a thumbnail, a url and a type; every field is
 * public.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class BlinkPicBean implements Serializable {
    public double width;
    public double height;
    public String thumbnail;
    public String url;
    public String type;

    public String getUrl() {
        return url;
    }
}
