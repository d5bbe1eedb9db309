/*
 * Bundles a long-pressed comment with two position indices and the pressed View.
 */
package net.torrilor.csdnplus.bean;

import android.view.View;

/**
 * des:长按事件
 */

public class BlogCommentLongClickEvent {
    public BlogCommentInfo mBlogCommentInfo;
    public int firstIndex;
    public int mSecondIndex;
    public View mView;

    /**
     * position1 goes to firstIndex and position2 to mSecondIndex. The arguments are stored without
     * checks.
     */
    public BlogCommentLongClickEvent(BlogCommentInfo blogCommentInfo, int position1, int position2, View view) {
        this.mBlogCommentInfo = blogCommentInfo;
        this.firstIndex = position1;
        this.mView = view;
        this.mSecondIndex = position2;
    }
}
