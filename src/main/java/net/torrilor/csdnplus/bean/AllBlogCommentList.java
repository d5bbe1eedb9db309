/*
 * Public-field record of one blog comment with its article and author names. The reply list starts
 * as an empty list.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;
import java.util.List;

public class AllBlogCommentList {
    public int id;
    public int article_id;
    public String content;
    public String create_at;
    public int parent_id;
    public String username;
    public String nickname;
    public String blogger;
    public List<Reply> reply = new ArrayList<>();

    /**
     * Has no fields, so entries in reply carry no data of their own.
     */
    public static class Reply {
    }

    public String article_title;
}
