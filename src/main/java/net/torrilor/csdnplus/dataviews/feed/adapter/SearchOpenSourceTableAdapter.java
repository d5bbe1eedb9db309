/*
 * Supplies the chip strip inside an open-source card. There is one SearchOpenSourceHolder per
 * OpenSourceItem in mDatas, created with the adapter's context and bound with the item at its
 * position. Data arrives after construction through setDatas, as the card holder does right after
 * setAdapter.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.bean.search.OpenSourceItem;
import net.torrilor.view.BaseListAdapter;

public class SearchOpenSourceTableAdapter
        extends BaseListAdapter<OpenSourceItem, SearchOpenSourceHolder> {

    public SearchOpenSourceTableAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from mDatas, so it follows any removeData on this adapter.
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchOpenSourceHolder holder, int position) {

        // A null entry is skipped, so a recycled holder keeps the chip it showed before.
        if (mDatas.get(position) != null) {
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public SearchOpenSourceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder receives this adapter and the adapter's context, not the parent's.
        return SearchOpenSourceHolder.create(mContext, parent, this);
    }

}
