/*
 * Fills and clears the two view fields of a SearchVipFilterGroupHolder. The constructor assigns
 * titleText and itemList from the row view by their ids, and unbind releases both fields and the
 * target.
 */
package net.torrilor.csdnplus.module.search.vip.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchVipFilterGroupHolder_ViewBinding implements Unbinder {
    public SearchVipFilterGroupHolder target;

    @UiThread
    public SearchVipFilterGroupHolder_ViewBinding(SearchVipFilterGroupHolder target, View source) {
        this.target = target;

        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_vip_filter_group_title, "field 'titleText'", TextView.class);
        target.itemList = ViewFinder.findRequiredViewAsType(source, R.id.list_search_vip_filter_group, "field 'itemList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchVipFilterGroupHolder target = this.target;
        // unbind may run only once per binding. The target is cleared before the fields, so a
        // second call finds null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.itemList = null;
    }
}
