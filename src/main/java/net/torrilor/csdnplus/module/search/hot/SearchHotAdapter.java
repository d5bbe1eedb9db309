/*
 * Turns hot-word items into ranked rows: onCreateViewHolder makes a SearchHotHolder with the
 * current listener, and onBindViewHolder passes the index, which the holder also uses as the rank.
 */
package net.torrilor.csdnplus.module.search.hot;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.view.BaseListAdapter;

public class SearchHotAdapter extends BaseListAdapter<HotWordResponse.ItemsBean, SearchHotHolder> {

    public SearchHotHolder.ItemClickListener listener;

    public SearchHotAdapter(Context context, SearchHotHolder.ItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHotHolder holder, int position) {
        holder.bind(position, mDatas.get(position));
    }

    @NonNull
    @Override
    public SearchHotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SearchHotHolder.create(mContext,parent,listener);
    }

    /**
     * Only holders created after this call get the new listener; existing ones keep the listener
     * they were built with.
     */
    public void setOnItemClick(SearchHotHolder.ItemClickListener listener){
        this.listener = listener;
    }
}
