/*
 * Connects a list of reservation-form entries to RecyclerView rows. onCreateViewHolder builds each
 * row through LiveReserveListHolder.create and gives it the same update listener. onBindViewHolder
 * passes the entry at each position to that row's bind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.entity.LiveReserveFormEntity;
import net.torrilor.view.BaseListAdapter;

/**
 *      预约申请列表适配器
 */
public class LiveReserveListAdater extends BaseListAdapter<LiveReserveFormEntity, LiveReserveListHolder> {

    /**
     * The adapter gives this listener to every row it creates, so an edit in any row triggers the
     * same callback.
     */
    public LiveReserveListHolder.UpdateListener listener;

    public LiveReserveListAdater(Context context, LiveReserveListHolder.UpdateListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveReserveListHolder holder, int position) {
        // A null entry is skipped, so the row's views keep whatever they showed before.
        if (mDatas.get(position) != null) {
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LiveReserveListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LiveReserveListHolder.create(mContext, parent, listener);
    }
}
