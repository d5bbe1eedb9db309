/*
 * Renders a live-stream feed card with an author header, a title with an optional tag, a 16:9
 * cover with a play icon, a heat line and an interaction bar. Most setters pass their values
 * straight to the header or bottom views. The heat values are different: setPcHotCount and
 * setHotCount only store them, and bindExtras shows them later, so those setters must run before
 * bindExtras for the current item. Card clicks, follow taps and negative-feedback taps go to
 * listeners held by the base holder, along with the card position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.CardInteractBottomView;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.like.LikeUtils;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.DensityUtils4;
import unnamed.FollowCallback;
import unnamed.ImageLoadHelper;
import unnamed.LayoutBinding;
import unnamed.NegativeClickListener;
import unnamed.StringUtils2;

@LayoutBinding(customViewType = "LIVE_INTERACT", dataClass = HomeItemV2.class, layout = R.layout.item_card_live_interact)
public class LiveInteractCardHolder extends BaseFeedCardHolder implements View.OnClickListener, FollowCallback, NegativeClickListener {
    public CardTopView topView;
    public CSDNTextView titleView;
    public ImageView coverView;
    public ImageView playView;
    public TextView hotView;
    public LinearLayout hotInfoLayout;
    public RoundTextView tagView;
    public ImageView hotIcon;
    public RoundRelativeLayout contentLayout;
    public CardInteractBottomView bottomView;

    /**
     * Heat values kept between the setters and bindExtras. hotInfo is used for the feed_pc source
     * and hotCount for every other source.
     */
    public String hotCount;
    public String hotInfo;
    public int coverHeight;

    public LiveInteractCardHolder(@NonNull View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.view_card_top);
        titleView = itemView.findViewById(R.id.tv_card_title);
        coverView = itemView.findViewById(R.id.img_live_cover);
        playView = itemView.findViewById(R.id.img_live_play);
        hotView = itemView.findViewById(R.id.tv_live_hot);
        hotInfoLayout = itemView.findViewById(R.id.ll_hot_info);
        tagView = itemView.findViewById(R.id.tv_card_tag);
        hotIcon = itemView.findViewById(R.id.img_hot);
        contentLayout = itemView.findViewById(R.id.rl_live_content);
        bottomView = itemView.findViewById(R.id.view_card_interact_bottom);

        // 16:9 cover across the screen width minus 32dp of margins
        float width = DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(32.0F);
        // For example, with a 1080px screen at 3x density, 32dp is 96px, so width is 984 and the
        // height is 984 * 9 / 16 = 553.5, truncated to 553px.
        coverHeight = (int) (width * 9.0F / 16.0F);
        // The height is set once per holder because it depends only on the screen, not on the
        // bound item.
        contentLayout.getLayoutParams().height = coverHeight;
        ImageLoadHelper.loadDrawable(R.drawable.icon_live_play, context, playView);
        // The whole card is clickable and onClick passes the tap to the card listener. The bottom
        // view reports negative feedback through onNegativeClick.
        itemView.setOnClickListener(this);
        bottomView.setOnFeedNegativeListener(this);
    }


    @Override
    public void setCover(String coverUrl) {
        // Glide loads only when a URL is present. Otherwise nothing is loaded and the view is not
        // cleared.
        if (StringUtils2.isNotEmpty(coverUrl)) {
            Glide.with(context).load(coverUrl).into(coverView);
        }
    }

    @Override
    public void setTitleReadState(int read) {
        // A read flag of 1 selects the read colour. Any other value, 0 included, selects the
        // normal title colour.
        titleView.setTextColor(read == 1 ? readedTitleColor : titleColor);
    }

    @Override
    public void setShareListener(CardInteractBottomView.OnFeedShareListener shareListener) {
        bottomView.setOnFeedShareListener(shareListener);
    }

    @Override
    public void setPcHotCount(String count) {
        // Only stored here; bindExtras shows it when the card comes from feed_pc.
        hotInfo = count;
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        // With no tag, the text is reset and the view hidden, so a reused card does not keep an
        // older tag.
        if (StringUtils2.isNotEmpty(tag)) {
            tagView.setText(tag);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setText("");
            tagView.setVisibility(View.GONE);
        }
        titleView.setContent(title);
    }

    @Override
    public void setAuthDesc(String desc) {
        topView.setAuthDesc(desc);
    }

    @Override
    public void setUserName(String userName) {
        topView.setUsername(userName);
    }

    @Override
    public void setVipUser(VipUserInfo info, String vipImg) {
        topView.setVipUser(info, vipImg);
    }

    @Override
    public void onNegativeClick() {
        // Passes the position to the remove listener so the list owner can drop this card. With no
        // listener set, the tap does nothing.
        if (removeListener != null) {
            removeListener.onIndexChanged(position);
        }
    }

    @Override
    public void bindExtras() {
        topView.setOnFeedFollowClickListener(this);
        // The feed_pc source shows the preformatted hotInfo text with the hot icon hidden. Other
        // sources show hotCount with a fixed label appended.
        if (from.equals("feed_pc")) {
            if (StringUtils2.isEmpty(hotInfo)) {
                hotInfoLayout.setVisibility(View.GONE);
            } else {
                hotInfoLayout.setVisibility(View.VISIBLE);
                hotIcon.setVisibility(View.GONE);
                hotView.setText(hotInfo);
            }
        } else {
            // A count of "0" is treated the same as a missing count, so a card with no heat hides
            // the whole line. A count such as "1200" is shown followed by the label.
            if (StringUtils2.isEmpty(hotCount) || "0".equals(hotCount)) {
                hotInfoLayout.setVisibility(View.GONE);
            } else {
                hotInfoLayout.setVisibility(View.VISIBLE);
                hotView.setText(hotCount + "热度");
            }
        }
    }

    @Override
    public void setAvatar(String avatar) {
        topView.setAvatar(avatar);
    }

    @Override
    public void setCertificate(boolean isCert, String certPic, String certDesc) {
        topView.setIsCert(isCert);
        // The certificate picture is set only for certified users.
        if (isCert) {
            topView.setCertPic(certPic);
        }
    }

    @Override
    public void setComments(String comments) {
        bottomView.setCommentNum(comments);
    }

    @Override
    public void onClick(View v) {
        // The tap goes to the card listener with the position. It is then tracked whether or not a
        // listener exists.
        if (cardClickListener != null) {
            cardClickListener.onCardClick(v, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onFollowCallback() {
        if (followListener != null) {
            followListener.onFollowCallback();
        }
    }

    @Override
    public void setDigg(String digNum) {
        bottomView.setDigNum(digNum);
    }

    @Override
    public void setFocus(boolean focus) {
        topView.setFocusState(focus);
    }

    @Override
    public void  setHotCount(String hotCount) {
        // Only stored here; bindExtras reads it for sources other than feed_pc.
        this.hotCount = hotCount;
    }

    @Override
    public void setDiggState(boolean isDig) {
        bottomView.setIsDig(isDig);
    }

    @Override
    public void setLikeCallback(LikeUtils.LikeCallback likeCallback) {
        // The callback is kept by the base holder and also given to the bottom bar.
        super.setLikeCallback(likeCallback);
        bottomView.setLikeCallBack(likeCallback);
    }

    @Override
    public void setNickname(String nickName) {
        topView.setNickname(nickName);
    }
}
