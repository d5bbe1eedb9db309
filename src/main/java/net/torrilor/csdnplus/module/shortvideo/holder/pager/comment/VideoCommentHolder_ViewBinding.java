/*
 * Connects VideoCommentHolder's four view fields to views looked up by id and expected type under
 * the source view, and clears them again in unbind.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class VideoCommentHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used to detect a second unbind.
     */
    public VideoCommentHolder target;

    @UiThread
    public VideoCommentHolder_ViewBinding(VideoCommentHolder target, View source) {
        this.target = target;

        // Each field is looked up by its layout id, with a description string that names the field
        // being bound.
        target.commentList = ViewFinder.findRequiredViewAsType(source, R.id.list_feed_video_detail_comments,
                "field 'commentList'", RecyclerView.class);
        target.commentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_comment,
                "field 'commentLayout'", CommentView.class);
        target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_video_detail_refresh,
                "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyImage = ViewFinder.findRequiredViewAsType(source, R.id.ll_comment_empty,
                "field 'emptyImage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and this.target is cleared before the fields, so the
        // binder keeps no reference to the holder after unbinding.
        VideoCommentHolder target = this.target;
        // A second unbind fails fast, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentList = null;
        target.commentLayout = null;
        target.refreshLayout = null;
        target.emptyImage = null;
    }
}
