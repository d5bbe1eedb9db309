/*
 * Shows one filter label and colors it dark or light, by day mode, when it equals the adapter's
 * selected label, otherwise grey. A click stores the label in the adapter, redraws every row,
 * tells the listener, then reports the click to the tracking helper.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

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
public class SearchFilterTableHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_creation_list_table)
    TextView tableText;
    public final FilterListener listener;

    public final SearchFilterTableAdapter adapter;

    public SearchFilterTableHolder(FilterListener listener, @NonNull View itemView, SearchFilterTableAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.adapter = adapter;
    }

    public static SearchFilterTableHolder create(FilterListener listener, Context context, ViewGroup parent, SearchFilterTableAdapter adapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_filter_table, parent, false);
        return new SearchFilterTableHolder(listener, view, adapter);
    }

    /**
     * The keyword is stored before notifyDataSetChanged so the rebinding rows compare against the
     * new selection, and the listener hears of it only after that.
     */
    private void select(String key, View view) {
        adapter.setSelectedKeyword(key);
        adapter.notifyDataSetChanged();
        this.listener.onSelected(key);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void bind(boolean isFirst, boolean isLast, String model) {
        if (model == null) {
            return;
        }
        tableText.setText(model);
        // Null or empty selection highlights no label. The highlight color is chosen from the day
        // mode flag at bind time.
        if (StringUtils.isNotEmpty(adapter.getSelectedKeyword()) && model.equals(adapter.getSelectedKeyword())) {
            tableText.setTextColor(Color.parseColor(CSDNApp.isDayMode ? "#ff1C1C28" : "#ffE8E8F0"));
        } else {
            // The grey is set explicitly because a recycled view may still carry the highlight
            // color.
            tableText.setTextColor(Color.parseColor("#ff8F8FA6"));
        }
        // The listener is set again on each bind so it captures this row's current label.
        tableText.setOnClickListener(v -> select(model, v));
    }

    public interface FilterListener {
        void onSelected(String key);
    }
}
