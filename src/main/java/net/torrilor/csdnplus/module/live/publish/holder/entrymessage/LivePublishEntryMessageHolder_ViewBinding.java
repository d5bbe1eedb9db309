/*
 * Binds and unbinds the layout view of LivePublishEntryMessageHolder: the constructor stores the
 * holder and sets its layout field from the view with id layout_live_publish_entry_message under
 * source, and unbind clears both references.
 */
package net.torrilor.csdnplus.module.live.publish.holder.entrymessage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.entrymessage.view.LiveEntryMessageLayout;

import unnamed.ViewFinder;

public class LivePublishEntryMessageHolder_ViewBinding implements Unbinder {

    public LivePublishEntryMessageHolder target;

    @UiThread
    public LivePublishEntryMessageHolder_ViewBinding(LivePublishEntryMessageHolder target, View source) {
        this.target = target;
        target.layout = ViewFinder.find(source, R.id.layout_live_publish_entry_message, "field 'layout'", LiveEntryMessageLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LivePublishEntryMessageHolder t = this.target;
        // A second unbind call finds target already null and throws instead of passing silently.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.layout = null;
    }
}
