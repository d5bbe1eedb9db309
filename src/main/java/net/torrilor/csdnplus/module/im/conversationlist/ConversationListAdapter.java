/*
 * Adapts a list of ConversationBean records to a RecyclerView. When the list has no entries it
 * shows one placeholder row from the empty layout; otherwise it shows one conversation row per
 * bean. onCreateViewHolder picks the layout by view type and makes this adapter the click and
 * long-click listener of each conversation row. onBindViewHolder fills the row and stores its
 * position in the root view's tag. onClick and onLongClick read that tag back and pass the view
 * and position to the listeners set through the two setters.
 */
package net.torrilor.csdnplus.module.im.conversationlist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.roundview.RoundView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ImageLoader;

/**
 * 自定义RecyclerViewAdapter适配器
 */
@NBSInstrumented
public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * View type used for every position while mDatas is empty; onBindViewHolder binds nothing into
     * it.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    /**
     * Both listeners stay null until their setters run; while null, clicks are only tracked and
     * long clicks report false.
     */
    private RecyclerViewOnItemClickListener onItemClickListener;
    private RecyclerViewOnItemLongClickListener onItemLongClickListener;
    /**
     * Never null after construction, because the constructor swaps a null argument for a new empty
     * list; a non-null list is kept by reference, so later changes to it show up on the next count
     * and bind.
     */
    public List<ConversationBean> mDatas;
    private Context mContext;

    public ConversationListAdapter(Context context, List<ConversationBean> mList) {
        this.mContext = context;
        this.mDatas = mList;
        if (mList == null) {
            this.mDatas = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder row can appear; for example, 0
        // beans give a count of 1 and 3 beans give 3.
        if (mDatas.size() == 0) {
            return 1;
        }
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the whole list is empty, not on the position, so the
        // list shows either the single placeholder or only conversation rows.
        if (mDatas.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseholder, int position) {

        // EmptyHolder rows skip this block entirely, since the placeholder has nothing to fill.
        if (baseholder instanceof ListHolder) {

            ListHolder holder = (ListHolder) baseholder;

            // Guards against a position at or beyond the current list size, which would otherwise
            // make get throw.
            if(position >= mDatas.size()){
                return;
            }

            ConversationBean bean = mDatas.get(position);
            if (bean == null) {
                return;
            }
            // 判断置顶
            if (bean.getSetTop() == 1) {
                // The background depends on the pinned flag (setTop equal to 1) and the global
                // day/night flag. Each of the four cases sets a color explicitly, so a recycled
                // row never keeps the previous bean's background.
                if (CSDNApp.isDayMode) {
                    holder.rl_back.setBackgroundColor(Color.parseColor("#fff7f7fc"));
                } else {
                    holder.rl_back.setBackgroundColor(Color.parseColor("#ff1C1C1F"));
                }
            } else {
                if (CSDNApp.isDayMode) {
                    holder.rl_back.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    holder.rl_back.setBackgroundColor(Color.parseColor("#ff222226"));
                }
            }
            ImageLoader.getInstance().loadImage(mContext, holder.headIconIv, bean.getAvater());
            holder.nickNameTv.setText(bean.getChatName());
            // The tag holds the position at bind time, and onClick and onLongClick cast it back to
            // int, so it must be set on every bind.
            holder.root.setTag(position);

            //时间
            String time = CSDNUtils.formatTime(bean.getLastTime());
            holder.lastMsgTimeTv.setText(time);

            // A null or empty message clears the view, so a recycled row does not keep old text;
            // non-empty text is trimmed first.
            if (!TextUtils.isEmpty(bean.getLastMsg())) {
                String message = bean.getLastMsg().trim();
                holder.lastMsgTv.setContent(message);
            } else {
                holder.lastMsgTv.setContent("");
            }
            // There are three unread states: the number is shown when digitalShow is 1, only the
            // small dot view when it is 0, and neither when there are no unread messages or
            // digitalShow has another value. For example, 5 unread with digitalShow 0 shows only
            // unReadNumTvSmall.
            if (bean.getUnreadCount() > 0 && bean.getDigitalShow() == 1) {
                holder.unReadNumTv.setText(bean.getUnreadCount() + "");
                holder.unReadNumTv.setVisibility(View.VISIBLE);
                holder.unReadNumTvSmall.setVisibility(View.INVISIBLE);
            } else if (bean.getUnreadCount() > 0 && bean.getDigitalShow() == 0) {
                holder.unReadNumTv.setVisibility(View.INVISIBLE);
                holder.unReadNumTvSmall.setVisibility(View.VISIBLE);
            } else {
                holder.unReadNumTv.setVisibility(View.INVISIBLE);
                holder.unReadNumTvSmall.setVisibility(View.INVISIBLE);
            }

            if (bean.getOfficial()) {
                holder.tv_relation.setVisibility(View.VISIBLE);
            } else {
                holder.tv_relation.setVisibility(View.GONE);
            }

            // When digitalShow is 0 the no-disturb icon shows and ic_getyou is hidden whatever
            // hasReplied holds; otherwise ic_getyou shows only when hasReplied is 1.
            if (bean.getDigitalShow() == 0) {
                holder.ic_no_disturb.setVisibility(View.VISIBLE);
                // 正在聊得人为免打扰，那么hasReplied都不显示
                holder.ic_getyou.setVisibility(View.GONE);
            } else {
                holder.ic_no_disturb.setVisibility(View.GONE);
                if (bean.getHasReplied() == 1) {
                    holder.ic_getyou.setVisibility(View.VISIBLE);
                } else {
                    holder.ic_getyou.setVisibility(View.GONE);
                }
            }

            // When getIdentityIcon is null or empty the flag view is hidden, so a recycled row
            // does not show another bean's badge.
            if (!TextUtils.isEmpty(bean.getIdentityIcon())) {
                holder.iv_flag.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(mContext, bean.getIdentityIcon(), holder.iv_flag);
            } else {
                holder.iv_flag.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 触发监听回调
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the listener callback. The cast relies on the Integer
        // tag set in onBindViewHolder, and only conversation rows get this listener.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(v, (int) v.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable e) {
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The placeholder row gets no click listeners, so onClick and onLongClick only see
        // conversation rows, whose tags hold a position.
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_conversation_list_empty, parent, false);
            return new EmptyHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_list, parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new ListHolder(view);
    }


    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        // Without a registered listener the long click is reported as not handled.
        boolean z = false;
        if (onItemLongClickListener != null) {
            z = onItemLongClickListener.onItemLongClickListener(v, (int) v.getTag());
        }
        NBSActionInstrumentation.onLongClickEventExit();
        return z;
    }

    public void setOnItemLongClickListener(RecyclerViewOnItemLongClickListener recyclerViewOnItemLongClickListener) {
        this.onItemLongClickListener = recyclerViewOnItemLongClickListener;
    }

    //对外开放方式（对外输出）
    public interface RecyclerViewOnItemLongClickListener {
        boolean onItemLongClickListener(View v, int position);
    }

    /**
     * 点击事件
     */
    public interface RecyclerViewOnItemClickListener {
        /**
         * 单击事件回调
         *
         * @param view
         */
        void onItemClickListener(View view, int position);
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ListHolder extends RecyclerView.ViewHolder {
        public View root;
        public RelativeLayout rl_back;
        public CircleImageView headIconIv;
        public RoundTextView unReadNumTv;
        public RoundView unReadNumTvSmall;
        public TextView nickNameTv;
        public CSDNTextView lastMsgTv;
        public TextView lastMsgTimeTv;
        public TextView tv_relation;
        public ImageView ic_no_disturb;
        public ImageView ic_getyou;
        public ImageView iv_flag;

        /**
         * Each child view is looked up once per holder, so binding does no view searches. An id
         * missing from item_conversation_list leaves its field null, because findViewById returns
         * null.
         */
        public ListHolder(View itemView) {
            super(itemView);
            root = itemView;
            rl_back = itemView.findViewById(R.id.rl_back);
            headIconIv = itemView.findViewById(R.id.iv_im_conversation_list_icon);
            unReadNumTv = itemView.findViewById(R.id.tv_conversation_list_nums);
            unReadNumTvSmall = itemView.findViewById(R.id.tv_conversation_list_nums_small);
            nickNameTv = itemView.findViewById(R.id.tv_nick_name);
            lastMsgTv = itemView.findViewById(R.id.tv_last_msg);
            lastMsgTimeTv = itemView.findViewById(R.id.tv_last_msg_time);
            tv_relation = itemView.findViewById(R.id.tv_relation);
            ic_no_disturb = itemView.findViewById(R.id.ic_no_disturb);
            iv_flag = itemView.findViewById(R.id.iv_flag);
            ic_getyou = itemView.findViewById(R.id.ic_getyou);
        }
    }

    /**
     * Holder for the placeholder layout; it keeps no child views because nothing is bound into it.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
