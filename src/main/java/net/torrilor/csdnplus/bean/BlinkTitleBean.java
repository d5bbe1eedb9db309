/*
 * Title data for a Blink: a TitleUrlBean, a title URL, usage text, a username and an id.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class BlinkTitleBean implements Serializable {
    public TitleUrlBean title;
    public String titleUrl;
    public String used;
    public String username;
    public int id;
}
