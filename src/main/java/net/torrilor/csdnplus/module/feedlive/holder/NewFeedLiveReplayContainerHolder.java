/*
 * Lays out up to two replay cards side by side in one feed row. bind clears the row, then handles
 * each replay entry that is present, first entry then second. For each one it creates a fresh
 * NewFeedLiveReplayHolder inside this row's view, binds it and adds its view.
 */
package net.torrilor.csdnplus.module.feedlive.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveEntity;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveHolderEntity;

public class NewFeedLiveReplayContainerHolder extends RecyclerView.ViewHolder {
    public Context context;

    public NewFeedLiveReplayContainerHolder(@NonNull View itemView, Context context) {
        super(itemView);
        // context is kept for creating the child holders; ButterKnife is called although no fields
        // here are annotated.
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public static NewFeedLiveReplayContainerHolder create(
            Context context,
            ViewGroup parent) {
        //1 加载布局
        View v = LayoutInflater.from(context).inflate(
                R.layout.item_new_feed_live_replay_container, parent, false);
        //2 实例化viewHolder
        NewFeedLiveReplayContainerHolder holder = new NewFeedLiveReplayContainerHolder(v, context);

        return holder;
    }

    public void bind(NewFeedLiveHolderEntity holderData, int listIndex) {
        if (holderData == null) {
            return;
        }
        //数据赋值
        ((LinearLayout) itemView).removeAllViews();

        if (holderData.getReplayData1() != null) {
            NewFeedLiveEntity replayData = holderData.getReplayData1();
            // Passing itemView as the parent gives the inflated card LinearLayout layout params,
            // which applyItemLayout casts; true selects the wider 16 dp start margin for the first
            // card.
            NewFeedLiveReplayHolder replayHolder = NewFeedLiveReplayHolder.create(true, context, (ViewGroup) itemView);
            replayHolder.bind(replayData, listIndex);
            ((LinearLayout) itemView).addView(replayHolder.itemView);
        }

        // The second entry always gets the 8 dp start margin, even when the first entry is absent.
        if (holderData.getReplayData2() != null) {
            NewFeedLiveEntity replayData = holderData.getReplayData2();
            NewFeedLiveReplayHolder replayHolder = NewFeedLiveReplayHolder.create(false, context, (ViewGroup) itemView);
            // Both cards get the row's listIndex, so their click reports carry the same position.
            replayHolder.bind(replayData, listIndex);
            ((LinearLayout) itemView).addView(replayHolder.itemView);
        }
    }
}
