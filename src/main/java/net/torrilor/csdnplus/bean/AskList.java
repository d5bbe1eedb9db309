/*
 * Generic paged response wrapper holding a status, a total count, a page number and size, an error
 * string, and a list of items of type T. The nested AskItem, BestAnswer and SearchTag shapes
 * describe question entries, a single answer and search tags. AskItem.getTags turns a tag array
 * into one display string.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

/**
 * {
 * "status": 1,
 * "data": [],
 * "count": 3,
 * "page": 1
 * "page_size" : 10
 * }
 */
public class AskList<T> {

    /**
     * On a new instance, status and the paging numbers are 0, while errors and data are null.
     */
    public int status;
    public int count;
    public int page_size;
    public int page;
    public String errors;
    public List<T> data;//问答贴数组

    /**
     * One question entry. best_answer holds a single BestAnswer, while all_answers holds an array
     * of AllAnswers.
     */
    public static class AskItem {
        /**
         * id : 1
         * title : 问题标题
         * created_at : 发布时间
         * body : 问题正文
         * url : Url
         * answer_count : 问题回复数
         * avatar : 头像
         * username : 用户英文名（CSDN用户名）
         * nickname : 用户中文名
         * c_coin : 悬赏银币
         * votes_count : 点赞数
         */

        public int id;
        public String title;
        public String created_at;
        public String body;
        public String url;
        public int votes_count;
        public int c_coin;
        public int answer_count;
        public String avatar;
        public String username;
        public String nickname;
        public BestAnswer best_answer;
        public AllAnswers[] all_answers;
        /**
         * Starts as an empty array, so getTags can be called on a new item's tags without a null
         * check.
         */
        public String[] tag_list = new String[0];
        public String question_status;

        /**
         * Appends each tag followed by three spaces, then drops only the last character when the
         * buffer is longer than one. For {"java","ios"} the buffer is "java   ios   " (13 chars)
         * and the result is "java   ios  " (12 chars). An empty array returns "", and a null array
         * throws NullPointerException in the loop.
         */
        public static String getTags(String[] tagList) {
            StringBuffer tagBf = new StringBuffer();
            for (String tag : tagList) {
                tagBf.append(tag).append("   ");
            }
            if (tagBf.length() > 1)
                return tagBf.substring(0, tagBf.length() - 1);
            else
                return "";
        }

        public static class AllAnswers {
            public int id;
            public int question_id;
            public String body;
            public String created_at;
            public String nickname;
            public String username;
            public String user_logo;
            public int votes_count;
            public int comments_count;
            public int accept;
        }
    }


    /**
     * body : 问题正文(html标签处理
     * created_at : 日期
     * id : ID
     * nickname: 用户中文名
     * user_logo : 头像
     * username : CSDN 用户名（登陆后获取得到）
     */

    public static class BestAnswer {
        public String body;
        public String created_at;
        public int id;
        public String nickname;
        public String user_logo;
        public String username;
    }

    /**
     * title is an int here, unlike the String titles of the other nested types.
     */
    public static class SearchTag {
        public String name;
        public int title;
    }
}
