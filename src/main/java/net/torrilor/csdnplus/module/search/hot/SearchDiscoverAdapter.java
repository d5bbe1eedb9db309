/*
 * Turns a list of hot-word items into discover rows: onCreateViewHolder builds a
 * SearchDiscoverHolder with the current listener, and onBindViewHolder passes it the position and
 * the item at that index in mDatas.
 */
package net.torrilor.csdnplus.module.search.hot;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.view.BaseListAdapter;

public class SearchDiscoverAdapter extends BaseListAdapter<HotWordResponse.ItemsBean, SearchDiscoverHolder> {

    public SearchDiscoverHolder.ItemClickListener listener;

    public SearchDiscoverAdapter(Context context, SearchDiscoverHolder.ItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchDiscoverHolder holder, int position) {
        holder.bind(position,mDatas.get(position));
    }

    @NonNull
    @Override
    public SearchDiscoverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SearchDiscoverHolder.create(mContext,parent,listener);
    }
    /**
     * Each holder keeps its own listener reference, so a listener set here reaches only holders
     * created after the call, not rows already built.
     */
    public void setOnItemClick(SearchDiscoverHolder.ItemClickListener listener){
        this.listener = listener;
    }
}
