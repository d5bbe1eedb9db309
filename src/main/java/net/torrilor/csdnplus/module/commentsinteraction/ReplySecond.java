/*
 * Serializable wrapper around one BlinkComment. The comment is set in the constructor and can be
 * replaced through setComment or the public field. getComment returns that same reference.
 */
package net.torrilor.csdnplus.module.commentsinteraction;

import java.io.Serializable;

import net.torrilor.csdnplus.bean.blin.BlinkComment;

public class ReplySecond implements Serializable {
    public BlinkComment comment;

    public ReplySecond(BlinkComment comment) {
        this.comment = comment;
    }

    public BlinkComment getComment() {
        return comment;
    }

    public void setComment(BlinkComment comment) {
        this.comment = comment;
    }
}
