/*
 * Pairs a blog id string with a CommentInfo; the constructor sets both once.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.CommentInfo;

public class CommentDiggInListEvent {
    public String blogId;
    public CommentInfo info;

    public CommentDiggInListEvent(String blogId, CommentInfo info) {
        this.blogId = blogId;
        this.info = info;
    }
}
