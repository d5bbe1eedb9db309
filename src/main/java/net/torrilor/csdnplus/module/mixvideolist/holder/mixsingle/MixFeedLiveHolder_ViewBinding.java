/*
 * Fills MixFeedLiveHolder's ten @BindView fields by finding each view in source by id with its
 * expected class, and clears them in unbind. The holder's constructor creates this binding through
 * ButterKnife.bind. Any field bound here must also be nulled in unbind.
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
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class MixFeedLiveHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder; it is null after unbind, which is how a repeated unbind is caught.
     */
    public MixFeedLiveHolder target;

    @UiThread
    public MixFeedLiveHolder_ViewBinding(MixFeedLiveHolder target, View source) {
        this.target = target;

        target.infoLayout = ViewFinder.findViewAsType(source, R.id.layout_feed_live_info, "field 'infoLayout'", LinearLayout.class);
        // Both feed holders find their author row by the same id, layout_item_feed_author, inside
        // their own layouts.
        target.authorLayout = ViewFinder.findViewAsType(source, R.id.layout_item_feed_author, "field 'authorLayout'", LinearLayout.class);
        target.liveCoverImage = ViewFinder.findViewAsType(source, R.id.iv_feed_live_cover, "field 'liveCoverImage'", ImageView.class);
        // Looked up as RoundTextView to match the holder's field type, not as a plain TextView.
        target.liveStatusText = ViewFinder.findViewAsType(source, R.id.tv_feed_live_status, "field 'liveStatusText'", RoundTextView.class);
        target.liveTitleText = ViewFinder.findViewAsType(source, R.id.tv_feed_live_title, "field 'liveTitleText'", TextView.class);
        target.liveViewsText = ViewFinder.findViewAsType(source, R.id.tv_feed_live_views, "field 'liveViewsText'", TextView.class);
        target.liveViewsLayout = ViewFinder.findViewAsType(source, R.id.ll_feed_live_views, "field 'liveViewsLayout'", LinearLayout.class);
        target.coverLayout = ViewFinder.findViewAsType(source, R.id.layout_feed_live_cover, "field 'coverLayout'", RelativeLayout.class);
        target.durationText = ViewFinder.findViewAsType(source, R.id.tv_feed_live_duration, "field 'durationText'", TextView.class);
        target.ongoingImage = ViewFinder.findViewAsType(source, R.id.iv_feed_live_ongoing, "field 'ongoingImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MixFeedLiveHolder target = this.target;
        // unbind works once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to its views, so any use of them after
        // unbind meets null.
        target.infoLayout = null;
        target.authorLayout = null;
        target.liveCoverImage = null;
        target.liveStatusText = null;
        target.liveTitleText = null;
        target.liveViewsText = null;
        target.liveViewsLayout = null;
        target.coverLayout = null;
        target.durationText = null;
        target.ongoingImage = null;
    }
}
