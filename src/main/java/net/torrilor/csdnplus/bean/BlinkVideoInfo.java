/*
 * Serializable video metadata for a Blink: id, size, duration, title, cover images, author, URL
 * and play count.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class BlinkVideoInfo implements Serializable {

    public String id;
    public int width;
    public int height;
    public long duration;
    public String title;
    public String cover;
    public CoverInfoBean coverInfo;
    public String author;

    public String url;
    public int playCount;
}
