/*
 * A serializable button description holding a day icon URL, a night icon URL and a target URL. The
 * no-argument constructor leaves all three null.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * 按钮Bean
 *
 */
public class NavButtonBean implements Serializable {
    //iconUrl
    public String icon;
    //夜间iconUrl
    public String iconNight;
    //url
    public String url;

    public NavButtonBean() {
    }
    public NavButtonBean(String icon, String iconNight, String url) {
        this.icon = icon;
        this.iconNight = iconNight;
        this.url = url;
    }
}
