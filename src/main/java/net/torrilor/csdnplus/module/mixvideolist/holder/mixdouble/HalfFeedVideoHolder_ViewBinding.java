/*
 * Wires HalfFeedVideoHolder's annotated view fields to views found in an inflated item, and later
 * clears them. The constructor assigns each of the eight fields by resource id, checked against
 * its declared view class, with the quoted field name describing a failed lookup; unbind drops the
 * holder reference and nulls the same eight fields.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HalfFeedVideoHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public HalfFeedVideoHolder target;

    @UiThread
    public HalfFeedVideoHolder_ViewBinding(HalfFeedVideoHolder target, View source) {
        this.target = target;

        // Lookups run in field order; if one throws, the fields after it stay unset.
        target.viewVideoCard = ViewFinder.findRequiredViewAsType(source, R.id.view_video_card, "field 'viewVideoCard'", CardView.class);
        target.infoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_video_info, "field 'infoLayout'", LinearLayout.class);
        target.authorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_half_author, "field 'authorLayout'", LinearLayout.class);
        target.coverView = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_video_half_cover, "field 'coverView'", ImageView.class);
        target.durationText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_video_half_duration, "field 'durationText'", TextView.class);
        target.parentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_video_half_parent, "field 'parentLayout'", FrameLayout.class);
        target.timesText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_video_half_times, "field 'timesText'", TextView.class);
        target.timesLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_video_half_times, "field 'timesLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HalfFeedVideoHolder target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here the holder's view fields are null, so any later bind on this holder would
        // reach null views.
        target.viewVideoCard = null;
        target.infoLayout = null;
        target.authorLayout = null;
        target.coverView = null;
        target.durationText = null;
        target.parentLayout = null;
        target.timesText = null;
        target.timesLayout = null;
    }
}
