/*
 * Connects SearchDiscoverFragment's hotList to the list_search_hot view inside the given root and
 * clears it on unbind.
 */
package net.torrilor.csdnplus.module.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchDiscoverFragment_ViewBinding implements Unbinder {
    public SearchDiscoverFragment target;

    @UiThread
    public SearchDiscoverFragment_ViewBinding(SearchDiscoverFragment target, View source) {
        this.target = target;

        target.hotList = ViewFinder.findRequiredViewAsType(source, R.id.list_search_hot, "field 'hotList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchDiscoverFragment target = this.target;
        // A second unbind throws because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hotList = null;
    }
}
