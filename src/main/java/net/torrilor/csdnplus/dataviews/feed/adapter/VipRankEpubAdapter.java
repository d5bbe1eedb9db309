/*
 * Adapter for EpubBean rows on top of BaseListAdapter, with RecyclerView's create and bind calls
 * routed to createHolder and bindHolder.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.bean.EpubBean;

public class VipRankEpubAdapter extends BaseListAdapter<EpubBean, VipRankEpubHolder> {

    @Override
    public void onBindViewHolder(@NonNull VipRankEpubHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public VipRankEpubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Uses BaseListAdapter's context-only constructor; no list or source is passed in.
     */
    public VipRankEpubAdapter(Context context) {
        super(context);
    }

    @NonNull
    public VipRankEpubHolder createHolder(@NonNull ViewGroup parent, int viewType) {

        return null;
    }

    public void bindHolder(@NonNull VipRankEpubHolder holder, int position) {

    }
}
