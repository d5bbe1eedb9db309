/*
 * Connects a NewFeedLiveReplayHolder to its card's views. The constructor fills each of the five
 * bound fields from the source view by layout id, and unbind sets all five back to null.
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

import unnamed.ViewFinder;

public class NewFeedLiveReplayHolder_ViewBinding implements Unbinder {
    public NewFeedLiveReplayHolder target;

    @UiThread
    public NewFeedLiveReplayHolder_ViewBinding(NewFeedLiveReplayHolder target, View source) {
        this.target = target;

        // These references are what layoutCover later uses to empty infoLayout and add the cover,
        // title and nickname back into it.
        target.infoLayout = ViewFinder.findRequiredView(source, R.id.layout_new_feed_live_replay_info, "field 'infoLayout'", LinearLayout.class);
        target.coverLayout = ViewFinder.findRequiredView(source, R.id.layout_new_feed_live_replay_cover, "field 'coverLayout'", RelativeLayout.class);
        target.coverImage = ViewFinder.findRequiredView(source, R.id.iv_new_feed_live_replay_cover, "field 'coverImage'", ImageView.class);
        target.titleText = ViewFinder.findRequiredView(source, R.id.tv_new_feed_live_replay_title, "field 'titleText'", TextView.class);
        target.nickText = ViewFinder.findRequiredView(source, R.id.tv_new_feed_live_replay_nick, "field 'nickText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFeedLiveReplayHolder target = this.target;
        // Clearing works once; target is nulled first, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoLayout = null;
        target.coverLayout = null;
        target.coverImage = null;
        target.titleText = null;
        target.nickText = null;
    }
}
