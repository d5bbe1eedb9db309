/*
 * Turns a list of single winners into rows, each inflated and filled by LiveWinnersHolder. It
 * mirrors the group adapter and is used inside each group row.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.winner.adapter.item;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.live.detail.common.dialog.winner.entity.LiveWinnersEntity;
import net.torrilor.view.BaseListAdapter;

public class LiveWinnersAdapter extends BaseListAdapter<LiveWinnersEntity, LiveWinnersHolder> {

    public LiveWinnersAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveWinnersHolder holder, int position) {
        // Null entries are skipped, leaving a recycled row's previous content in place.
        if (mDatas.get(position) != null) {
            // Each entity is stamped with its index before its row is filled.
            mDatas.get(position).setPosition(position);
            holder.bindEntity(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LiveWinnersHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return LiveWinnersHolder.create(mContext, viewGroup);
    }
}
