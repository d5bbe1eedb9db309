/*
 * Pairs a blog id with a comment count; the constructor takes blogId first.
 */
package net.torrilor.csdnplus.bean.event;

public class CommentAllCount {
    public int count;
    public String blogId;

    public CommentAllCount(String blogId, int count) {
        this.count = count;
        this.blogId = blogId;
    }
}
