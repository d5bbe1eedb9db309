/*
 * Turns a list of feed entries into rows for a RecyclerView, picking a row kind from each entry's
 * numeric type. getItemViewType maps the entry type to one of four view-type constants,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder hands the entry to it. Any
 * view type outside the four constants gets an empty placeholder row that is never bound to data.
 */
package net.torrilor.csdnplus.module.singlevideolist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedCourseHolder;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedEmptyHolder;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedLiveHolder;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedOrderLiveHolder;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedVideoHolder;
import net.torrilor.view.BaseListAdapter;

public class FeedVideoAdapter extends BaseListAdapter<FeedVideoBean, RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_LIVE = 1011;
    public static final int VIEW_TYPE_VIDEO = 1012;
    public static final int VIEW_TYPE_ORDER_LIVE = 1013;
    public static final int VIEW_TYPE_COURSE = 1014;

    /**
     * Read only when an order-live holder is created, so a later change affects only rows created
     * after it.
     */
    public boolean orderLiveEnabled;

    public FeedVideoAdapter(Context context, List<FeedVideoBean> data, boolean orderLiveEnabled) {
        super(context);
        // The caller's list is kept by reference, so later changes to it show up here once the
        // adapter is notified.
        this.mDatas = data;
        this.orderLiveEnabled = orderLiveEnabled;
    }


    @Override
    public int getItemViewType(int position) {
        // For example, an entry of type 3 maps to VIEW_TYPE_VIDEO (1012) and gets a
        // FeedVideoHolder; type 1 maps to VIEW_TYPE_ORDER_LIVE (1013).
        int type = mDatas.get(position).getType();
        if (type == 2) {
            return VIEW_TYPE_LIVE;
        } else if (type == 3) {
            return VIEW_TYPE_VIDEO;
        } else if (type == 1) {
            return VIEW_TYPE_ORDER_LIVE;
        } else if (type == 4) {
            return VIEW_TYPE_COURSE;
        }
        // Any other entry type falls back to the base adapter's view type, which then reaches the
        // default branch in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mDatas == null) {
            return;
        }
        FeedVideoBean bean = mDatas.get(position);
        // The entry is modified on every bind, before its holder sees it.
        bean.set_from(2);

        // Each check is independent; a FeedEmptyHolder matches none of them, so its row gets no
        // data.
        if (holder instanceof FeedLiveHolder) {
            ((FeedLiveHolder) holder).bind(bean, position);
        }

        if (holder instanceof FeedVideoHolder) {
            ((FeedVideoHolder) holder).bind(bean, position);
        }

        if (holder instanceof FeedOrderLiveHolder) {
            ((FeedOrderLiveHolder) holder).bind(bean, position);
        }

        if (holder instanceof FeedCourseHolder) {
            ((FeedCourseHolder) holder).bind(bean, position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LIVE:
                return FeedLiveHolder.create(mContext, parent, false);
            case VIEW_TYPE_VIDEO:
                return FeedVideoHolder.create(mContext, parent, false);
            case VIEW_TYPE_ORDER_LIVE:
                return FeedOrderLiveHolder.create(mContext, parent, false, orderLiveEnabled);
            case VIEW_TYPE_COURSE:
                return FeedCourseHolder.create(mContext, parent, false);
            default:
                // Unknown view types still get a row, inflated from the empty layout, so the list
                // keeps its item count.
                return new FeedEmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.view_live_empty, parent, false));
        }
    }


}
