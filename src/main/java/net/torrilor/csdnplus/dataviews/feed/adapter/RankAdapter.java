/*
 * Shows BlinRank entries with BlinkRankHolder, inflating each row from blink_rank_item with the
 * parent's context.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.blin.BlinRank;
import net.torrilor.view.BaseListAdapter;

public class RankAdapter extends BaseListAdapter<BlinRank, BlinkRankHolder> {
    public RankAdapter(Context context, List<BlinRank> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public BlinkRankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlinkRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.blink_rank_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BlinkRankHolder holder, int position) {
        // A null entry is skipped, so the row keeps whatever bindRank last set on it.
        BlinRank data = mDatas.get(position);
        if (data != null)
            holder.bindRank(data);
    }
}
