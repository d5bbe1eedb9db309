/*
 * Groups three ad slots, each an AdContentBean, behind getters and setters. The snake-case
 * accessor names match the field names, so each accessor pair maps to a property of the same name.
 * Any slot that is never set stays null.
 */
package net.torrilor.csdnplus.bean;

public class AdBean {

    private AdContentBean app_ad_hot_feed;
    private AdContentBean app_ad_vip_blog;
    private AdContentBean app_ad_suspend;

    public void setApp_ad_hot_feed(AdContentBean app_ad_hot_feed) {
        this.app_ad_hot_feed = app_ad_hot_feed;
    }

    public void setApp_ad_vip_blog(AdContentBean app_ad_vip_blog) {
        this.app_ad_vip_blog = app_ad_vip_blog;
    }

    public void setApp_ad_suspend(AdContentBean app_ad_suspend) {
        this.app_ad_suspend = app_ad_suspend;
    }

    public AdContentBean getApp_ad_hot_feed() {
        return app_ad_hot_feed;
    }

    public AdContentBean getApp_ad_vip_blog() {
        return app_ad_vip_blog;
    }

    public AdContentBean getApp_ad_suspend() {
        return app_ad_suspend;
    }
}
