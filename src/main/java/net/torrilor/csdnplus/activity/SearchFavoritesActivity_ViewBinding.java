/*
 * Binds the search screen's views and strings to the activity's fields by resource id, and clears
 * the view fields again on unbind. The one-argument constructor searches the activity window's
 * whole decor view. The two-argument one takes any root view, fetches each required view with a
 * type check and reads both strings from that view's context resources.
 */
package net.torrilor.csdnplus.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class SearchFavoritesActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    public SearchFavoritesActivity target;

    @UiThread
    public SearchFavoritesActivity_ViewBinding(SearchFavoritesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchFavoritesActivity_ViewBinding(SearchFavoritesActivity target, View source) {
        this.target = target;

        target.et_search_content = ViewFinder.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditTextWithCustom.class);
        target.tvSearch = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_search, "field 'tvSearch'", TextView.class);
        target.refresh_layout = ViewFinder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.empty_view = ViewFinder.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", CSDNEmptyView.class);
        target.recycle_file_list = ViewFinder.findRequiredViewAsType(source, R.id.recycle_file_list, "field 'recycle_file_list'", RecyclerView.class);
        Resources res = source.getContext().getResources();
        target.search_empty = res.getString(R.string.search_empty);
        target.no_net = res.getString(R.string.not_net_toast);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFavoritesActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are set to null; the two string fields keep their values.
        target.et_search_content = null;
        target.tvSearch = null;
        target.refresh_layout = null;
        target.empty_view = null;
        target.recycle_file_list = null;
    }
}
