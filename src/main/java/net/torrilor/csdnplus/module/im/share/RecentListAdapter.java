/*
 * Shows each ConversationBean as a row with its avatar and chat name, working on the list it
 * receives by reference rather than a copy. Row taps reach the adapter itself, which reads the
 * row's position from the tag set in onBindViewHolder and passes it to the optional click or
 * long-click listener. Avatar taps open the conversation's profile page instead. A null list is
 * swapped for a new empty one, which is then no longer shared with the caller.
 */
package net.torrilor.csdnplus.module.im.share;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.roundview.CircleImageView;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;

public class RecentListAdapter extends RecyclerView.Adapter<RecentListAdapter.ListHolder>
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Used for Glide and cast to Activity when an avatar is tapped, so it must be an Activity
     * context.
     */
    private Context mContext;

    List<ConversationBean> mDatas;
    private RecyclerViewOnItemClickListener onItemClickListener;
    private RecyclerViewOnItemLongClickListener onItemLongClickListener;

    public RecentListAdapter(Context context, List<ConversationBean> list) {
        this.mContext = context;
        mDatas = list;
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();

    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // Unboxes the Integer tag set in onBindViewHolder; it is the position at the last
            // bind, not RecyclerView's current adapter position.
            onItemClickListener.onItemClickListener(view, (int) view.getTag());
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @Override
    public boolean onLongClick(View view) {
        // Without a listener the long click is not consumed and false is returned.
        return onItemLongClickListener != null && onItemLongClickListener.onItemLongClickListener(view, (int) view.getTag());
    }

    public void setOnItemLongClickListener(RecyclerViewOnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface RecyclerViewOnItemLongClickListener {

        //RecyclerView的Item长点击事件
        public boolean onItemLongClickListener(View view, int i);
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder listHolder, int i) {
        // A position past the list end or a null entry returns early, leaving the recycled row
        // with its previous contents and tag.
        if(i>=mDatas.size()){
            return;
        }
        ConversationBean imConversationEntity = mDatas.get(i);
        if (imConversationEntity == null) {
            return;
        }

        Glide.with(mContext).load(ImageLoader2.getInstance().buildUrl(imConversationEntity.getAvater())).into(listHolder.iv_head);
        // A fresh listener is set on each bind so the profile path uses this row's fromId; an
        // avatar tap is handled by the avatar view and does not reach the row's onClick.
        listHolder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeepLinkRouter.openPath((Activity) mContext, "/me?username=" + imConversationEntity.getFromId(),null);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        listHolder.tv_name.setText(imConversationEntity.getChatName());
        // The follow button from the shared row layout is always hidden on this screen.
        listHolder.followNew.setVisibility(View.GONE);
        // Read back by onClick and onLongClick to find the tapped item.
        listHolder.root.setTag(i);
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_relationship_item_layout, viewGroup, false);
        // Every row shares one handler, the adapter itself, which tells rows apart by their tag.
        inflate.setOnClickListener(this);
        inflate.setOnLongClickListener(this);
        ListHolder viewModel = new ListHolder(inflate);
        return viewModel;
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headNetwork)
        CircleImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.follow_new)
        FollowButtonView followNew;
        /**
         * The item view itself, which carries the position tag.
         */
        View root;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface RecyclerViewOnItemClickListener {

        //RecyclerView的Item点击事件
        public void onItemClickListener(View view, int i);
    }
}
