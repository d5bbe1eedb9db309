/*
 * Wires CreationTableHolder's three view fields to an item view and clears them again. The
 * constructor looks each view up by resource id through ViewFinder, passing a label naming the
 * field. unbind nulls both the stored target and the holder's fields.
 */
package net.torrilor.csdnplus.module.creationList.table;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class CreationTableHolder_ViewBinding implements Unbinder {
    public CreationTableHolder target;

    @UiThread
    public CreationTableHolder_ViewBinding(CreationTableHolder creationTableHolder, View view) {
        this.target = creationTableHolder;
        creationTableHolder.firstView = ViewFinder.findView(view, R.id.view_item_creation_list_table_first, "field 'firstView'");
        creationTableHolder.tableText = ViewFinder.findViewAsType(view, R.id.tv_item_creation_list_table, "field 'tableText'", TextView.class);
        creationTableHolder.lastView = ViewFinder.findView(view, R.id.view_item_creation_list_table_last, "field 'lastView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CreationTableHolder creationTableHolder = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // cleared only once.
        if (creationTableHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, which is what makes a repeated call detectable.
        this.target = null;
        creationTableHolder.firstView = null;
        creationTableHolder.tableText = null;
        creationTableHolder.lastView = null;
    }
}
