/*
 * Binds the card's six view fields from the inflated item view by resource id and clears them
 * again on unbind. The target reference is what marks the binding as live.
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

public class NewFeedLiveReserveHolder_ViewBinding implements Unbinder
{
    /**
     * The holder being bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    public NewFeedLiveReserveHolder target;

    @UiThread
    public NewFeedLiveReserveHolder_ViewBinding(NewFeedLiveReserveHolder target, View source)
    {
        this.target = target;

        // Each lookup passes a label naming the field it fills, and each requested type matches
        // that field's declaration in the holder.
        target.infoLayout = ViewFinder.find(source, R.id.layout_new_feed_live_reserve_info, "field 'infoLayout'", LinearLayout.class);
        target.coverLayout = ViewFinder.find(source, R.id.layout_new_feed_live_reserve_cover, "field 'coverLayout'", RelativeLayout.class);
        target.coverImage = ViewFinder.find(source, R.id.iv_new_feed_live_reserve_cover, "field 'coverImage'", ImageView.class);
        target.titleText = ViewFinder.find(source, R.id.tv_new_feed_live_reserve_title, "field 'titleText'", TextView.class);
        target.dateAndButtonLayout = ViewFinder.find(source, R.id.layout_new_feed_live_reserve_date_and_button, "field 'dateAndButtonLayout'", RelativeLayout.class);
        target.dateText = ViewFinder.find(source, R.id.tv_new_feed_live_reserve_date, "field 'dateText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Reading target into a local first lets the field be cleared before the view fields are
        // nulled. A second call finds null and throws.
        NewFeedLiveReserveHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.infoLayout = null;
        target.coverLayout = null;
        target.coverImage = null;
        target.titleText = null;
        target.dateAndButtonLayout = null;
        target.dateText = null;
    }
}
