/*
 * Connects a NewFeedLiveOngoingHolder to its row's views. The constructor fills each of the seven
 * bound fields from the source view by layout id, and unbind sets all seven back to null.
 */
package net.torrilor.csdnplus.module.feedlive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundFrameLayout;

import unnamed.ViewFinder;

public class NewFeedLiveOngoingHolder_ViewBinding implements Unbinder {
    public NewFeedLiveOngoingHolder target;

    @UiThread
    public NewFeedLiveOngoingHolder_ViewBinding(NewFeedLiveOngoingHolder target, View source) {
        this.target = target;

        // rootLayout and coverLayout are taken from the inflated tree here, before create's height
        // adjustment empties rootLayout and adds coverLayout back into it.
        target.rootLayout = ViewFinder.findRequiredView(source, R.id.layout_new_feed_live_ongoing, "field 'rootLayout'", RoundFrameLayout.class);
        target.coverImage = ViewFinder.findRequiredView(source, R.id.iv_new_feed_live_ongoing_cover, "field 'coverImage'", ImageView.class);
        target.viewsText = ViewFinder.findRequiredView(source, R.id.tv_new_feed_live_ongoing_views, "field 'viewsText'", TextView.class);
        target.viewsLayout = ViewFinder.findRequiredView(source, R.id.ll_new_feed_live_ongoing_views, "field 'viewsLayout'", LinearLayout.class);
        target.coverLayout = ViewFinder.findRequiredView(source, R.id.layout_new_feed_live_ongoing_cover, "field 'coverLayout'", RelativeLayout.class);
        target.titleText = ViewFinder.findRequiredView(source, R.id.tv_new_feed_live_ongoing_title, "field 'titleText'", TextView.class);
        target.gifImage = ViewFinder.findRequiredView(source, R.id.iv_new_feed_live_ongoing_gif, "field 'gifImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFeedLiveOngoingHolder target = this.target;
        // The binding can be cleared once; target is nulled before the fields, so a repeated
        // unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.coverImage = null;
        target.viewsText = null;
        target.viewsLayout = null;
        target.coverLayout = null;
        target.titleText = null;
        target.gifImage = null;
    }
}
