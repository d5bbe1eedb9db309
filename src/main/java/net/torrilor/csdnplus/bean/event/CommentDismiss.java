/*
 * Carries a single blog id string, set by its only constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class CommentDismiss {

    public String blogId;

    public CommentDismiss(String blogId) {
        this.blogId = blogId;
    }
}
