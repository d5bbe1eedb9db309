/*
 * A Serializable menu entry with two constructor shapes: a config name with an int drawable id, or
 * a title with an icon string. The url is set in both.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class MeConfigBean implements Serializable {
    public String config_name;
    public String url;
    public int drawableUrl;
    public String title;
    public String icon;
    public String pageKey;
    public String path;
    public String subId;

    /**
     * Fills config_name, url and the int drawableUrl; title and icon stay null.
     */
    public MeConfigBean(String config_name, String url, int drawableUrl) {
        this.config_name = config_name;
        this.url = url;
        this.drawableUrl = drawableUrl;
    }

    /**
     * This overload is chosen over the first one only by the third argument's type, String instead
     * of int; config_name and drawableUrl stay unset.
     */
    public MeConfigBean(String title, String url, String icon) {
        this.title = title;
        this.url = url;
        this.icon = icon;
    }

    public MeConfigBean() {

    }
}
