/*
 * Adapter for the chat blacklist. When its list is empty it shows a single empty-state row.
 * Otherwise it shows one row per entry with the avatar, nickname and update time. A tap on a row's
 * remove button passes the view and its position to the listener set through
 * setRecyclerViewOnItemClickListener. The activity replaces mDatas directly and then calls
 * notifyDataSetChanged.
 */
package net.torrilor.csdnplus.module.im.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.im.setting.bean.BlackListItem;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ImageLoader2;

public class BlackListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types: 1 for a blocked-user row, 0 for the single empty-state placeholder.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_EMPTY = 0;

    private RecyclerViewOnItemClickListener onItemClickListener;//点击回调。
    private RecyclerViewOnChildItemClickListener onItemChildClickListener;//点击回调。

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int pos);
    }

    public interface RecyclerViewOnChildItemClickListener {
        void onItemClickChildListener(View view, int pos);
    }

    private Context mContext;

    /**
     * Package-visible so the owning activity can swap in a new list after each page loads.
     */
    List<BlackListItem> mDatas;


    /**
     * A null list is replaced by an empty one, so later size checks never see null.
     */
    public BlackListAdapter2(Context context, List<BlackListItem> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
    }

    /**
     * An empty list still reports one row, which holds the placeholder. For example, 0 entries
     * give 1 row and 3 entries give 3 rows.
     */
    @Override
    public int getItemCount() {
        if (mDatas.size() == 0) {
            return 1;
        } else {
            return mDatas.size();
        }
    }

    /**
     * The type depends only on whether the whole list is empty, not on the position, so either
     * every row is the placeholder or none is.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDatas.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Empty-state holders have nothing to bind and are skipped.
        if (holder instanceof ListHolder) {
            ListHolder listHolder = (ListHolder) holder;
            // Returns quietly when the position is beyond the current list size.
            if (position >= mDatas.size()) {
                // 数据越界
                return;
            }

            BlackListItem data = mDatas.get(position);
            if (data == null) {
                return;
            }

            // 在这里做一些列表页每项的赋值操作---start---
            ImageLoader2.getInstance().loadImage(mContext, listHolder.headIconIv, data.getAvatar());
            listHolder.tv_name.setText(data.getNickname());
            listHolder.tv_time.setText(data.getUpdateTime());

            // 在这里做一些列表页每项的赋值操作---end---
            listHolder.tv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(view, position);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty type inflates the empty-state layout, and every other type inflates the
        // blacklist row layout.
        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_conversation_list_empty_black, parent, false);
            return new EmptyHolder(emptyView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_set_blacklist, parent, false);
        return new ListHolder(view);
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        View root;
        CircleImageView headIconIv;
        TextView tv_name;

        TextView tv_time;

        RoundTextView tv_remove;

        public ListHolder(View view) {
            super(view);
            this.root = view;
            // The avatar view needs an explicit cast to CircleImageView, while the other views
            // rely on findViewById's generic return type.
            headIconIv = (CircleImageView) view.findViewById(R.id.iv_header);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_remove = view.findViewById(R.id.tv_remove);
        }
    }

    /**
     * 点击处理监听器
     */
    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
