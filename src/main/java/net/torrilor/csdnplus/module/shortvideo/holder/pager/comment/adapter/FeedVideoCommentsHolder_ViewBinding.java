/*
 * Wires the views of a FeedVideoCommentsHolder to the comment item's layout and later releases
 * them. The constructor looks up each view by resource id in the given root view and stores it in
 * the matching holder field, and unbind clears the same fields again. The ids are the same ones
 * the child-comment holder binds, so both holders read one item layout. The binding must be
 * constructed before unbind is called, and unbind may run only once per binding.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class FeedVideoCommentsHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled; unbind sets this to null, which marks the binding as
     * released.
     */
    public FeedVideoCommentsHolder target;

    @UiThread
    public FeedVideoCommentsHolder_ViewBinding(FeedVideoCommentsHolder target, View source) {
        this.target = target;

        // Every lookup runs on the same source view, and each call pairs an id with the holder
        // field it fills and the view type that field expects.
        target.avatarImage = ViewFinder.findView(source, R.id.iv_item_feed_video_comment_avatar, "field 'avatarImage'", CircleImageView.class);
        target.nameText = ViewFinder.findView(source, R.id.tv_item_feed_video_comment_name, "field 'nameText'", TextView.class);
        target.vipImage = ViewFinder.findView(source, R.id.iv_item_feed_video_comment_vip, "field 'vipImage'", ImageView.class);
        target.powerLayout = ViewFinder.findView(source, R.id.layout_item_feed_video_comment_power, "field 'powerLayout'", LinearLayout.class);
        target.authorImage = ViewFinder.findView(source, R.id.iv_item_feed_video_comment_author, "field 'authorImage'", ImageView.class);
        target.yearsText = ViewFinder.findView(source, R.id.tv_item_feed_video_comment_years, "field 'yearsText'", TextView.class);
        target.praiseLayout = ViewFinder.findView(source, R.id.layout_item_feed_video_comment_praise, "field 'praiseLayout'", LinearLayout.class);
        target.praiseText = ViewFinder.findView(source, R.id.tv_item_feed_video_comment_praise, "field 'praiseText'", TextView.class);
        target.contentLayout = ViewFinder.findView(source, R.id.layout_item_feed_video_comment_content, "field 'contentLayout'", LinearLayout.class);
        target.contentText = ViewFinder.findView(source, R.id.tv_item_feed_video_comment_content, "field 'contentText'", CSDNTextView.class);
        target.replyLayout = ViewFinder.findView(source, R.id.layout_item_feed_video_comment_replys, "field 'replyLayout'", LinearLayout.class);
        target.replyText = ViewFinder.findView(source, R.id.tv_item_feed_video_comment_reply, "field 'replyText'", CSDNTextView.class);
        target.replysButton = ViewFinder.findView(source, R.id.tv_item_feed_video_comment_replys, "field 'replysButton'", TextView.class);
        target.tvTime = ViewFinder.findView(source, R.id.tv_item_feed_video_comment_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedVideoCommentsHolder target = this.target;
        // A second unbind finds target already null and fails here instead of clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so the check above catches any
        // later call even though the local copy is still used below.
        this.target = null;

        // After these assignments the holder no longer references any of the item's views.
        target.avatarImage = null;
        target.nameText = null;
        target.vipImage = null;
        target.powerLayout = null;
        target.authorImage = null;
        target.yearsText = null;
        target.praiseLayout = null;
        target.praiseText = null;
        target.contentLayout = null;
        target.contentText = null;
        target.replyLayout = null;
        target.replyText = null;
        target.replysButton = null;
        target.tvTime = null;
    }
}
