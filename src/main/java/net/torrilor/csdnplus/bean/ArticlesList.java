/*
 * Wraps a page of items of any type T in the public articles list, together with a shown_offset
 * long; the two nested item shapes, article and Article, differ only in letter case, so their
 * names must not be mixed up.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class ArticlesList<T> implements Serializable {
    public List<T> articles;
    public long shown_offset;

    public static class article implements Serializable {
        private String url;
        /**
         * isRead is an int, not a boolean, and it is the only article field with a setter, so a
         * read mark can be changed after loading.
         */
        private int isRead;
        private String title;
        private String id;
        private String views;
        private int comments;
        private String nickname;
        private String created_at;
        private String avatar;
        private String summary;
        private String user_name;

        public String getUrl() {
            return url;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getViews() {
            return views;
        }

        public int getComments() {
            return comments;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSummary() {
            return summary;
        }

        public String getUser_name() {
            return user_name;
        }
    }

    /**
     * Article mixes public fields (url, strategy, id) that code can set directly with a private
     * tace_code that only its getter exposes.
     */
    public static class Article implements Serializable {
        public String url;
        public String strategy;
        private String tace_code;
        public String id;

        public String getTace_code() {
            return tace_code;
        }
    }
}
