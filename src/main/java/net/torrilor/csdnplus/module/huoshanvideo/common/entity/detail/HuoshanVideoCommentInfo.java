/*
 * Serializable holder for a comment total, read and written through a plain getter and setter
 * pair.
 */
package net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail;

import java.io.Serializable;

public class HuoshanVideoCommentInfo implements Serializable {
    private int commentTotal;

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }
}
