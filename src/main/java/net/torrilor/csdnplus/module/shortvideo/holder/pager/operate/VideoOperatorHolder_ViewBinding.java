/*
 * Connects the nine view fields of VideoOperatorHolder to views in an item layout, and releases
 * them again through ButterKnife's Unbinder interface. The constructor fills each field by
 * resource id with ViewFinder.findRequiredViewAsType, passing a text that names the field. unbind
 * clears the same fields and drops the target.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.operate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class VideoOperatorHolder_ViewBinding implements Unbinder {

    public VideoOperatorHolder target;

    @UiThread
    public VideoOperatorHolder_ViewBinding(VideoOperatorHolder target, View source) {
        this.target = target;
        target.commentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_operator_comment, "field 'commentLayout'", LinearLayout.class);
        target.commentText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_operator_comment, "field 'commentText'", TextView.class);
        target.praiseLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_operator_praise, "field 'praiseLayout'", LinearLayout.class);
        target.praiseImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_operator_praise, "field 'praiseImage'", ImageView.class);
        target.praiseText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_operator_praise, "field 'praiseText'", TextView.class);
        target.collectLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_operator_collect, "field 'collectLayout'", LinearLayout.class);
        target.collectImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_operator_collect, "field 'collectImage'", ImageView.class);
        target.collectText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_operator_collect, "field 'collectText'", TextView.class);
        target.shareLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_operator_share, "field 'shareLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are nulled, so
        // a second unbind finds null and throws IllegalStateException instead of running again.
        VideoOperatorHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these fields are cleared, the holder's refresh methods and click setup must not be
        // called, since they use these views directly.
        target.commentLayout = null;
        target.commentText = null;
        target.praiseLayout = null;
        target.praiseImage = null;
        target.praiseText = null;
        target.collectLayout = null;
        target.collectImage = null;
        target.collectText = null;
        target.shareLayout = null;
    }
}
