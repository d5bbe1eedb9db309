/*
 * Fills the open-button holder's text field from the source view by layout id, and clears it again
 * on unbind.
 */
package net.torrilor.csdnplus.module.feedlive.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class NewFeedLiveOpenButtonHolder_ViewBinding implements Unbinder {
    public NewFeedLiveOpenButtonHolder target;

    @UiThread
    public NewFeedLiveOpenButtonHolder_ViewBinding(NewFeedLiveOpenButtonHolder target, View source) {
        this.target = target;

        target.openText = ViewFinder.findRequiredView(source, R.id.tv_new_feed_live_open_button, "field 'openText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFeedLiveOpenButtonHolder target = this.target;
        // unbind works once; target is cleared first, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openText = null;
    }
}
