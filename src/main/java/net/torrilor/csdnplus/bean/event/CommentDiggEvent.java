/*
 * Carries a blog id with a boolean isPraise flag, both set by the constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class CommentDiggEvent {
    public String blogId;
    public boolean isPraise;

    public CommentDiggEvent(String blogId, boolean isPraise) {
        this.blogId = blogId;
        this.isPraise = isPraise;
    }
}
