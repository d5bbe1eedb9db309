/*
 * Maps one page of answers. page, page_size and count describe the page, status and errors report
 * the outcome, and data holds the answers, each carrying its own comments array.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerList {
    public int page;
    public int page_size;
    public int count;
    public String errors;
    public boolean status;
    public List<AnswerItem> data;
    /**
     * AnswerItem and Comment both implement Serializable with a fixed serialVersionUID of 1, so
     * their instances can go through Java serialization and be read back while that UID stays the
     * same.
     */
    public static class AnswerItem implements Serializable{
		private static final long serialVersionUID = 1L;
        public int vote_up_count;
        public int voted_down;
        public int vote_down_count;
        public String body;
        public String user_logo;
        public int comments_count;
        public int voted_up;
        public int id;
        public int question_id;
        public String created_at;
        public int accept;
        public String username;
        public String nickname;
        public int is_vote;
        public Comment[] comments;
    }
    public static class Comment implements Serializable{
		private static final long serialVersionUID = 1L;
        public String body;
        public String created_at;
        public int id;
        public String nickname;
        public int answer_id;
        public int question_id;
        public String username;
    }
}
