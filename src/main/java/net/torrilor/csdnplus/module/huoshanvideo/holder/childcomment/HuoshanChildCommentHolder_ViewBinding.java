/*
 * Connects the six view fields of the reply panel holder to views found in a source view by
 * resource id, and clears them again. The constructor fills each field in turn from the given
 * view; unbind nulls the same fields and drops the holder reference, so it succeeds only once per
 * binding object.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.childcomment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class HuoshanChildCommentHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; its being null marks that the bindings were
     * already cleared.
     */
    private HuoshanChildCommentHolder target;

    @UiThread
    public HuoshanChildCommentHolder_ViewBinding(HuoshanChildCommentHolder target, View source) {
        this.target = target;

        // Each lookup passes the resource id, a label naming the target field, and the class the
        // view is expected to have.
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_child_comment, "field 'rootLayout'", RelativeLayout.class);
        target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_huoshan_video_detail_child_comment_close, "field 'closeButton'", ImageView.class);
        target.commentList = ViewFinder.findRequiredViewAsType(source, R.id.list_huoshan_video_detail_comments, "field 'commentList'", RecyclerView.class);
        target.commentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_comment, "field 'commentLayout'", CommentView.class);
        target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.parentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_comment_root, "field 'parentLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HuoshanChildCommentHolder target = this.target;
        // A second unbind throws rather than nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call hits the check above.
        this.target = null;

        target.rootLayout = null;
        target.closeButton = null;
        target.commentList = null;
        target.commentLayout = null;
        target.refreshLayout = null;
        target.parentLayout = null;
    }
}
