/*
 * Backs a multiple-choice vote list. Each row is a LiveVoteMultipleHolder that reads and toggles
 * this adapter's shared selection list, and options are matched by option id rather than by
 * instance. Callers read the chosen options through getSelected and reset them with
 * clearSelection.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.multiple;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteContent;
import net.torrilor.view.BaseListAdapter;

/**
 * 多选适配器，选中的选项单独保存在一个List中
 **/
public class LiveVoteMultipleAdapter extends BaseListAdapter<LiveVoteContent, LiveVoteMultipleHolder> {

    /**
     * Holds at most one entry per option id, because addSelection removes any match before adding.
     */
    public List<LiveVoteContent> selected = new ArrayList<>();

    public LiveVoteMultipleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public LiveVoteMultipleHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        return LiveVoteMultipleHolder.create(mContext, parent, this);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveVoteMultipleHolder holder, int position) {
        if (mDatas.get(position) != null) {
            holder.bind(mDatas.get(position));
        }
    }

    /**
     * Returns the live list, not a copy, so later toggles show up in it.
     */
    public List<LiveVoteContent> getSelected() {
        return selected;
    }

    public void addSelection(LiveVoteContent content) {
        // 防止重复添加选项，先删后放
        removeSelection(content);
        selected.add(content);
    }

    /**
     * Scans the whole list and removes only the last entry with the same option id. Nothing
     * happens when none matches.
     */
    public void removeSelection(LiveVoteContent content) {
        LiveVoteContent remove = null;
        for (LiveVoteContent c : selected) {
            if (c.getOptionId() == content.getOptionId()) remove = c;
        }
        if (remove != null) selected.remove(remove);
    }

    public boolean isSelected(LiveVoteContent content) {
        for (LiveVoteContent c : selected) {
            if (c.getOptionId() == content.getOptionId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does not notify the adapter, so rows keep their checked look until they are rebound.
     */
    public void clearSelection() {
        selected.clear();
    }
}
