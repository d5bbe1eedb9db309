/*
 * Holds the reply after a comment is submitted: a text status and one Data with the stored
 * comment. Every field is a String, including counts.
 */
package net.torrilor.csdnplus.bean;

/**提交评论后的数据**/
public class ReplyOneResult {

    public String status;
    public Data data;

    public static class Data {
        public String dislike_people;
        public String from;
        public String dislike_count;
        public String timestamp;
        public String like_count;
        public String body;
        public String content_id;
        public String like_people;
        public String parent_id;
        public String avatar;
        public String id;
        public String reply_count;
        public String username;
        public String create_time;

        /**
         * The one field not found in the comment item shapes elsewhere in this package.
         */
        public String comment_count;
    }

}
