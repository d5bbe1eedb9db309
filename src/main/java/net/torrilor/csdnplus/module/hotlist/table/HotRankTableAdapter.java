package net.torrilor.csdnplus.module.hotlist.table;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.view.BaseListAdapter;

/**
 * Shows tag strings as selectable rows. selectedTag is read by each holder while binding, to color
 * the matching row, and is set by a holder when its row is tapped. Every holder receives the same
 * listener and a reference back to this adapter.
 */
public class HotRankTableAdapter extends BaseListAdapter<String, HotRankTableHolder> {
    public final HotRankTableHolder.OnTableSelectListener listener;
    public String selectedTag;

    public HotRankTableAdapter(Context context, HotRankTableHolder.OnTableSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    @NonNull
    @Override
    public HotRankTableHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return HotRankTableHolder.create(listener, mContext, viewGroup, this);
    }

    @Override
    public void onBindViewHolder(@NonNull HotRankTableHolder viewHolder, int i) {
        if (mDatas.get(i) != null) {
            viewHolder.bind(i==0,(i==mDatas.size()-1), mDatas.get(i));
        }
    }
}
