/*
 * Connects the holder's three bound fields to views found by id in a source view, and clears them
 * again on unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.landmorebutton;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveLandMoreButtonHolder_ViewBinding implements Unbinder {
    public LiveLandMoreButtonHolder target;

    @UiThread
    public LiveLandMoreButtonHolder_ViewBinding(LiveLandMoreButtonHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view type fails here, naming the field
        // in the message.
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_more_root_land, "field 'rootLayout'", LinearLayout.class);
        target.moreLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_more_land, "field 'moreLayout'", LinearLayout.class);
        target.moreList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_detail_more_land, "field 'moreList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveLandMoreButtonHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null, so the holder must not touch its views again.
        target.rootLayout = null;
        target.moreLayout = null;
        target.moreList = null;
    }
}
