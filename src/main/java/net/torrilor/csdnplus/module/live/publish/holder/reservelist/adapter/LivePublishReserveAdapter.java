/*
 * Feeds a list of LiveRoomBean entries into RecyclerView rows. Each row is a
 * LivePublishReserveItemHolder inflated with the single start-click listener given at
 * construction, and binding hands the row's bean to its holder.
 */
package net.torrilor.csdnplus.module.live.publish.holder.reservelist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.view.BaseListAdapter;

/**
 * 直播预告适配器 {@link LivePublishReserveAdapter}
 */
public class LivePublishReserveAdapter extends BaseListAdapter<LiveRoomBean, LivePublishReserveItemHolder> {

    /**
     * Every holder receives this reference when it is created, so reassigning it later affects
     * only holders created afterwards.
     */
    public LivePublishReserveItemHolder.OnStartClickListener startClickListener;

    public LivePublishReserveAdapter(Context context, LivePublishReserveItemHolder.OnStartClickListener clickListener) {
        super(context);
        this.startClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull LivePublishReserveItemHolder holder, int position) {
        // A null entry is skipped, so a recycled holder keeps whatever it showed before.
        if (mDatas.get(position) != null) {
            holder.bindData(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LivePublishReserveItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LivePublishReserveItemHolder.create(mContext, parent, startClickListener);
    }
}
