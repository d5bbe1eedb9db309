/*
 * Adapts a list of LiveRewardEntity to rows. Each row holder is created with the same selfMode,
 * activity and repository the adapter was built with, and the holders pass these on to the author
 * dialog opened on a tap.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.entity.LiveRewardEntity;
import net.torrilor.view.BaseListAdapter;

public class LiveRewardListAdater extends BaseListAdapter<LiveRewardEntity, LiveRewardListHolder> {

    public boolean selfMode = false;

    public OriginActivity activity;

    public BaseLiveRepository repository;

    public LiveRewardListAdater(boolean selfMode, OriginActivity activity, BaseLiveRepository repository) {
        super(activity);
        this.selfMode = selfMode;
        this.activity = activity;
        this.repository = repository;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveRewardListHolder holder, final int position) {
        // Null entries are skipped, so a recycled row keeps whatever it showed before.
        if (mDatas.get(position) != null) {
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LiveRewardListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LiveRewardListHolder.create(selfMode, activity, repository, mContext, parent);
    }
}
