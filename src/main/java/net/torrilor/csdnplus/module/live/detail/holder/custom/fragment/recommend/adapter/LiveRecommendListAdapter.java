/*
 * Adapter for the recommend grid. It creates LiveRecommendListHolder cards and binds each non-null
 * list item to one.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend.entity.LiveRelativeBean;
import net.torrilor.view.BaseListAdapter;

public class LiveRecommendListAdapter extends BaseListAdapter<LiveRelativeBean, LiveRecommendListHolder> {
    /**
     * Kept as an Activity because the holders use it to load images and to start activities.
     */
    public Activity activity;

    public LiveRecommendListAdapter(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveRecommendListHolder holder, int position) {
        // Null entries are skipped, so bind only ever gets a non-null item from here.
        if (mDatas.get(position) != null) {
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LiveRecommendListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LiveRecommendListHolder.create(activity, parent);
    }
}
