/*
 * Shows blacklist entries in a RecyclerView and falls back to a single empty-state row when the
 * list is empty. For an empty list, getItemCount reports one row, getItemViewType picks TYPE_EMPTY
 * and onCreateViewHolder inflates the empty layout. Otherwise each entry binds its avatar,
 * nickname and a formatted add date. Tapping an entry's remove button reports its position to the
 * listener set through setRecyclerViewOnItemClickListener and then records the click with
 * ASMProbeHelp. The caller's list is kept by reference, so changes to it appear after a notify
 * call.
 */
package net.torrilor.csdnplus.module.black;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ImageLoader2;

public class CommentBlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_ITEM = 1;

    public List<BlackListBean.DataItemBean> dataList = new ArrayList<>();
    public Context context;

    public OnItemClickListener itemClickListener;

    public OnItemClickChildListener itemChildClickListener;

    /**
     * A null list leaves the field on its own empty ArrayList.
     */
    public CommentBlackListAdapter(Context context, List<BlackListBean.DataItemBean> dataList) {
        this.context = context;
        if (dataList != null) {
            this.dataList = dataList;
        }
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 as a row count so that the single empty-state row is shown; the value happens
        // to equal TYPE_ITEM but is not a view type here.
        if (dataList == null || dataList.size() == 0) return TYPE_ITEM;
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.size() == 0) {
            return TYPE_EMPTY;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holder1 = (ItemViewHolder) holder;
            // Guards positions past the end of the list; the click handler below reports this
            // bound position.
            if (position >= dataList.size()) return;
            BlackListBean.DataItemBean itemBean = dataList.get(position);
            if (itemBean == null) return;
            ImageLoader2.getInstance().loadImage(context, holder1.avatarView, itemBean.getAvatarUrl());
            holder1.nameView.setText(itemBean.getNickname());
            try {
                // Treats createdAt as epoch milliseconds and formats it in the default time zone,
                // so 0 prints as 1970-01-01 under UTC.
                Date d = new Date(itemBean.getCreatedAt());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String s = format.format(d);
                holder1.timeView.setText("添加时间: " + s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new click listener is set on every bind, replacing the one left from the row's
            // previous item.
            holder1.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(v, position);
                    }
                    // Runs even when no item listener is set.
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // 0 is TYPE_EMPTY, so an empty list gets the empty-state layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_conversation_list_empty_black, parent, false);
            return new EmptyViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_set_blacklist, parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * Looks up the four child views by ID once per inflated row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView timeView;
        public RoundTextView removeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.iv_header);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            removeView = itemView.findViewById(R.id.tv_remove);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
    public interface OnItemClickChildListener {
        void onItemClickChildListener(View view, int position);
    }

    /**
     * May be null, in which case remove taps only reach the click probe.
     */
    public void setRecyclerViewOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

}
