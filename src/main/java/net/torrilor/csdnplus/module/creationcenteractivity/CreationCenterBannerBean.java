/*
 * A serializable payload for the creation centre's banner area: a list of banners, one public
 * notice and an auth URL. The nested PublicNoticeBean holds the notice's title and URL.
 * publicNotice has only a getter, so code here cannot replace it.
 */
package net.torrilor.csdnplus.module.creationcenteractivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 创作中心运营位：轮播、公告与电脑端入口地址
 */
public class CreationCenterBannerBean implements Serializable {

    /**
     * Declared as ArrayList rather than List, so the setter only accepts that concrete type; it is
     * null until set.
     */
    private ArrayList<BannerBean> bannerList;
    private PublicNoticeBean publicNotice;
    private String authUrl;

    public ArrayList<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public PublicNoticeBean getPublicNotice() {
        return publicNotice;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    /**
     * 公告
     */
    public static class PublicNoticeBean implements Serializable {
        /**
         * Both strings stay null until they are set.
         */
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
