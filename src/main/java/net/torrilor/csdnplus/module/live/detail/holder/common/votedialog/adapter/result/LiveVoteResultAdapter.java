/*
 * Feeds vote results to LiveVoteResultHolder rows and hands each one the shared maxCount, so all
 * progress bars use the same scale.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.result;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteResult;
import net.torrilor.view.BaseListAdapter;

public class LiveVoteResultAdapter extends BaseListAdapter<LiveVoteResult, LiveVoteResultHolder> {
    // 进度条的最大值
    public int maxCount = 0;

    public LiveVoteResultAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public LiveVoteResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        return LiveVoteResultHolder.create(mContext, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveVoteResultHolder holder, int position) {
        if (mDatas.get(position) != null) {
            holder.bind(mDatas.get(position), maxCount);
        }
    }

    /**
     * Applies only to rows bound afterwards, so call it before setting data or refresh the list.
     * With maxCount 50, an option with 20 votes fills 40% of its bar.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
