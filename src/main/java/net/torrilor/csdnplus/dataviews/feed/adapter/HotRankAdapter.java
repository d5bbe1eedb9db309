/*
 * Adapter for hot-rank entries that picks one of two row layouts for each item. getItemViewType
 * returns VIEW_TYPE_IMAGE only when an entry's image flag is non-null and true. Every other case
 * returns VIEW_TYPE_TEXT, including null entries. onCreateViewHolder inflates the image layout,
 * passing sourceTag, for VIEW_TYPE_IMAGE and the plain layout for any other type. onBindViewHolder
 * hands the entry and its position to whichever holder was created.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.view.BaseListAdapter;

public class HotRankAdapter extends BaseListAdapter<HotRankBean, RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_IMAGE = 0;
    public static final int VIEW_TYPE_TEXT = 1;
    public static final int VIEW_TYPE_EXTRA = 2;

    public String sourceTag;

    public HotRankAdapter(Context context, String sourceTag) {
        super(context);
        this.sourceTag = sourceTag;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.get(position) != null) {
            HotRankBean hotRankIndentBean = mDatas.get(position);
            // getImg returns a Boolean, so it is null-checked before unboxing, which would
            // otherwise throw NullPointerException.
            if (mDatas.get(position).getImg() != null
                    && mDatas.get(position).getImg()) {
                return VIEW_TYPE_IMAGE;
            } else {
                return VIEW_TYPE_TEXT;
            }
        } else {
            return VIEW_TYPE_TEXT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The two checks are independent, so the holder's class alone decides which bind method
        // receives the entry.
        if (viewHolder instanceof HotRankViewHolder){
            ((HotRankViewHolder) viewHolder).bindData(mDatas.get(i), i);
        }
        if (viewHolder instanceof HotRankViewImageHolder){
            ((HotRankViewImageHolder) viewHolder).bind(mDatas.get(i),i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == VIEW_TYPE_IMAGE) {
            return new HotRankViewImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_list_imgs, viewGroup, false), sourceTag);
        } else {
            return new HotRankViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_list_v3, viewGroup, false));
        }
    }
}
