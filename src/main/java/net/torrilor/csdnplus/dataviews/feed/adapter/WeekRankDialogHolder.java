/*
 * Renders one row of the weekly rank dialog list and opens the ranked user's personal center when
 * the row is tapped. The constructor looks up the row's views and makes the holder the click
 * listener of the whole row. bindData fills the views and keeps the item, so onClick can read its
 * user fields later.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.WeekRankBean;
import net.torrilor.roundview.CircleImageView;

import unnamed.BlinkAnalytics;
import unnamed.ImageLoader;
import unnamed.LogUtils;

@NBSInstrumented
public class WeekRankDialogHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView rankNumView;
    CircleImageView avatarView;
    TextView nameView;
    TextView likeNumView;

    /**
     * Set by bindData and read by onClick; it is null until the first bind, and clicks before that
     * are ignored.
     */
    private WeekRankBean.RankListBean rankItem;

    public WeekRankDialogHolder(View itemView) {
        super(itemView);
        rankNumView = itemView.findViewById(R.id.tv_rank_num);
        avatarView = itemView.findViewById(R.id.img_rank_avatar);
        nameView = itemView.findViewById(R.id.tv_rank_name);
        likeNumView = itemView.findViewById(R.id.tv_rank_like_num);

        itemView.setOnClickListener(this);
    }

    public void bindData(WeekRankBean.RankListBean item, int positon) {
        this.rankItem = item;
        try {
            // the first three ranks get a badge background
            if (positon < 3) {
                rankNumView.setBackground(rankNumView.getContext().getResources().getDrawable(R.drawable.rank_dialog_icon));
                rankNumView.setTextColor(Color.WHITE);
            } else {
                // Holders are recycled, so a row that earlier showed a top-three badge must have
                // its background and text color reset here.
                rankNumView.setBackground(null);
                rankNumView.setTextColor(0xFF6B4F3E);
            }
            rankNumView.setText(item.getRank());
            ImageLoader.getInstance().loadAvatar(avatarView.getContext(), avatarView, item.getAvatarurl());
            nameView.setText(item.getNickname());
            // Concatenating with an empty string passes a String to setText, so a number is shown
            // as text rather than taken as a resource id.
            likeNumView.setText(item.getLike() + "");
            likeNumView.setTextColor(0xFFCC8F52);
        } catch (Exception e) {
            // A failure is only logged, so the row may stay partly filled with the previous item's
            // values.
            LogUtils.e("setListenner", e.getMessage());
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (rankItem == null) {
            return;
        }
        BlinkAnalytics.Q();
        Intent intent = new Intent(itemView.getContext(), PersonalCenterActivity.class);
        Bundle bundle = new Bundle();
        // The target activity receives the user's name, nickname and avatar URL under these three
        // keys.
        bundle.putString("username", rankItem.getUsername());
        bundle.putString("nickname", rankItem.getNickname());
        bundle.putString("avatar", rankItem.getAvatarurl());
        intent.putExtras(bundle);
        itemView.getContext().startActivity(intent);
    }
}
