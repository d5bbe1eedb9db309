/*
 * Single-choice list of WorkTag labels tracked by selectedPosition, where -1 means none is
 * selected. A click on an unselected label highlights it directly, asks RecyclerView to rebind the
 * previous selection so it draws unselected, and hands the WorkTag to the listener.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.WorkTag;
import net.torrilor.csdnplus.dataviews.feed.TagHolder;
import net.torrilor.view.BaseListAdapter;

/**
 * 工作选择
 */
public class LeadWorkTagAdapter extends BaseListAdapter<WorkTag, TagHolder> {

    public int selectedPosition = -1;
    public OnWorkTagClickListener workTagClickListener;

    public LeadWorkTagAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        if (mDatas == null || mDatas.get(position) == null) {
            return;
        }
        WorkTag workTag = mDatas.get(position);
        holder.tagLabel.setText(workTag.getName());
        // Selection comes from the adapter field, not from WorkTag, so at most one label is drawn
        // selected.
        holder.tagLabel.setSelected(selectedPosition == position);
        holder.tagLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the current selection only reports the click, so a selection cannot be
                // cleared by tapping.
                if (selectedPosition == position) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    return;
                }
                int temp = selectedPosition;
                selectedPosition = position;
                // The new label is set in place while the old one is rebound. Example: with label
                // 1 selected, tapping label 4 sets selectedPosition to 4 and highlights 4
                // directly, and rebinding 1 then draws it unselected because 1 differs from 4.
                holder.tagLabel.setSelected(true);
                // On the first choice temp is -1, so there is no previous row to rebind.
                if (temp >= 0) {
                    notifyItemChanged(temp);
                }
                if (workTagClickListener != null) {
                    workTagClickListener.onWorkTagClicked(workTag);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_tag, parent, false));
    }

    /**
     * The listener may be left null, in which case clicks only move the selection.
     */
    public void setOnTradeClickListener(OnWorkTagClickListener workTagClickListener) {
        this.workTagClickListener = workTagClickListener;
    }


    public interface OnWorkTagClickListener {
        void onWorkTagClicked(WorkTag workTag);
    }
}
