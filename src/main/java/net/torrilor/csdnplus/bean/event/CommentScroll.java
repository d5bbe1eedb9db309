/*
 * Event value pairing a blog id with a flag saying whether its comments may scroll.
 */
package net.torrilor.csdnplus.bean.event;

public class CommentScroll {

    public String blogId;

    public boolean canScroll;

    public CommentScroll(String blogId, boolean canScroll) {
        this.blogId = blogId;
        this.canScroll = canScroll;
    }
}
