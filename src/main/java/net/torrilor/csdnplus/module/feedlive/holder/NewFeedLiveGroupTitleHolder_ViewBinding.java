/*
 * Connects a NewFeedLiveGroupTitleHolder to the views of its row: the constructor fills the
 * holder's title and button fields from the source view by layout id, and unbind clears them
 * again.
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

public class NewFeedLiveGroupTitleHolder_ViewBinding implements Unbinder {
    public NewFeedLiveGroupTitleHolder target;

    @UiThread
    public NewFeedLiveGroupTitleHolder_ViewBinding(NewFeedLiveGroupTitleHolder target, View source) {
        this.target = target;

        target.titleText = ViewFinder.findRequiredView(source, R.id.tv_new_feed_live_group_title, "field 'titleText'", TextView.class);
        target.publishButton = ViewFinder.findRequiredView(source, R.id.iv_new_feed_live_group_title_publish, "field 'publishButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFeedLiveGroupTitleHolder target = this.target;
        // unbind can run once per binding; target is cleared before the fields, so a second call
        // reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.publishButton = null;
    }
}
