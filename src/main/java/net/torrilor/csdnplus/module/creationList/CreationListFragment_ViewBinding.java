/*
 * Fills the five view fields of a CreationListFragment from a root view and clears them again on
 * unbind. The constructor looks up each view by its resource id as its expected class and writes
 * it straight into the fragment's package-private fields. unbind nulls those fields and drops the
 * target reference, so each binding can be released only once.
 */
package net.torrilor.csdnplus.module.creationList;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class CreationListFragment_ViewBinding implements Unbinder {
    public CreationListFragment target;

    @UiThread
    public CreationListFragment_ViewBinding(CreationListFragment target, View source) {
        this.target = target;

        // Each lookup pairs a resource id with a field description and the class the field needs.
        // Any id missing from the layout is the first place to check when a field comes back null.
        target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.refresh_creation_list, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.list_creation, "field 'recyclerView'", ExpoRecycleView.class);
        target.emptyView = ViewFinder.findRequiredViewAsType(source, R.id.view_creation_list_empty, "field 'emptyView'", CSDNEmptyView.class);
        target.tableList = ViewFinder.findRequiredViewAsType(source, R.id.list_creation_table, "field 'tableList'", RecyclerView.class);
        target.tableEmptyView = ViewFinder.findRequiredViewAsType(source, R.id.view_creation_table_empty, "field 'tableEmptyView'", CSDNEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreationListFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the fragment is no longer reachable from
        // this binding even though a local copy is still used below.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.tableList = null;
        target.tableEmptyView = null;
    }
}
