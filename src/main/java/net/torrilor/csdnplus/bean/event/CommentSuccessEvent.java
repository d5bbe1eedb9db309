/*
 * Reports a successful comment with its blog id, comment id and two flags.
 */
package net.torrilor.csdnplus.bean.event;

public class CommentSuccessEvent {
    public String blogId;
    public boolean isReplySub; // true 为二级评论
    public boolean hasRedPacket;
    public String commentId;

    /**
     * Argument order differs from field order: commentId comes third and hasRedPacket last, so
     * swapping the two booleans still compiles.
     */
    public CommentSuccessEvent(String blogId, boolean isReplySub,String commentId, boolean hasRedPacket) {
        this.blogId = blogId;
        this.isReplySub = isReplySub;
        this.commentId = commentId;
        this.hasRedPacket = hasRedPacket;
    }
}
