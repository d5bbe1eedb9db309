/*
 * Turns a list of quick-reply strings into rows of a RecyclerView. Each row is a LiveQuickHolder
 * built with the activity, repository and click callback given to this adapter. A tap on any row
 * sends that row's string through the shared repository and then notifies that one callback.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.quick;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.dataviews.feed.adapter.BaseListAdapter;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * 快捷回复 列表
 */
public class LiveQuickAdapter  extends BaseListAdapter<String, LiveQuickHolder> {

    private Activity activity;
    private LiveDetailRepository repository;
    private LiveQuickHolder.OnItemClickListener onItemClick;

    public LiveQuickAdapter(Activity activity, LiveDetailRepository repository, LiveQuickHolder.OnItemClickListener onItemClick) {
        super(activity);
        this.activity = activity;
        this.repository = repository;
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveQuickHolder holder, int position) {
        // Null entries are skipped, so a recycled holder keeps its previous text and click
        // listener.
        if (items.get(position) != null) {
            holder.bindData(items.get(position));
        }
    }

    @NonNull
    @Override
    public LiveQuickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LiveQuickHolder.create(this.activity, this.repository, parent, this.onItemClick);
    }
}
