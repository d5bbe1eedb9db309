/*
 * Binds one rank entry in one of two ways. An isMore entry shows a "更多用户" placeholder whose avatar
 * opens AddFocusActivity. A user entry shows the avatar and nickname, and its avatar opens
 * FocusUserListActivity. Every bind hides the live views and replaces the avatar's click listener,
 * so a reused holder never keeps the previous entry's behaviour.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.FocusUserListActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.blin.BlinRank;
import net.torrilor.csdnplus.activity.AddFocusActivity;
import net.torrilor.roundview.CircleImageView;

import unnamed.StringUtils2;

/**
 * 排行榜子view holder
 */
public class BlinkRankHolder extends RecyclerView.ViewHolder {

    public CircleImageView avatarView;

    public TextView nameView;

    public BlinRank rank;

    public TextView liveIconView;

    public View liveCircleView;


    public BlinkRankHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.head_icon_iv);
        nameView = itemView.findViewById(R.id.name_tv);
        liveIconView = itemView.findViewById(R.id.live_icon_tv);
        liveCircleView = itemView.findViewById(R.id.live_circle_bg);
    }

    public void bindRank(BlinRank rank) {
        this.rank = rank;
        // The field is assigned even for null, but a null rank leaves the views as previously
        // bound.
        if (rank == null) return;

        // The live icon and circle are hidden on every bind.
        liveIconView.setVisibility(View.GONE);
        liveCircleView.setVisibility(View.GONE);
        if (rank.isMore) {
            //占位. 用于跳转到更多用户列表
            avatarView.setImageResource(R.drawable.user_list_more_day);
            nameView.setText("更多用户");
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), AddFocusActivity.class);
                    itemView.getContext().startActivity(intent);
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        } else {
            // Without a URL, any pending Glide load is cleared and the image is emptied, so a
            // reused holder does not show an earlier avatar.
            if (StringUtils2.isNotEmpty(rank.avatarUrl)) {
                Glide.with(avatarView).load(rank.avatarUrl).into(avatarView);
            } else {
                Glide.with(avatarView).clear(avatarView);
                avatarView.setImageDrawable(null);
            }
            nameView.setText(rank.nickname);

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is checked at click time. The intent carries no data about the
                    // rank.
                    if (BlinkRankHolder.this.rank != null) {
                        Intent intent = new Intent(itemView.getContext(), FocusUserListActivity.class);
                        itemView.getContext().startActivity(intent);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        }
    }

}
