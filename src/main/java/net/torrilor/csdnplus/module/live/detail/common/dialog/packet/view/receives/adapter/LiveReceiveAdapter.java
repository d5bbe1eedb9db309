/*
 * Turns the list of receive entries into rows. Each row holder is created from the receive item
 * layout and bound to the entry at its position, with the data list and context inherited from
 * BaseListAdapter.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.receives.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketReceiveEntity;
import net.torrilor.view.BaseListAdapter;

public class LiveReceiveAdapter extends BaseListAdapter<LivePacketReceiveEntity, LiveReceiveHolder> {

    public LiveReceiveAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveReceiveHolder holder, int position) {
        holder.bind(mDatas.get(position));
    }

    @NonNull
    @Override
    public LiveReceiveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return LiveReceiveHolder.create(mContext, parent);
    }
}
