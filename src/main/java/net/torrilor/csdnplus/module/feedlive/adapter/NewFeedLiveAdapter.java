/*
 * Feeds a RecyclerView with a mixed list of live-feed rows held in the inherited mDatas list. Each
 * NewFeedLiveHolderEntity's type is returned as the view type. onCreateViewHolder maps that type
 * to one of six holder classes, and onBindViewHolder reads it again to decide what each holder
 * gets: the whole entity, its liveData with the position, or the entity with the position. Before
 * reporting the count, getItemCount writes each row's index into the live and replay data it
 * carries, so those objects know their row while bound.
 */
package net.torrilor.csdnplus.module.feedlive.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.dataviews.feed.adapter.EmptyHolder;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveHolderEntity;
import net.torrilor.csdnplus.module.feedlive.holder.NewFeedLiveGroupTitleHolder;
import net.torrilor.csdnplus.module.feedlive.holder.NewFeedLiveOngoingHolder;
import net.torrilor.csdnplus.module.feedlive.holder.NewFeedLiveOpenButtonHolder;
import net.torrilor.csdnplus.module.feedlive.holder.NewFeedLiveReplayContainerHolder;
import net.torrilor.csdnplus.module.feedlive.holder.NewFeedLiveReserveHolder;
import net.torrilor.csdnplus.module.feedlive.holder.NewFeedLiveSimpleReserveHolder;
import net.torrilor.view.BaseListAdapter;

public class NewFeedLiveAdapter extends BaseListAdapter<NewFeedLiveHolderEntity, RecyclerView.ViewHolder> {
    /**
     * Kept so the group-title holder can be built from the Activity itself, while the other
     * holders are built from the inherited mContext.
     */
    public Activity activity;

    public NewFeedLiveAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * RecyclerView asks for the count when it lays out and when it handles changes, so the indices
     * written here follow the current order of mDatas. For example, after a row is inserted at 0,
     * the row that was at 0 gets pos 1 on the next call. A replay row writes the same index into
     * both of its replay entries.
     */
    @Override
    public int getItemCount() {
        // Stamp each item's list position onto its live and replay data
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                NewFeedLiveHolderEntity entity = mDatas.get(i);
                if (entity.getLiveData() != null)
                    entity.getLiveData().setPos(i);
                if (entity.getReplayData1() != null)
                    entity.getReplayData1().setPos(i);

                if (entity.getReplayData2() != null)
                    entity.getReplayData2().setPos(i);
            }
        }
        return super.getItemCount();
    }


    @Override
    public int getItemViewType(int position) {
        // A missing list or an out-of-range position gives 0. That matches none of the type
        // constants (42301 to 42306), so onCreateViewHolder falls back to EmptyHolder.
        if (mDatas != null && mDatas.size() > position) {
            return mDatas.get(position).getType();
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mDatas != null) {
            NewFeedLiveHolderEntity entity = mDatas.get(position);
            // The switch reads the entity's type rather than the holder's view type. The
            // instanceof checks keep a mismatched holder, such as an EmptyHolder, from being cast,
            // and a row whose liveData is null is left unbound. Types outside the six constants
            // bind nothing.
            switch (entity.getType()) {
                case NewFeedLiveHolderEntity.TYPE_GROUP_TITLE:
                    if (holder instanceof NewFeedLiveGroupTitleHolder)
                        ((NewFeedLiveGroupTitleHolder) holder).bind(entity);
                    break;
                case NewFeedLiveHolderEntity.TYPE_LIVE_ONGOING:
                    if (holder instanceof NewFeedLiveOngoingHolder && entity.getLiveData() != null)
                        ((NewFeedLiveOngoingHolder) holder).bind(entity.getLiveData(), position);
                    break;
                case NewFeedLiveHolderEntity.TYPE_LIVE_RESERVE:
                    if (holder instanceof NewFeedLiveReserveHolder && entity.getLiveData() != null)
                        ((NewFeedLiveReserveHolder) holder).bind(entity.getLiveData(), position);
                    break;

                case NewFeedLiveHolderEntity.TYPE_LIVE_SIMPLE_RESERVE:
                    if (holder instanceof NewFeedLiveSimpleReserveHolder && entity.getLiveData() != null)
                        ((NewFeedLiveSimpleReserveHolder) holder).bind(entity.getLiveData(), position);
                    break;
                case NewFeedLiveHolderEntity.TYPE_LIVE_REPLAY:
                    // The replay holder takes the whole entity because a replay row carries two
                    // entries, replayData1 and replayData2.
                    if (holder instanceof NewFeedLiveReplayContainerHolder) {
                        ((NewFeedLiveReplayContainerHolder) holder).bind(entity, position);
                    }
                    break;

                case NewFeedLiveHolderEntity.TYPE_OPEN_BUTTON:
                    if (holder instanceof NewFeedLiveOpenButtonHolder)
                        ((NewFeedLiveOpenButtonHolder) holder).bind(entity);
                    break;
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type not listed, including the 0 from getItemViewType, yields an EmptyHolder,
        // so this method never returns null.
        switch (viewType) {
            case NewFeedLiveHolderEntity.TYPE_GROUP_TITLE:
                return NewFeedLiveGroupTitleHolder.create(activity, parent);
            case NewFeedLiveHolderEntity.TYPE_LIVE_ONGOING:
                return NewFeedLiveOngoingHolder.create(mContext, parent);
            case NewFeedLiveHolderEntity.TYPE_LIVE_RESERVE:
                return NewFeedLiveReserveHolder.create(mContext, parent);
            case NewFeedLiveHolderEntity.TYPE_LIVE_SIMPLE_RESERVE:
                return NewFeedLiveSimpleReserveHolder.create(mContext, parent);
            case NewFeedLiveHolderEntity.TYPE_LIVE_REPLAY:
                return NewFeedLiveReplayContainerHolder.create(mContext, parent);
            case NewFeedLiveHolderEntity.TYPE_OPEN_BUTTON:
                return NewFeedLiveOpenButtonHolder.create(mContext, parent);
        }
        return new EmptyHolder(parent);
    }
}
