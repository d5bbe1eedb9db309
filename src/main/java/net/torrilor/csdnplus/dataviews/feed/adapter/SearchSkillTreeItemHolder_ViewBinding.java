/*
 * Fills the skill-tree holder's six view fields by looking up their ids in the item view, and
 * unbind sets them back to null. unbind clears its own holder reference first, so a second call
 * throws instead of running again. The holder's activity and tableAdapter fields are not set or
 * cleared here.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import com.torrilor.bbscomponent.dataviews.AntGridView;
import net.torrilor.roundview.RoundImageView;

import unnamed.ViewFinder;

public class SearchSkillTreeItemHolder_ViewBinding implements Unbinder {
    public SearchSkillTreeItemHolder holder;

    @UiThread
    public SearchSkillTreeItemHolder_ViewBinding(SearchSkillTreeItemHolder holder, View source) {
        this.holder = holder;

        holder.rivImage = ViewFinder.findViewAsType(source, R.id.riv_image, "field 'rivImage'", RoundImageView.class);
        holder.tvTitle = ViewFinder.findViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvDesc = ViewFinder.findViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        holder.tv_num = ViewFinder.findViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        holder.tableList = ViewFinder.findViewAsType(source, R.id.list_creation_table, "field 'tableList'", RecyclerView.class);
        holder.gridView = ViewFinder.findViewAsType(source, R.id.gv_empty_experts, "field 'gridView'", AntGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSkillTreeItemHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields makes any later unbind reach the
        // IllegalStateException above.
        this.holder = null;

        holder.rivImage = null;
        holder.tvTitle = null;
        holder.tvDesc = null;
        holder.tv_num = null;
        holder.tableList = null;

        // Only view fields are cleared; the holder's bound result and node names stay referenced.
        holder.gridView = null;
    }
}
