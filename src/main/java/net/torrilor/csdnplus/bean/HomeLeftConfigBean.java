/*
 * Holds two image URLs, one for day and one for night display, plus a route url.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class HomeLeftConfigBean implements Serializable {

    public String imageDayUrl;
    public String imageNightUrl;
    public String url;//路由
}
