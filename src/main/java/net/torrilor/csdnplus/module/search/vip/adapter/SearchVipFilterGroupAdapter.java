/*
 * Feeds a list of SearchVipFilterGroup entries to a RecyclerView. Each row is inflated by
 * SearchVipFilterGroupHolder.create with the adapter's context. It is then filled by passing the
 * group at that position, taken from the mDatas list kept by BaseListAdapter, to the holder's
 * bind.
 */
package net.torrilor.csdnplus.module.search.vip.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterGroup;
import net.torrilor.view.BaseListAdapter;

public class SearchVipFilterGroupAdapter extends BaseListAdapter<SearchVipFilterGroup, SearchVipFilterGroupHolder> {

    public SearchVipFilterGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchVipFilterGroupHolder holder, int position) {
        holder.bind(mDatas.get(position));
    }

    @NonNull
    @Override
    public SearchVipFilterGroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SearchVipFilterGroupHolder.create(mContext, parent);
    }
}
