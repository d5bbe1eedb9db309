/*
 * Adapter for the recommendation list. It creates each row with the click listener supplied at
 * construction and binds rows from the inherited mDatas.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.entity.ShortViewRecommendBean;
import net.torrilor.view.BaseListAdapter;

public class ShortVideoRecommendAdapter extends BaseListAdapter<ShortViewRecommendBean, ShortVideoRecommendListHolder> {

    public ShortVideoRecommendListHolder.ItemClickListener listener;

    public ShortVideoRecommendAdapter(Context mContext, ShortVideoRecommendListHolder.ItemClickListener listener) {
        super(mContext);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ShortVideoRecommendListHolder holder, int position) {
        // Null entries are skipped, and a recycled row then keeps the content of its previous
        // item.
        if (mDatas.get(position) != null) {
            // The adapter position is written into the bean on every bind; the row's click
            // tracking reads it back as list_index.
            mDatas.get(position).setPos(position);
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public ShortVideoRecommendListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ShortVideoRecommendListHolder.create(mContext, parent, listener);
    }
}
