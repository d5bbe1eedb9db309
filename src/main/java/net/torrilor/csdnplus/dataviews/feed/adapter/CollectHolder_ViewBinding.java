/*
 * Fills CollectHolder's view fields by looking up each id in the row view, and unbind() sets them
 * back to null. ButterKnife.bind in CollectHolder's constructor is what creates this binder.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class CollectHolder_ViewBinding implements Unbinder {
    public CollectHolder target;

    @UiThread
    public CollectHolder_ViewBinding(CollectHolder target, View source) {
        this.target = target;

        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_title, "field 'titleText'", TextView.class);
        target.flagText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_flag, "field 'flagText'", TextView.class);
        target.userText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_user, "field 'userText'", TextView.class);
        target.dotText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_dot, "field 'dotText'", TextView.class);
        target.moreButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_collect_more, "field 'moreButton'", FrameLayout.class);
        // needHint3 is declared as a plain View, so it is looked up without a type argument.
        target.needHint3 = ViewFinder.findRequiredView(source, R.id.needhint3, "field 'needHint3'");
        target.tvGocollect2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_collectfrom, "field 'tvGocollect2'", TextView.class);
        target.tvGocollect = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_collectfrom_name, "field 'tvGocollect'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectHolder target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the binder no longer refers to the holder.
        this.target = null;

        target.titleText = null;
        target.flagText = null;
        target.userText = null;
        target.dotText = null;
        target.moreButton = null;
        target.needHint3 = null;
        target.tvGocollect2 = null;
        target.tvGocollect = null;
    }
}
