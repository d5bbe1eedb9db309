/*
 * Holds small and big images, a description and a name; all four fields have setters, but only
 * small_img has a getter, so the other three cannot be read back through this class.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class FeedUserInfo implements Serializable {
    private String small_img;
    private String big_img;
    private String description;
    private String name;

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }
}
