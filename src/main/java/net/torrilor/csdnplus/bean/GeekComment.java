/*
 * Holds one comment, with every field as a string, and its direct replies in children. Both levels
 * implement Serializable with a fixed serialVersionUID of 1, so a comment and its replies go
 * through Java serialization together.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class GeekComment implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String username;
    public String nickname;
    public String user_page;
    public String from;
    public String create_time;
    public String content_id;
    public String parent_id;
    /**
     * like_count, dislike_count and reply_count are strings and need parsing before any
     * arithmetic.
     */
    public String like_count;
    public String dislike_count;
    public String like_people;
    public String dislike_people;
    public String timestamp;
    public String body;
    public String avatar;
    public String user_info;
    public String reply_count;
    /**
     * Children repeats every GeekComment field except children itself, so replies nest only one
     * level deep.
     */
    public Children[] children;

    public static class Children implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String username;
        public String nickname;
        public String user_page;
        public String from;
        public String create_time;
        public String content_id;
        public String parent_id;
        public String like_count;
        public String dislike_count;
        public String like_people;
        public String dislike_people;
        public String timestamp;
        public String body;
        public String avatar;
        public String user_info;
        public String reply_count;
    }
}
