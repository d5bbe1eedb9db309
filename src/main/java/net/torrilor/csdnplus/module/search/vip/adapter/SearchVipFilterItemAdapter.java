/*
 * Lists the options of one filter group in a grid and keeps that group's selected value in step
 * with taps. Each bound holder gets the shared group, which decides its highlight, and a listener
 * that routes taps to onItemSelected.
 */
package net.torrilor.csdnplus.module.search.vip.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterGroup;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterItem;
import net.torrilor.view.BaseListAdapter;

public class SearchVipFilterItemAdapter extends BaseListAdapter<SearchVipFilterItem, SearchVipFilterItemHolder> {

    public SearchVipFilterGroup group;

    public SearchVipFilterItemAdapter(Context context, SearchVipFilterGroup group) {
        super(context);
        this.group = group;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchVipFilterItemHolder holder, int position) {
        holder.bind(mDatas.get(position), group, item -> onItemSelected(item));
    }

    @NonNull
    @Override
    public SearchVipFilterItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SearchVipFilterItemHolder.create(mContext, parent);
    }

    /**
     * Stores the tapped option's value on the group, then redraws every row so the old choice
     * loses its highlight and the new one gains it. The choice lives only in the group, not in the
     * holders.
     */
    private void onItemSelected(SearchVipFilterItem item) {
        group.setValue(item.getValue());
        notifyDataSetChanged();
    }
}
