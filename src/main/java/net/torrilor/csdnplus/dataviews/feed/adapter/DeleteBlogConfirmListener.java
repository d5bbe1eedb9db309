/*
 * Connects the delete-confirmation dialog to the adapter: onSecond starts deletion of the captured
 * blog at its captured position, and onFirst does nothing.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.bean.MyBlog;

import unnamed.DialogCallback;

public class DeleteBlogConfirmListener extends DialogCallback {
    public final HisBlogListAdapter adapter;
    public final MyBlog blog;
    public final int position;

    public DeleteBlogConfirmListener(HisBlogListAdapter adapter, MyBlog blog, int position) {
        this.adapter = adapter;
        this.blog = blog;
        this.position = position;
    }

    @Override
    public void onFirst() {
    }

    @Override
    public void onSecond() {
        // Goes through the adapter's static helper because doDel is private. The position is the
        // one captured when the row was bound and is not read again.
        HisBlogListAdapter.requestDelete(adapter, blog, position);
    }
}
