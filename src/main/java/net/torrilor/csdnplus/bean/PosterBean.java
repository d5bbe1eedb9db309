/*
 * A poster's link target and picture file, both read-only strings that stay null until filled.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class PosterBean implements Serializable {
    private String link_url;
    private String pic_file;

    public String getLink_url() {
        return link_url;
    }

    public String getPic_file() {
        return pic_file;
    }
}
