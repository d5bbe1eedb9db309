/*
 * Bundles a blog id, a comment id and a CommentSub reply object; all three come from the single
 * constructor.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.CommentSub;

public class CommentReplySuccess {

    public String blogId, commentId;
    public CommentSub sub;

    public CommentReplySuccess(String blogId, String commentId, CommentSub sub) {
        this.blogId = blogId;
        this.commentId = commentId;
        this.sub = sub;
    }
}
