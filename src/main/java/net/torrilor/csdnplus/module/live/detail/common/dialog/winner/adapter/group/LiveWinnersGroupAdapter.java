/*
 * Turns a list of winner groups into rows, one LiveWinnersGroupHolder per group. Each row is
 * inflated through the holder's create factory and filled through bindGroup.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.winner.adapter.group;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.view.BaseListAdapter;

import unnamed.LiveWinnersGroupEntity;

public class LiveWinnersGroupAdapter extends BaseListAdapter<LiveWinnersGroupEntity, LiveWinnersGroupHolder> {

    public LiveWinnersGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveWinnersGroupHolder holder, int position) {
        // Null entries are skipped without binding, so a recycled holder at that position keeps
        // the content it last showed.
        if (mDatas.get(position) != null) {
            // The entity is stamped with its current list index before binding, so later code
            // reading the entity sees where it sits.
            mDatas.get(position).setPosition(position);
            holder.bindGroup(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LiveWinnersGroupHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return LiveWinnersGroupHolder.create(mContext, viewGroup);
    }
}
