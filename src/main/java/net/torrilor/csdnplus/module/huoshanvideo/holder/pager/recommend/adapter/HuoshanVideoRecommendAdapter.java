/*
 * Turns a list of HsVideoItem into rows made by HuoshanVideoRecommendListHolder.create, and every
 * row gets the listener given to the constructor. Binding writes the row position into the item's
 * extend before the row reads it, so the row's click parameters carry its list index.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.recommend.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.bean.HsVideoItem;
import net.torrilor.csdnplus.dataviews.feed.adapter.BaseListAdapter;

public class HuoshanVideoRecommendAdapter extends BaseListAdapter<HsVideoItem, HuoshanVideoRecommendListHolder> {

    private HuoshanVideoRecommendListHolder.OnItemClickListener itemClickListener;

    public HuoshanVideoRecommendAdapter(Context context, HuoshanVideoRecommendListHolder.OnItemClickListener listener) {
        super(context);
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public HuoshanVideoRecommendListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return HuoshanVideoRecommendListHolder.create(context, parent, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HuoshanVideoRecommendListHolder holder, int position) {
        // Null items are skipped, so the row keeps its earlier content. An item whose extend is
        // null is still bound, but no position is stored for it.
        if (items.get(position) != null) {
            if (items.get(position).extend != null) {
                items.get(position).extend.setPos(position);
            }
            holder.bind(items.get(position));
        }
    }
}
