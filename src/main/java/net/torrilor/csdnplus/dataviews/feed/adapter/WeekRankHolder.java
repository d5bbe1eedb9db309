/*
 * Shows one user in the weekly rank list and lets the viewer open that user's page or toggle
 * following them. bind stores the rank entry and sets the follow button state, trophy or plain
 * rank badge, avatar, name and like count. The click handlers and follow read that stored entry,
 * so they rely on bind having run. follow flips the button at once, then asks FollowHelper to
 * follow or unfollow. It flips the entry's attention flag only when the request reports success,
 * so the stored flag decides which request the next tap sends.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlinkWeekRankBean;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.roundview.CircleImageView;

import unnamed.CsdnUtils;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.Logger5;
import unnamed.StringUtils2;
import unnamed.UserSession;

public class WeekRankHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private BlinkWeekRankBean.RankBean rankBean;
    private TextView rankNumView, nameView, likeNumView ;
    private FollowButtonView followButton;
    private CircleImageView avatarView;
    /**
     * Localized like label, read once in the constructor and prefixed to each like count.
     */
    private String likeLabel;

    // 前三名显示奖杯背景，其余清除背景
    private int[] rankDrawables = {R.drawable.rank_cup_1, R.drawable.rank_cup_2,
            R.drawable.rank_cup_3, 0};

    public WeekRankHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        likeLabel = context.getResources().getString(R.string.tv_like_num);
        rankNumView = itemView.findViewById(R.id.tv_rank_num);
        avatarView = itemView.findViewById(R.id.img_rank_avatar);
        nameView = itemView.findViewById(R.id.tv_rank_name);
        likeNumView = itemView.findViewById(R.id.tv_rank_like_num);
        followButton = itemView.findViewById(R.id.tv_rank_follow_new);
        followButton.setOnClickListener(this);
        // The button callback calls follow directly, separately from the click listener set just
        // above.
        followButton.setCallback(new FollowButtonView.ButtonCallback() {
            @Override
            public void onClick(int status) {
                follow();
            }
        });
        avatarView.setOnClickListener(this);
    }

    public void bind(BlinkWeekRankBean.RankBean rankBean, int pos) {
        this.rankBean = rankBean;
        // Any exception while binding is logged and swallowed, leaving the remaining views as they
        // were.
        try {
            // An empty username leaves the follow button's visibility and state untouched.
            if (StringUtils2.isNotEmpty(rankBean.getUsername())) {
                if (UserSession.isSelf(rankBean.getUsername())) {
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                    // setData takes 1 for followed and 0 for not followed, the same values follow
                    // sets.
                    if (this.rankBean.isUserAttention()) {
                        followButton.setData(1);
                    } else {
                        followButton.setData(0);
                    }
                }
            }

          // pos is the zero-based row: 0 to 2 get the matching cup with white text, and anything
          // else gets no background and grey text. The number shown comes from the entry's own
          // rank, not from pos.
          if (pos < 3) {
              rankNumView.setBackgroundResource(rankDrawables[pos]);
              rankNumView.setTextColor(Color.WHITE);
          } else {
              rankNumView.setBackgroundResource(rankDrawables[3]);
              rankNumView.setTextColor(0xFF989DAD);
          }
          rankNumView.setText(rankBean.getRank() + "");
          ImageLoader2.getInstance().display(avatarView.getContext(), avatarView, rankBean.getAvatar());
            // A non-empty flower name replaces the nickname. When getLevelColor does not return -1
            // for its level, the name is also recoloured; otherwise the text colour is not reset.
            if (rankBean.getFlowerName() != null && StringUtils2.isNotEmpty(rankBean.getFlowerName().flowerName)) {
                if (rankBean.getFlowerName() != null && CsdnUtils.getLevelColor(rankBean.getFlowerName().level) != -1) {
                    nameView.setTextColor(CsdnUtils.getLevelColor(rankBean.getFlowerName().level));
                }
                nameView.setText(rankBean.getFlowerName().flowerName);
            } else {
                nameView.setText(rankBean.getNickname());
            }
            likeNumView.setText(likeLabel + " " + rankBean.getLikeCount());

        } catch (Exception e) {
            Logger5.error("setListenner", e.getMessage());
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (rankBean != null) {
            int id = v.getId();
            if (id == R.id.img_rank_avatar) {
                // The profile link is built by appending the stored username as is.
                String url = "exampleapp://app.example/me?username=" + rankBean.getUsername();
                DeepLinkRouter.openUrl((Activity) itemView.getContext(), url, null);
            } else if (id == R.id.tv_rank_follow_new) {
                follow();
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @NeedLogin
    private void follow(){
        try {
            Context context = this.itemView.getContext();
            String userName = this.rankBean.getUsername();
            // A not-followed entry sends follow and sets the button to 1; a followed one sends
            // unfollow and sets 0. The button changes before the request returns.
            if(!this.rankBean.isUserAttention()) {
                followButton.setData(1);
                FollowHelper.follow(userName, "BLINK_RANK", "", "", "", new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        // Flipping the stored flag on success makes the next tap send the opposite
                        // request; the empty failure handler leaves the flag unchanged.
                        rankBean.setUserAttention(!rankBean.isUserAttention());
                    }

                    @Override
                    public void failure() {

                    }
                });
            } else {
                followButton.setData(0);
                FollowHelper.unfollow(userName, "BLINK_RANK", "", "", "", false, new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        rankBean.setUserAttention(!rankBean.isUserAttention());
                    }

                    @Override
                    public void failure() {

                    }
                });
            }
        } catch (Exception e) {
            Logger5.error("setListenner", e.getMessage());
        }
    }
}
