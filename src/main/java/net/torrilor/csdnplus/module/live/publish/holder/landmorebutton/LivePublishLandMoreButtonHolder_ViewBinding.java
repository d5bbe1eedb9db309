/*
 * Binds the landscape more-button holder's three views by resource id into its fields and clears
 * them again on unbind.
 */
package net.torrilor.csdnplus.module.live.publish.holder.landmorebutton;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishLandMoreButtonHolder_ViewBinding implements Unbinder {
    public LivePublishLandMoreButtonHolder target;

    /**
     * Must run before setupViews, whose click wiring and list setup use these fields.
     */
    @UiThread
    public LivePublishLandMoreButtonHolder_ViewBinding(LivePublishLandMoreButtonHolder target, View source) {
        this.target = target;

        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_more_root_land, "field 'rootLayout'", LinearLayout.class);
        target.moreLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_more_land, "field 'moreLayout'", LinearLayout.class);
        target.moreList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_publish_more_land, "field 'moreList'", RecyclerView.class);
    }

    /**
     * A second unbind throws because the first one cleared target; nulling the fields drops the
     * holder's references to the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        LivePublishLandMoreButtonHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rootLayout = null;
        target.moreLayout = null;
        target.moreList = null;
    }
}
