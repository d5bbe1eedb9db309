/*
 * Serializable banner entry holding an image URL and a link URL, exposed through the pic_file and
 * link_url accessors.
 */
package net.torrilor.csdnplus.module.creationcenteractivity;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private String imgUrl;

    public String getPic_file() {
        return imgUrl;
    }

    public void setPic_file(String url) {
        imgUrl = url;
    }

    private String locationUrl;

    public String getLink_url() {
        return locationUrl;
    }

    public void setLink_url(String link_url) {
        locationUrl = link_url;
    }

}
