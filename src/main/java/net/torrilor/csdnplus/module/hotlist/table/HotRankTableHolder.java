/*
 * Row view for one tag in the hot-list table strip. bind shows the edge views only on the first
 * and last rows, writes the tag, colors it by whether it equals the adapter's selectedTag, and
 * sets a click handler. A tap stores the tag as selected on the adapter, redraws every row, then
 * tells the listener.
 */
package net.torrilor.csdnplus.module.hotlist.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
public class HotRankTableHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_item_creation_list_table)
    TextView tableText;
    @BindView(R.id.view_item_creation_list_table_first)
    View firstView;
    @BindView(R.id.view_item_creation_list_table_last)
    View lastView;

    public final OnTableSelectListener listener;
    public final HotRankTableAdapter adapter;

    public HotRankTableHolder(OnTableSelectListener listener, @NonNull View itemView, HotRankTableAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.adapter = adapter;
    }

    public static HotRankTableHolder create(OnTableSelectListener listener, Context mContext, ViewGroup viewGroup, HotRankTableAdapter adapter) {
        return new HotRankTableHolder(listener, LayoutInflater.from(mContext).inflate(R.layout.item_hot_rank_list_table, viewGroup, false), adapter);
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, which recolors both the old and the new
     * selection. The listener is called only after the adapter state is updated.
     */
    private void onItemClick(String tag, View v) {
        adapter.setSelectedTag(tag);
        adapter.notifyDataSetChanged();
        listener.onTableSelected(tag);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public void bind(boolean isFirst,boolean isLast, String tag) {
        // A null tag leaves the row as it was last bound.
        if (tag == null) return;
        if (isFirst){
            firstView.setVisibility(View.VISIBLE);
        }else{
            firstView.setVisibility(View.GONE);
        }
        if (isLast){
            lastView.setVisibility(View.VISIBLE);
        }else{
            lastView.setVisibility(View.GONE);
        }
        tableText.setText(tag);
        // A row is highlighted only when a non-empty tag is selected and equals this row's tag.
        // The highlight color depends on the day-mode flag; other rows use one fixed color.
        if (StringUtils.isNotEmpty(adapter.getSelectedTag()) && tag.equals(adapter.getSelectedTag())) {
            tableText.setTextColor(Color.parseColor(CSDNApp.isDayMode ? "#ff1C1C28" : "#ffE8E8F0"));
        } else {
            tableText.setTextColor(Color.parseColor("#ff8F8FA6"));
        }
        // The handler is set on every bind because a recycled holder may now show a different tag.
        tableText.setOnClickListener(v -> {
            onItemClick(tag, v);
        });
    }


    /**
     * Receives the tapped tag after the adapter's selection has already changed.
     */
    public interface OnTableSelectListener {
        void onTableSelected(String tag);
    }
}
