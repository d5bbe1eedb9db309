/*
 * Public-field holder for a page of comments: three counts plus CommentItem entries.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class Comment {
    public int count;
    public int page_count;
    public int floor_count;
    public List<CommentItem> list;
}
