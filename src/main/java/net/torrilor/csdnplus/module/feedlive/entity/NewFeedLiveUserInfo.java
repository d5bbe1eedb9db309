/*
 * Holds one entry of an item's user_info list: a name, a description, and big_img and small_img
 * strings. It must stay Serializable because NewFeedLiveEntityExt, which is Serializable, keeps a
 * list of these.
 */
package net.torrilor.csdnplus.module.feedlive.entity;

import java.io.Serializable;

public class NewFeedLiveUserInfo implements Serializable {

    private String big_img;
    private String description;
    private String name;
    private String small_img;

    public String getBig_img() {
        return big_img;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getSmall_img() {
        return small_img;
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

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }
}
