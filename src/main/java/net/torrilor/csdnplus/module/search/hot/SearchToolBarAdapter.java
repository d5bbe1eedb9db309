/*
 * Turns hot-word items into toolbar rows: onCreateViewHolder creates a SearchToolBarHolder holding
 * the current listener, and onBindViewHolder gives it the index and the item from mDatas.
 */
package net.torrilor.csdnplus.module.search.hot;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.view.BaseListAdapter;

public class SearchToolBarAdapter extends BaseListAdapter<HotWordResponse.ItemsBean, SearchToolBarHolder> {

    public SearchToolBarHolder.ItemClickListener listener;

    public SearchToolBarAdapter(Context context, SearchToolBarHolder.ItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchToolBarHolder holder, int position) {
        holder.bind(position,mDatas.get(position));
    }

    @NonNull
    @Override
    public SearchToolBarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SearchToolBarHolder.create(mContext,parent,listener);
    }
    /**
     * The new listener reaches only holders created afterwards, since each holder keeps the one
     * passed at creation.
     */
    public void setOnItemClick(SearchToolBarHolder.ItemClickListener listener){
        this.listener = listener;
    }
}
