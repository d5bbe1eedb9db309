/*
 * Adapts a list of relationship items to rows that show an avatar and a name, with the follow
 * button hidden. The adapter itself is the click and long-click listener of every row: each bound
 * row carries its position as a tag, and a click reads that tag and forwards it to the callbacks
 * the owner set. Tapping the avatar instead opens that user's profile path.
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
import net.torrilor.csdnplus.module.relationship.RelationshipItemBean;
import net.torrilor.roundview.CircleImageView;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;

public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.ListHolder> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Holds the caller's list reference, not a copy, so the caller's changes show after a notify
     * call. A null list is replaced with a new empty one, which the caller never sees.
     */
    List<RelationshipItemBean> mDatas;
    private Context mContext;

    public FollowListAdapter(Context context, List<RelationshipItemBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View view) {
        // A row bound to a null item has no tag and reaches no listener.
        if (onItemClickListener != null && view.getTag() != null) {
            onItemClickListener.onItemClickListener(view, (int) view.getTag());
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @Override
    public boolean onLongClick(View view) {
        // With no listener or no tag it returns false and leaves the long press unconsumed;
        // otherwise the listener's own return value decides.
        return onItemLongClickListener == null || view.getTag() == null ? false : onItemLongClickListener.onItemLongClickListener(view, (int) view.getTag());
    }

    private RecyclerViewOnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(RecyclerViewOnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    private RecyclerViewOnItemClickListener onItemClickListener;

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface RecyclerViewOnItemLongClickListener {
        boolean onItemLongClickListener(View view, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        // Guards against a position beyond the list. A null item clears the row's tag and views,
        // then returns.
        if (position < mDatas.size()) {
            RelationshipItemBean imConversationEntity = mDatas.get(position);
            if (imConversationEntity == null) {
                holder.root.setTag(null);
                Glide.with(mContext).clear(holder.iv_head);
                holder.iv_head.setOnClickListener(null);
                holder.tv_name.setText(null);
                return;
            }
            // The avatar value is passed through ImageLoader2.buildUrl before Glide loads it into
            // the row.
            Glide.with(mContext).load(ImageLoader2.getInstance().buildUrl(imConversationEntity.getAvatar())).into(holder.iv_head);
            // Each bind sets a new avatar listener that captures this item, so a recycled row
            // opens the profile of the item it now shows. The cast requires the adapter to be
            // created with an Activity as its context.
            holder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeepLinkRouter.openPath((Activity) mContext, "/me?username=" + imConversationEntity.getUsername(), null);
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
            holder.tv_name.setText(imConversationEntity.getNickname());
            // The follow button from the shared row layout is hidden on every bind.
            holder.followNew.setVisibility(View.GONE);
            // The tag is the adapter position at bind time, and the click handlers use it directly
            // as an index into mDatas.
            holder.root.setTag(position);
        }

    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_relationship_item_layout, parent, false);
        // Row listeners are attached once per created view, not on each bind; they read the tag,
        // so they stay correct when the row is recycled.
        inflate.setOnClickListener(this);
        inflate.setOnLongClickListener(this);
        return new ListHolder(inflate);
    }

    public static class ListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_headNetwork)
        CircleImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.follow_new)
        FollowButtonView followNew;

        View root;

        public ListHolder(View itemView) {
            super(itemView);
            root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
