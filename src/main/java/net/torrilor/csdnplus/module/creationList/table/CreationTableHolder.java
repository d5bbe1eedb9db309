package net.torrilor.csdnplus.module.creationList.table;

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
import net.torrilor.csdnplus.module.creationList.model.CreationTableEntity;

import unnamed.StringUtils;

/**
 * Shows one CreationTableEntity as a tab-like text label inside the list built by
 * CreationTableAdapter. The adapter's create method inflates the row, and ButterKnife fills the
 * three view fields. bind sets the edge spacers and the label text, then picks highlighted or
 * plain colours by comparing the entity type with the adapter's selected type. A click stores the
 * new selection on the adapter, refreshes every row so the highlight moves, then calls the
 * listener.
 */
@SuppressLint("NonConstantResourceId")
public class CreationTableHolder extends RecyclerView.ViewHolder {

    public final TableClickListener listener;
    @BindView(R.id.view_item_creation_list_table_first)
    View firstView;
    @BindView(R.id.tv_item_creation_list_table)
    TextView tableText;
    @BindView(R.id.view_item_creation_list_table_last)
    View lastView;


    public boolean titleOnly = false;
    public final CreationTableAdapter adapter;

    public CreationTableHolder(TableClickListener listener, @NonNull View itemView, CreationTableAdapter adapter, boolean titleOnly) {
        super(itemView);
        // Must run before bind, because bind dereferences firstView, tableText and lastView, which
        // stay null until bound.
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.adapter = adapter;
        this.titleOnly = titleOnly;
    }

    public static CreationTableHolder create(TableClickListener clickListener, Context context, boolean titleOnly, ViewGroup parent, CreationTableAdapter adapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_creation_list_table, parent, false);
        return new CreationTableHolder(clickListener, view, adapter, titleOnly);
    }

    private void onTableClick(CreationTableEntity entity, View view) {
        // The selection is stored before notifyDataSetChanged so that rows rebound by the refresh
        // compare against the new type.
        adapter.setSelectedType(entity.getType());
        adapter.notifyDataSetChanged();
        listener.onEntityClick(entity);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void bind(boolean isFirst, boolean isLast, CreationTableEntity entity) {
        if (entity == null) return;
        // The leading spacer shows only on the first item and the trailing spacer only on the
        // last, so one item shows both.
        if (isFirst) {
            firstView.setVisibility(View.VISIBLE);
        } else {
            firstView.setVisibility(View.GONE);
        }
        if (isLast) {
            lastView.setVisibility(View.VISIBLE);
        } else {
            lastView.setVisibility(View.GONE);
        }
        if (titleOnly) {
            tableText.setText(entity.getTitle());
        } else {
            // Title, a middle dot and the count, e.g. title "Java" with count 12 gives "Java·12".
            String text = entity.getTitle() + "\u00B7" + entity.getCount();
            tableText.setText(text);
        }
        // Highlights only when both types are non-empty and equal, so an empty selection leaves
        // every row plain.
        if (StringUtils.isNotEmpty(entity.getType()) && StringUtils.isNotEmpty(adapter.getSelectedType()) && entity.getType().equals(adapter.getSelectedType())) {
            // Colours follow CSDNApp.isDayMode as it stands at bind time; switching modes needs a
            // rebind to take effect.
            tableText.setTextColor(Color.parseColor(CSDNApp.isDayMode ? "#FFFC5531" : "#FFFFFFFF"));
            tableText.setBackgroundColor(Color.parseColor(CSDNApp.isDayMode ? "#1AFC5531" : "#FFFC5531"));
        } else {
            tableText.setTextColor(Color.parseColor("#FF999AAA"));
            tableText.setBackgroundColor(Color.parseColor(CSDNApp.isDayMode ? "#FFF7F7FC" : "#FF44444F"));
        }
        // The listener is replaced on every bind, so a recycled holder always reports the entity
        // it currently shows.
        tableText.setOnClickListener(view -> onTableClick(entity, view));
    }

    public interface TableClickListener {
        void onEntityClick(CreationTableEntity entity);
    }
}
