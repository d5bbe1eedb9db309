/*
 * Holds two unread counts for blink notifications, one for comments and mentions and one for
 * likes. getTotal adds them, and the setters let a holder change either count after construction.
 */
package net.torrilor.csdnplus.module.im.blink;

import java.io.Serializable;

public class BlinkCountBean implements Serializable {

    private int blink_comment;//评论、@
    private int blink_thumb_up;//点赞通知

    public BlinkCountBean(int blink_comment, int blink_thumb_up) {
        this.blink_comment = blink_comment;
        this.blink_thumb_up = blink_thumb_up;
    }

    public int getBlink_comment() {
        return blink_comment;
    }

    public int getBlink_thumb_up() {
        return blink_thumb_up;
    }

    /**
     * Plain int addition, so counts of 3 and 4 give 7.
     */
    public int getTotal(){
        return blink_comment+blink_thumb_up;
    }

    public void setBlink_comment(int blink_comment) {
        this.blink_comment = blink_comment;
    }

    public void setBlink_thumb_up(int blink_thumb_up) {
        this.blink_thumb_up = blink_thumb_up;
    }
}
