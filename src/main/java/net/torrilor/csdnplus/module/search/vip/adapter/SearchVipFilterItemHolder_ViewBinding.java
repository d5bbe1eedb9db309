/*
 * Fills and clears the single nameText field of a SearchVipFilterItemHolder. The constructor
 * assigns it from the row view by its id, and unbind drops both the target and the field.
 */
package net.torrilor.csdnplus.module.search.vip.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchVipFilterItemHolder_ViewBinding implements Unbinder {
    public SearchVipFilterItemHolder target;

    @UiThread
    public SearchVipFilterItemHolder_ViewBinding(SearchVipFilterItemHolder target, View source) {
        this.target = target;

        target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_vip_filter_item_name, "field 'nameText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchVipFilterItemHolder target = this.target;
        // A second unbind throws, because the target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameText = null;
    }
}
