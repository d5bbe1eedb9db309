/*
 * Shows one node name in the horizontal skill-tree strip and draws it as selected when it equals
 * the adapter's keyword. Tapping a name makes it the adapter's keyword and refreshes the whole
 * adapter, which moves the highlight. It then passes the name to the listener, which in the item
 * holder rebuilds the children grid.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.StringUtils;

@SuppressLint("NonConstantResourceId")
public class SearchSkillTreeTableHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_creation_list_table)
    TextView tableText;

    @BindView(R.id.indicator)
    View indicator;

    /**
     * Receives the tapped name after the adapter's selection has already been updated.
     */
    public final TableSelectListener listener;
    /**
     * Holds the selected node name through getKeyword, read on every bind to decide the highlight.
     */
    public final SearchKillTreeTableAdapter adapter;


    public SearchSkillTreeTableHolder(TableSelectListener listener, @NonNull View itemView, SearchKillTreeTableAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.adapter = adapter;
    }

    public static SearchSkillTreeTableHolder create(TableSelectListener listener, Context context,
                                                    ViewGroup parent, SearchKillTreeTableAdapter adapter) {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_search_skill_tree_table, parent, false);
        return new SearchSkillTreeTableHolder(listener, view, adapter);
    }

    public void bind(String dataText) {
        // A null name returns early, leaving the previous text, style and click listener on a
        // reused view.
        if (dataText == null) {
            return;
        }

        this.tableText.setText(dataText);

        // Empty names are never drawn as selected, even when the keyword is also empty. Selected
        // colors depend on CSDNApp.isDayMode, and in night mode the indicator uses live_red
        // instead of indicator_sel.
        if (StringUtils.isNotEmpty(dataText)
                && StringUtils.isNotEmpty(adapter.getKeyword())
                && dataText.equals(adapter.getKeyword())) {
            // 选中状态
            tableText.setTextColor(CSDNApp.isDayMode ? itemView.getContext().getResources().getColor(R.color.indicator_sel) :
                    itemView.getContext().getResources().getColor(R.color.indicator_sel_night));
            // 选中
            indicator.setBackgroundColor(CSDNApp.isDayMode ? itemView.getContext().getResources().getColor(R.color.indicator_sel) :
                    itemView.getContext().getResources().getColor(R.color.live_red));
            // Unselected tabs use INVISIBLE rather than GONE, so the indicator keeps its space and
            // tab heights stay equal.
            indicator.setVisibility(View.VISIBLE);

            // 选中加粗
            tableText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else {
            // 未选中不加粗
            tableText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // 隐藏指示条
            indicator.setVisibility(View.INVISIBLE);
            tableText.setTextColor(itemView.getContext().getResources().getColor(R.color.indicator_normal));
        }

        // The keyword is set and the list refreshed before the listener runs, so the callback sees
        // the new selection already applied.
        tableText.setOnClickListener((v) -> {
            adapter.setKeyword(dataText);
            adapter.notifyDataSetChanged();
            listener.onTableSelected(dataText);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }


    /**
     * Implemented by the skill-tree item holder to swap the children grid to the selected node.
     */
    public interface TableSelectListener {
        void onTableSelected(String table);
    }
}
