/*
 * Fills the table holder's text view and indicator view by id, and unbind sets both back to null.
 * A second unbind throws, because the holder reference is cleared on the first call.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchSkillTreeTableHolder_ViewBinding implements Unbinder {
    public SearchSkillTreeTableHolder holder;

    @UiThread
    public SearchSkillTreeTableHolder_ViewBinding(SearchSkillTreeTableHolder holder, View source) {
        this.holder = holder;

        holder.tableText = ViewFinder.findViewAsType(source, R.id.tv_item_creation_list_table, "field 'tableText'", TextView.class);
        // The indicator is looked up as a plain View, since it is only recolored and shown or
        // hidden.
        holder.indicator = ViewFinder.findView(source, R.id.indicator, "field 'indicator'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSkillTreeTableHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind reaches the IllegalStateException.
        this.holder = null;

        holder.tableText = null;
        holder.indicator = null;
    }
}
