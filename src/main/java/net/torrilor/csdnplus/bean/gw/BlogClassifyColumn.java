/*
 * One blog column entry: a title, a second flag, a sum kept as text, a username and an id, all
 * read-only, plus an upData flag with a setter so callers can mark the entry in place.
 */
package net.torrilor.csdnplus.bean.gw;

import java.io.Serializable;

public class BlogClassifyColumn implements Serializable {
    private String handle_title;
    private boolean second;
    private String sum;
    private String username;
    private String id;
    private boolean upData;

    public String getHandle_title() {
        return handle_title;
    }

    public boolean isSecond() {
        return second;
    }

    public String getSum() {
        return sum;
    }

    public String getUsername() {
        return username;
    }

    public String getId() {
        return id;
    }

    public boolean isUpData() {
        return upData;
    }

    public void setUpData(boolean upData) {
        this.upData = upData;
    }
}
