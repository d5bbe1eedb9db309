/*
 * Binds SearchVipFragment's sort buttons, filter panel views, filter list and bottom area to the
 * views found by id in the fragment's root, and unbind releases them. ButterKnife.bind in the
 * fragment's initView fills these fields, so all eight are set before any listener or list setup
 * uses them.
 */
package net.torrilor.csdnplus.module.search.vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchVipFragment_ViewBinding implements Unbinder {
    private SearchVipFragment target;

    @UiThread
    public SearchVipFragment_ViewBinding(SearchVipFragment target, View source) {
        this.target = target;
        target.relateButton = ViewFinder.findViewAsType(source, R.id.tv_search_vip_sort_relate, "field 'relateButton'", TextView.class);
        target.hotButton = ViewFinder.findViewAsType(source, R.id.tv_search_vip_sort_hot, "field 'hotButton'", TextView.class);
        target.filterButton = ViewFinder.findViewAsType(source, R.id.layout_search_vip_filter_button, "field 'filterButton'", LinearLayout.class);
        target.filterLayout = ViewFinder.findViewAsType(source, R.id.layout_search_vip_filter, "field 'filterLayout'", LinearLayout.class);
        target.filterList = ViewFinder.findViewAsType(source, R.id.list_search_vip_filter, "field 'filterList'", RecyclerView.class);
        target.cancelButton = ViewFinder.findViewAsType(source, R.id.tv_search_vip_cancel, "field 'cancelButton'", TextView.class);
        target.confirmButton = ViewFinder.findViewAsType(source, R.id.tv_search_vip_confirm, "field 'confirmButton'", TextView.class);
        // bottomView is looked up as a plain View with no type cast, because the field is declared
        // as View.
        target.bottomView = ViewFinder.findView(source, R.id.view_search_vip_filter_bottom, "field 'bottomView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchVipFragment target = this.target;
        if (target == null) {
            // Reached on a second unbind, since the first one nulls target before clearing the
            // fields.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Each of the eight fields is reset to null, so the fragment no longer holds its views
            // after unbinding.
            this.target = null;
            target.relateButton = null;
            target.hotButton = null;
            target.filterButton = null;
            target.filterLayout = null;
            target.filterList = null;
            target.cancelButton = null;
            target.confirmButton = null;
            target.bottomView = null;
        }
    }
}
