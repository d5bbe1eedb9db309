/*
 * Holds share content: title, description, url and thumbnail image. All are strings behind plain
 * getters and setters, with no checks or defaults.
 */
package net.torrilor.csdnplus.bean;

/**
 * 替换map组合bean
 */
public class WebShareJsBean {

    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String shareThumImage;

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareThumImage() {
        return shareThumImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareThumImage(String shareThumImage) {
        this.shareThumImage = shareThumImage;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
