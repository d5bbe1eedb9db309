/*
 * Mirrors a comment listing: a list of top-level comment items, plus top-level fields in the same
 * shape as a single comment and an int status. Each item carries an array of Children that repeat
 * the item's fields but have no nested array of their own, so replies go only one level deep.
 * Items and children implement Serializable so an item can be written whole through Java
 * serialization.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class NewsGeekCommentList {

    public List<CommentItem> data;

    public String from;
    public String parent_id;
    public String reply_count;
    public String create_time;
    public String like_count;
    public String content_id;
    public String like_people;
    public String timestamp;
    public String count;
    public String username;
    public String avatar;
    public String id;

    public int status;


    /**
     * One top-level comment; every value, including counts and times, is a String.
     */
    public static class CommentItem implements Serializable{

        /**
         * Fixed at 1 so serialized items stay readable across compatible field changes.
         */
        private static final long serialVersionUID = 1L;

        public String parent_id;
        public String dislike_people;
        public String reply_count;
        public String create_time;
        public String dislike_count;
        public String timestamp;
        public String body;
        public String like_count;
        public String content_id;
        public String like_people;
        public String user_info;
        public String nickname;
        public String username;
        public String avatar;
        public String user_page;
        public String id;
        public String from;

        /**
         * Starts null and stays null unless the data fills it, so callers must check it before
         * iterating.
         */
        public Children[] children;

        /**
         * Must be Serializable too, because serializing a CommentItem also writes its children
         * array.
         */
        public static class Children implements Serializable{
            private static final long serialVersionUID = 1L;
            public String parent_id;
            public String dislike_people;
            public String reply_count;
            public String create_time;
            public String dislike_count;
            public String timestamp;
            public String body;
            public String like_count;
            public String content_id;
            public String like_people;
            public String user_info;
            public String nickname;
            public String username;
            public String avatar;
            public String user_page;
            public String id;
            public String from;
        }
    }
}
