/*
 * Assigns and clears FeedVideoHolder's annotated views. ButterKnife.bind in the holder's
 * constructor finds this binding by its class name, so the constructor fills the views and unbind
 * clears them.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class FeedVideoHolder_ViewBinding implements Unbinder {
    public FeedVideoHolder holder;

    @UiThread
    public FeedVideoHolder_ViewBinding(FeedVideoHolder holder, View source) {
        this.holder = holder;
        holder.authorLayout = ViewFinder.findView(source, R.id.layout_item_feed_author, "field 'authorLayout'", LinearLayout.class);
        holder.videoTitleText = ViewFinder.findView(source, R.id.tv_feed_video_title, "field 'videoTitleText'", TextView.class);
        holder.coverView = ViewFinder.findView(source, R.id.iv_feed_video_cover, "field 'coverView'", ImageView.class);
        holder.playerLayout = ViewFinder.findView(source, R.id.layout_feed_video_play, "field 'playerLayout'", RelativeLayout.class);
        holder.durationText = ViewFinder.findView(source, R.id.tv_feed_video_duration, "field 'durationText'", TextView.class);
        holder.parentLayout = ViewFinder.findView(source, R.id.layout_feed_video_parent, "field 'parentLayout'", FrameLayout.class);
        holder.infoLayout = ViewFinder.findView(source, R.id.layout_feed_video_info, "field 'infoLayout'", LinearLayout.class);
        holder.commentImage = ViewFinder.findView(source, R.id.iv_feed_video_comment, "field 'commentImage'", ImageView.class);
        holder.commentText = ViewFinder.findView(source, R.id.tv_feed_video_comment, "field 'commentText'", TextView.class);
        holder.timesText = ViewFinder.findView(source, R.id.tv_feed_video_times, "field 'timesText'", TextView.class);
        holder.timesLayout = ViewFinder.findView(source, R.id.layout_feed_video_times, "field 'timesLayout'", LinearLayout.class);
        holder.moreButton = ViewFinder.findView(source, R.id.iv_feed_video_more, "field 'moreButton'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedVideoHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        // Only the twelve annotated views are cleared. Views assigned in setupLayout, such as the
        // praise views and divideView, are left as they are.
        target.authorLayout = null;
        target.videoTitleText = null;
        target.coverView = null;
        target.playerLayout = null;
        target.durationText = null;
        target.parentLayout = null;
        target.infoLayout = null;
        target.commentImage = null;
        target.commentText = null;
        target.timesText = null;
        target.timesLayout = null;
        target.moreButton = null;
    }
}
