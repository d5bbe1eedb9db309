/*
 * Fills the list holder's five view fields from the source view through ViewFinder.find, each with
 * its id, a field description and the expected class, and nulls them again on unbind. Binding has
 * to finish before the holder's constructor calls setupList, which uses listenerList and
 * openButton. unbind works once: it drops its target first and throws IllegalStateException if
 * called again.
 */
package net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishLinkListHolder_ViewBinding implements Unbinder {
    public LivePublishLinkListHolder target;

    @UiThread
    public LivePublishLinkListHolder_ViewBinding(LivePublishLinkListHolder target, View source) {
        this.target = target;

        target.listenerList = ViewFinder.find(source, R.id.list_live_publish_link_listener, "field 'listenerList'", RecyclerView.class);
        target.emptyLayout = ViewFinder.find(source, R.id.layout_live_publish_link_listener_empty, "field 'emptyLayout'", LinearLayout.class);
        target.openLayout = ViewFinder.find(source, R.id.layout_live_publish_link_listener_open, "field 'openLayout'", LinearLayout.class);
        target.openText = ViewFinder.find(source, R.id.tv_live_publish_link_listener_open_tips, "field 'openText'", TextView.class);
        target.openButton = ViewFinder.find(source, R.id.tv_live_publish_link_listener_open, "field 'openButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local reference so the fields can be cleared after the target field is nulled.
        LivePublishLinkListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this the holder's view fields are null, so any later updateVisibility would throw.
        target.listenerList = null;
        target.emptyLayout = null;
        target.openLayout = null;
        target.openText = null;
        target.openButton = null;
    }
}
