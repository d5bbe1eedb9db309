/*
 * Wraps one blog id string, assigned by the only constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class CommentReplyBack {
    public String blogId;

    public CommentReplyBack(String blogId) {
        this.blogId = blogId;
    }
}
