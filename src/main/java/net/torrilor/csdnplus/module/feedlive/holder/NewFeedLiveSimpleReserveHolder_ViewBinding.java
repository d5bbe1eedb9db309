/*
 * Binds the compact card's three view fields from the item view by resource id and clears them on
 * unbind.
 */
package net.torrilor.csdnplus.module.feedlive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class NewFeedLiveSimpleReserveHolder_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public NewFeedLiveSimpleReserveHolder target;

    @UiThread
    public NewFeedLiveSimpleReserveHolder_ViewBinding(NewFeedLiveSimpleReserveHolder target, View source)
    {
        this.target = target;

        // Each lookup passes a label naming the field it fills.
        target.coverImage = ViewFinder.find(source, R.id.iv_new_feed_live_simple_reserve_cover, "field 'coverImage'", ImageView.class);
        target.titleText = ViewFinder.find(source, R.id.tv_new_feed_live_simple_reserve_title, "field 'titleText'", TextView.class);
        target.dateText = ViewFinder.find(source, R.id.tv_new_feed_live_simple_reserve_date, "field 'dateText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copying target to a local lets the field be cleared first. A second call sees null and
        // throws.
        NewFeedLiveSimpleReserveHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.coverImage = null;
        target.titleText = null;
        target.dateText = null;
    }
}
