/*
 * Serializable link preview: title, URL, link type, picture and description.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class BlinkLinkBean implements Serializable {

    public String title;
    public String link;
    public String linkType;
    public String pic;
    public String desc;
}
