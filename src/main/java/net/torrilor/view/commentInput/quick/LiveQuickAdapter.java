/*
 * Shows a list of quick-reply strings, one LiveQuickHolder per row. Each holder gets the click
 * listener passed at construction, so a tapped string reaches that listener.
 */
package net.torrilor.view.commentInput.quick;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.view.BaseListAdapter;

public class LiveQuickAdapter extends BaseListAdapter<String, LiveQuickHolder> {
    public LiveQuickHolder.ItemClickListener itemClickListener;
    public Context context;

    public LiveQuickAdapter(Activity context, LiveQuickHolder.ItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveQuickHolder holder, int position) {
        // Null entries are not bound, so a recycled holder keeps its earlier text and click
        // handler.
        if (null != mDatas.get(position)) {
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LiveQuickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder and layout.
        LiveQuickHolder holder = LiveQuickHolder.create(context, parent, itemClickListener);
        return holder;
    }

}
