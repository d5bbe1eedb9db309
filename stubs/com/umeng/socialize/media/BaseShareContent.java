// Stand-in for Umeng share (com.umeng.socialize), its old v4 API: the content of a QQ or Q-Zone share.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    protected String shareContent;
    protected String title;
    protected String targetUrl;
    protected UMImage shareMedia;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareMedia(UMImage shareMedia) {
        this.shareMedia = shareMedia;
    }
}
