/*
 * Carries only a blog id string, set once.
 */
package net.torrilor.csdnplus.bean.event;

public class CommentOpen {
    public String blogId;

    public CommentOpen(String blogId) {
        this.blogId = blogId;
    }
}
