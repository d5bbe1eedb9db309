/*
 * Carries a single comment id string, set by its only constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class CommentMsgClickBlog {
    public String commentId;

    public CommentMsgClickBlog(String commentId) {
        this.commentId = commentId;
    }
}
