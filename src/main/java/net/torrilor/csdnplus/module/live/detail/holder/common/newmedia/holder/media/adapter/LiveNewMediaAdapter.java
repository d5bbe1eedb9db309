/*
 * Adapter for the media strip. It builds one item holder per row and passes each a shared
 * activity, repository and removal listener, so a close click inside a row reaches the owning
 * screen. Row data comes from the base class's mDatas list.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.media.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.view.BaseListAdapter;

public class LiveNewMediaAdapter extends BaseListAdapter<LiveMediaContent, LiveNewMediaItemHolder> {

    public LiveDetailRepository repository;

    public OriginActivity activity;

    public LiveNewMediaItemHolder.ContentRemovedListener listener;

    public LiveNewMediaAdapter(OriginActivity activity, LiveDetailRepository repository, LiveNewMediaItemHolder.ContentRemovedListener listener) {
        super(activity);
        this.activity = activity;
        this.repository = repository;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull LiveNewMediaItemHolder holder, int position) {
        // A null entry is skipped, leaving the row without any image or click listeners.
        LiveMediaContent liveMedia = mDatas.get(position);
        if (liveMedia != null) {
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LiveNewMediaItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LiveNewMediaItemHolder viewHolder = LiveNewMediaItemHolder.create(mContext, parent, activity, repository, listener);
        // Holders are marked not recyclable, so a row's views and listeners are not reused for
        // another item.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

}
