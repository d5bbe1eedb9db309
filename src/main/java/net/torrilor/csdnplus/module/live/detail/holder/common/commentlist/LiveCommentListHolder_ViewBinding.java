/*
 * Looks up the three views the holder uses from the source view and assigns them to its fields,
 * each through ViewFinder.findRequiredViewAsType with a description naming the field. unbind sets
 * those fields to null so the holder no longer holds the views, and calling it a second time
 * throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class LiveCommentListHolder_ViewBinding implements Unbinder {
    public LiveCommentListHolder target;

    @UiThread
    public LiveCommentListHolder_ViewBinding(LiveCommentListHolder target, View source) {
        this.target = target;

        target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_comment_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.commentList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_detail_comment, "field 'commentList'", RecyclerView.class);
        target.newCommentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_comment_list_new, "field 'newCommentLayout'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveCommentListHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated call finds null and throws.
        this.target = null;

        target.refreshLayout = null;
        target.commentList = null;
        target.newCommentLayout = null;
    }
}
