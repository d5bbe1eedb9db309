/*
 * Backs a mixed activity feed whose items are MixEvent objects. Each item whose merge array is
 * non-empty is drawn as a collapsed fold row, and every other item is drawn by HomeMixHolder. The
 * fold holder is an inner class, so it reads and edits the adapter's items list directly. Tapping
 * a fold row swaps it in place for its merged events and redraws the whole list, so each fold
 * expands once and cannot collapse again.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.bean.gw.MixEvent;
import net.torrilor.roundview.CircleImageView;

import unnamed.SameIdInjector;
import unnamed.ImageLoader;

/**
 * 动态合并页面adapter
 *
 */
public class HomeMixAdapter extends BaseListAdapter<MixEvent, RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to choose
     * between the normal row and the fold row.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOLD = 1;
    private String sourceName;

    public HomeMixAdapter(Context context, String tabName) {
        super(context);
        this.sourceName = tabName;
    }

    /**
     * Picks the view type from the event's merge array. An event with merge of length 3 gives
     * TYPE_FOLD, while a null or empty merge gives TYPE_NORMAL. A position past the end of items
     * also falls back to TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > position) {
            //根据要不要折叠判断类型
            MixEvent event = items.get(position);

            if (event.merge != null && event.merge.length > 0) {
                return TYPE_FOLD;
            }
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOLD) {
            return new HomeMixFoldHolder(parent);
        }
        // Normal rows receive this adapter so that the holder keeps a reference to it.
        return new HomeMixHolder(parent, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Skips binding when the holder's adapter position is at or past the list size, for
        // example after items has just been shortened.
        if (holder.getAdapterPosition() >= items.size()) {
            return;
        }
        MixEvent event = items.get(position);
        if (event == null) return;

        if (holder instanceof HomeMixHolder) {
            ((HomeMixHolder) holder).bind(event);
        } else if (holder instanceof HomeMixFoldHolder) {
            ((HomeMixFoldHolder) holder).bind(event);
        }
    }


    @Override
    public void setItems(List<MixEvent> items) {
        super.setItems(items);
    }

    @NBSInstrumented
    public class HomeMixFoldHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectSameId(R.class)
        public TextView nicknameView;
        @InjectSameId(R.class)
        public CircleImageView imgHead;
        MixEvent event;

        /**
         * The whole row is the expand target, while the avatar tap reaches img_head through the
         * injector's annotation binding.
         */
        public HomeMixFoldHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_mix_fold, parent, false));
            new SameIdInjector().inject(this, itemView);

            itemView.setOnClickListener(this);
        }

        /**
         * Sends event.author as the username extra, together with the nickname and avatar. Any
         * exception, such as a null event before bind has run, is printed and the navigation is
         * dropped.
         */
        @OnClickSameId(R.class)
        public void img_head() {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("username", event.author);
                bundle.putString("nickname", event.nickName);
                bundle.putString("avatar", event.avatarUrl);
                Intent intent = new Intent(imgHead.getContext(), PersonalCenterActivity.class);
                intent.putExtras(bundle);
                itemView.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void bind(MixEvent event) {
            this.event = event;
            nicknameView.setText(event.nickName);
            // Appends the folded count after the nickname. With three merged events the row reads
            // the nickname followed by "还有3条动态被折叠".
            nicknameView.append(String.format("还有%d条动态被折叠", event.merge.length));
            ImageLoader.getInstance().loadAvatar(itemView.getContext(), imgHead, event.avatarUrl);
        }

        /**
         * Expands the fold in place. If the fold event sits at index 5 and has a merge of length
         * 3, it is removed and merge[0..2] are inserted at indices 5, 6 and 7, which pushes later
         * items down by 2. notifyDataSetChanged then rebinds every row.
         */
        @Override
        public void onClick(View v) {
            int index = items.indexOf(event);
            items.remove(event);
            for (int i = 0; i < event.merge.length; i++) {
                items.add(index + i, event.merge[i]);
            }
            notifyDataSetChanged();
        }
    }
}
