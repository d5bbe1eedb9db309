/*
 * Adapter for the live Q&A answer list. It creates one LiveAnswerHolder per row and passes each
 * non-null LiveAnswerEntity in mDatas to that holder's bind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.adapter.answer;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity.LiveAnswerEntity;
import net.torrilor.view.BaseListAdapter;

/**
 * 直播互动-互动问答adapter
 */
public class LiveAnswerAdapter extends BaseListAdapter<LiveAnswerEntity, LiveAnswerHolder> {

    public LiveAnswerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveAnswerHolder holder, int position) {
        // Null entries are skipped, so bind never receives null; the holder is left with whatever
        // text it showed before.
        if (mDatas.get(position) != null) {
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LiveAnswerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LiveAnswerHolder.create(mContext, parent);
    }
}
