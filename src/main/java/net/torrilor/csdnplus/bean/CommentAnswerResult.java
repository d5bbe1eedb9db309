/*
 * Maps the reply to a comment on an answer: an int status, an errors text, and the answer in Data
 * with its comments array and comments_count.
 */
package net.torrilor.csdnplus.bean;

public class CommentAnswerResult {
    public String errors;
    public Data data;
    public int status;

    public static class Data {
        public int id;
        public int question_id;
        public String body;
        public String user_logo;
        public int accept;
        public String username;
        public int votes_count;
        public String created_at;
        public String nickname;
        /**
         * Here comments is an array of typed entries that each hold a body, author and ids.
         */
        public Comments[] comments;
        public int comments_count;

        public static class Comments {
            public String created_at;
            public String body;
            public int answer_id;
            public int id;
            public String username;
            public int question_id;
            public String nickname;
        }
    }
}
