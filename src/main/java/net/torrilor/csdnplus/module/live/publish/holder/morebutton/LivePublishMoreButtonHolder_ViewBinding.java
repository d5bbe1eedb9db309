/*
 * Fills the holder's three annotated view fields from a source view by id and type, keeping a
 * reference to the holder until unbind clears them.
 */
package net.torrilor.csdnplus.module.live.publish.holder.morebutton;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishMoreButtonHolder_ViewBinding implements Unbinder {
    public LivePublishMoreButtonHolder target;

    @UiThread
    public LivePublishMoreButtonHolder_ViewBinding(LivePublishMoreButtonHolder target, View source) {
        this.target = target;

        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_more_root, "field 'rootLayout'", LinearLayout.class);
        target.moreLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_more, "field 'moreLayout'", LinearLayout.class);
        target.moreList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_publish_more, "field 'moreList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePublishMoreButtonHolder target = this.target;
        // The target is nulled first, so a second unbind finds nothing and throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.moreLayout = null;
        target.moreList = null;
    }
}
