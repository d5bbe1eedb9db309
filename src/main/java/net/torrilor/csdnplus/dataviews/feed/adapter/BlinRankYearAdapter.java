/*
 * Shows year strings as labels with 年 appended, and marks the row at selectedPosition as selected.
 * A tap first tells the optional listener which year was chosen, then moves the selection. Only
 * the previously and newly selected rows are redrawn.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.view.BaseListAdapter;

public class BlinRankYearAdapter extends BaseListAdapter<String, BlinRankYearAdapter.YearViewHolder> implements View.OnClickListener {

    public OnYearSelectListener yearListener;
    /**
     * Starts at 0, so the first year is shown selected before any tap.
     */
    public int selectedPosition = 0;

    public BlinRankYearAdapter(Context context, List<String> datas) {
        super(context, datas);

    }

    @NonNull
    @Override
    public YearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rank_year, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull YearViewHolder holder, int position) {
        if (mDatas != null && mDatas.get(position) != null) {
            holder.yearView.setText(mDatas.get(position) + "年");
            // Both branches are needed, because a recycled holder may still be in the selected
            // state from an earlier row.
            if (position == selectedPosition) {
                holder.yearView.setSelected(true);
            } else {
                holder.yearView.setSelected(false);
            }

            // Position is kept as the tag so onClick can find both the year and the row to select.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Called before setSelectedPosition, so a listener reading selectedPosition still sees the
        // previous choice.
        if (yearListener != null) {
            yearListener.onYearSelected(mDatas.get(position));
        }
        setSelectedPosition(position);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

    }

    public void setSelectedPosition(int newPosition) {
        // Tapping the already-selected row changes nothing and triggers no redraw.
        if (selectedPosition == newPosition) {
            return;
        }
        int oldPosition = selectedPosition;
        selectedPosition = newPosition;
        // Example: with row 0 selected, tapping row 2 rebinds only rows 0 and 2, clearing the
        // highlight on 0 and setting it on 2.
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }

    public void setOnYearSelectListener(OnYearSelectListener listener) {
        this.yearListener = listener;
    }

    public interface OnYearSelectListener {
        void onYearSelected(String year);
    }

    public class YearViewHolder extends RecyclerView.ViewHolder {
        public TextView yearView;

        public YearViewHolder(@NonNull View itemView) {
            super(itemView);
            yearView = itemView.findViewById(R.id.tv_year);
        }
    }
}
