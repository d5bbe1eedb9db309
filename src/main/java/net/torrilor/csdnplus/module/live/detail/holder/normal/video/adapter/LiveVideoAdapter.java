/*
 * Fills the video list from the data kept by BaseListAdapter, with one LiveVideoHolder per entry.
 * The horizontal flag and orientation string are passed unchanged to LiveVideoHolder.create, which
 * uses them to pick the row layout and margin.
 */
package net.torrilor.csdnplus.module.live.detail.holder.normal.video.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.detail.holder.normal.video.entity.LiveVideoEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.view.BaseListAdapter;

public class LiveVideoAdapter extends BaseListAdapter<LiveVideoEntity, LiveVideoHolder> {
    public boolean horizontal;

    public OriginActivity activity;
    public LiveDetailRepository repository;

    public String orientation;

    public LiveVideoAdapter(boolean horizontal, String orientation, OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.horizontal = horizontal;
        this.orientation = orientation;
        this.activity = activity;
        this.repository = repository;
    }


    @Override
    public void onBindViewHolder(@NonNull LiveVideoHolder holder, int position) {
        // A null entry is skipped, so a recycled row keeps whatever it showed for its previous
        // item.
        if (mDatas.get(position) != null) {
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LiveVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each created row also gets the activity and repository, which it needs for reporting
        // clicks and opening a video.
        return LiveVideoHolder.create(horizontal, orientation, activity, repository, parent);
    }
}
