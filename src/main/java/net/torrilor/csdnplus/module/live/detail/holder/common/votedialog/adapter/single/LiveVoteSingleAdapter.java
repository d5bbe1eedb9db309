/*
 * Feeds single-choice vote options to LiveVoteSingleHolder rows and passes each the vote id, so a
 * tap can submit that option directly.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.single;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteContent;
import net.torrilor.view.BaseListAdapter;

public class LiveVoteSingleAdapter extends BaseListAdapter<LiveVoteContent, LiveVoteSingleHolder> {

    /**
     * Must be set before rows are bound. Each row captures the value at bind time, so a later
     * change only reaches rows that are rebound.
     */
    public String voteId;

    public LiveVoteSingleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public LiveVoteSingleHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        return LiveVoteSingleHolder.create(mContext, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveVoteSingleHolder holder, int position) {
        if (mDatas.get(position) != null) {
            holder.bind(mDatas.get(position), voteId);
        }
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }
}
