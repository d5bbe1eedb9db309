/*
 * Fills the three view fields of a HotRankTableHolder from its row view by id, and unbind clears
 * them again. The target reference is dropped on unbind, so a second unbind throws
 * IllegalStateException instead of clearing twice.
 */
package net.torrilor.csdnplus.module.hotlist.table;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HotRankTableHolder_ViewBinding implements Unbinder {
    public HotRankTableHolder target;

    @UiThread
    public HotRankTableHolder_ViewBinding(HotRankTableHolder target, View source) {
        this.target = target;

        // Each lookup uses the same id as the matching @BindView annotation on the holder.
        target.firstView = ViewFinder.findRequiredView(source, R.id.view_item_creation_list_table_first, "field 'firstView'");
        target.tableText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_creation_list_table, "field 'tableText'", TextView.class);
        target.lastView = ViewFinder.findRequiredView(source, R.id.view_item_creation_list_table_last, "field 'lastView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HotRankTableHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstView = null;
        target.tableText = null;
        target.lastView = null;
    }
}
