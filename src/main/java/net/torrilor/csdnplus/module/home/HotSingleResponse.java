/*
 * A titled hot list for the publish page, each item holding a title, a URL, and heat, view,
 * comment and favorite counts, all kept as strings.
 */
package net.torrilor.csdnplus.module.home;

import java.io.Serializable;
import java.util.List;

/**
 * 发布页热榜
 */
public class HotSingleResponse implements Serializable {

    private String title;
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {
        private String title;
        private String url;
        /**
         * Heat is stored as text, so items must be parsed before they can be compared numerically.
         */
        private String num;//热度
        /**
         * The view, comment and favorite counts are also strings and are not parsed here.
         */
        private String viewCount;
        private String commentCount;
        private String favorCount;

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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getViewCount() {
            return viewCount;
        }

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getFavorCount() {
            return favorCount;
        }

        public void setFavorCount(String favorCount) {
            this.favorCount = favorCount;
        }
    }
}
