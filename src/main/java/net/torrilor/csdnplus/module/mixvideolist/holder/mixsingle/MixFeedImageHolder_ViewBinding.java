/*
 * Fills MixFeedImageHolder's @BindView fields by looking up each view in source by id with its
 * expected class, and clears those fields again in unbind. ButterKnife.bind in the holder's
 * constructor creates this binding.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class MixFeedImageHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder, set to null by unbind so that a second unbind can be detected.
     */
    public MixFeedImageHolder target;

    @UiThread
    public MixFeedImageHolder_ViewBinding(MixFeedImageHolder target, View source) {
        this.target = target;

        target.infoLayout = ViewFinder.findViewAsType(source, R.id.layout_feed_image_info, "field 'infoLayout'", LinearLayout.class);
        target.authorLayout = ViewFinder.findViewAsType(source, R.id.layout_item_feed_author, "field 'authorLayout'", LinearLayout.class);
        target.coverLayout = ViewFinder.findViewAsType(source, R.id.layout_feed_image_cover, "field 'coverLayout'", RelativeLayout.class);
        target.liveCoverImage = ViewFinder.findViewAsType(source, R.id.iv_feed_image_cover, "field 'liveCoverImage'", ImageView.class);
        target.liveTitleText = ViewFinder.findViewAsType(source, R.id.tv_feed_image_title, "field 'liveTitleText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MixFeedImageHolder target = this.target;
        // The binding can be cleared only once, and a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is nulled here, so the holder drops its view
        // references.
        target.infoLayout = null;
        target.authorLayout = null;
        target.coverLayout = null;
        target.liveCoverImage = null;
        target.liveTitleText = null;
    }
}
