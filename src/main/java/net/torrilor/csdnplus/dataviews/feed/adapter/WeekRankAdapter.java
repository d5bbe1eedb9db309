/*
 * Adapter for the weekly rank list: it inflates item_blink_week_rank rows and hands each rank
 * entry with its position to WeekRankHolder.bind, which handles all display and click work.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkWeekRankBean;
import net.torrilor.view.BaseListAdapter;

public class WeekRankAdapter extends BaseListAdapter<BlinkWeekRankBean.RankBean, WeekRankHolder> {

    public WeekRankAdapter(Context context, List<BlinkWeekRankBean.RankBean> rankBeans) {
        super(context, rankBeans);
    }

    @NonNull
    @Override
    public WeekRankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WeekRankHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blink_week_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WeekRankHolder holder, int position) {
        // With no data list the holder stays unbound; otherwise position has to be within the
        // list.
        if (mDatas != null) {
            holder.bind(mDatas.get(position), position);
        }
    }
}
