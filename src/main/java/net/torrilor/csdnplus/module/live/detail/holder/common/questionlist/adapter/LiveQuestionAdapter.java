/*
 * Feeds question entities into the panel's list, creating one question row holder per item and
 * binding each non-null entity to its row.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity.LiveQuestionEntity;
import net.torrilor.view.BaseListAdapter;

public class LiveQuestionAdapter extends BaseListAdapter<LiveQuestionEntity, LiveQuestionHolder> {

    public LiveQuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveQuestionHolder holder, int position) {
        // A null entry at a position is skipped, so a reused row keeps whatever it showed before.
        if (mDatas.get(position) != null) {
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LiveQuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LiveQuestionHolder.create(mContext, parent);
    }
}
