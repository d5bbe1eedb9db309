/*
 * Describes one ad through an enabled flag, an expiry value, an image, a title, a click URL and
 * the imptracker string list. All of these go through getters and setters that do no validation.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class AdContentBean {
    private boolean status;
    private long expiredTime;
    private String imgUrl;
    private String title;
    private List<String> imptracker;
    private String clickUrl;

    /**
     * Follows the boolean getter convention, so the property is named status. It stays false until
     * setStatus is called.
     */
    public boolean isStatus() {
        return status;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The list is stored and returned by reference, so any edit a caller makes changes the list
     * held by this bean.
     */
    public List<String> getImptracker() {
        return imptracker;
    }

    /**
     * Returned as the raw long with no unit conversion, and it is 0 until set.
     */
    public long getExpiredTime() {
        return expiredTime;
    }

    public String getTitle() {
        return title;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImptracker(List<String> imptracker) {
        this.imptracker = imptracker;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
