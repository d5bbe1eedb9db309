/*
 * Binds one feed card with a user header, a title, a single cover picture with an optional play
 * icon, and one of two bottom bars. Each setter passes one value to a child view. The header
 * (topView) gets the user, avatar, certificate and follow state. The standard bottom bar gets the
 * tag and action text, and the focus bottom bar gets the comment and like counts. bindExtras uses
 * the inherited from value to choose the bottom bar, and taps on the card, the follow control and
 * the negative action go to listeners held by the base holder, with the holder's position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.CardBottomView;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.FocusCardBottomView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.RoundImageView;

import unnamed.FollowCallback;
import unnamed.ImageLoadHelper;
import unnamed.LayoutBinding;
import unnamed.NegativeClickListener;

/**
 * The binding lists the same three style strings that setStyle tests, so each of them inflates
 * item_card_single_pic_user and is fed a HomeItemV2.
 */
@LayoutBinding(layout = R.layout.item_card_single_pic_user, customViewType = {"PIC_V2_21", "VIDEO_V2_21", "LIVE_V2_21"}, dataClass = HomeItemV2.class)
public class SinglePicUserCardHolder extends BaseFeedCardHolder implements NegativeClickListener, View.OnClickListener, FollowCallback {

    public CSDNTextView titleView;
    public RoundImageView picView;
    public CardTopView topView;
    public CardBottomView bottomView;
    public FocusCardBottomView focusBottomView;
    public ImageView playIcon;
    // Only stored by setFollowVisible; nothing in this class reads it.
    public boolean followed;
    // Holds the flag passed to setMuted; nothing in this class reads it.
    public boolean mutual;
    public View feedLine;
    public View groupLine;

    public SinglePicUserCardHolder(@NonNull View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.view_card_top);
        titleView = itemView.findViewById(R.id.tv_card_title);
        bottomView = itemView.findViewById(R.id.view_card_bottom);
        picView = itemView.findViewById(R.id.img_card_pic);
        playIcon = itemView.findViewById(R.id.img_play);
        focusBottomView = itemView.findViewById(R.id.view_focus_card_bottom);
        feedLine = itemView.findViewById(R.id.view_card_feed_line);
        groupLine = itemView.findViewById(R.id.view_card_group_line);

        // The holder itself handles taps anywhere on the card, see onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    public void setCover(String cover) {
        ImageLoadHelper.getInstance().loadImage(cover, context, picView);
    }

    @Override
    public void setTitleReadState(int readState) {
        // Only a read state of exactly 1 picks the read color; 0, negatives and any other value
        // keep the normal title color.
        titleView.setTextColor(readState == 1 ? readedTitleColor : titleColor);
    }

    @Override
    public void setStyle(String style) {
        // Each branch sets visibility explicitly, so a recycled holder never keeps the icon of its
        // previous style. LIVE_V2_21 loads the live drawable through the image helper, VIDEO_V2_21
        // sets the play drawable directly, and any other style, null included, hides the icon.
        if ("LIVE_V2_21".equals(style)) {
            playIcon.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadResourceImage(R.drawable.icon_live_play, context, playIcon);
        } else if ("VIDEO_V2_21".equals(style)) {
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.icon_feed_card_play);
        } else {
            playIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        bottomView.setTag(tag);
        titleView.setContent(title);
    }

    @Override
    public void setAuthDesc(String desc) {
        topView.setAuthDesc(desc);
    }

    @Override
    public void setUserName(String username) {
        topView.setUsername(username);
    }

    @Override
    public void setVipUser(VipUserInfo vipUser, String userName) {
        topView.setVipUser(vipUser, userName);
    }

    @Override
    public void onNegativeClick() {
        // The remove listener gets this holder's position; with no listener the click does
        // nothing.
        if (removeListener != null)
            removeListener.onIndexChanged(position);
    }

    @Override
    public void bindExtras() {
        bottomView.setFrom(from);
        // For the feed_focus source the focus bar, which carries the counts from setComments and
        // setDigg, replaces the standard bar. Every other source, null included, shows the
        // standard bar and routes its negative action to onNegativeClick.
        if ("feed_focus".equals(from)) {
            bottomView.setVisibility(View.GONE);
            focusBottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            focusBottomView.setVisibility(View.GONE);
            bottomView.setFeedNegativeClickListener(this);
        }
        // The follow listener is set on both paths, so follow taps always end in onFollowCallback.
        topView.setOnFeedFollowClickListener(this);
    }

    @Override
    public void setAvatar(String avatar) {
        topView.setAvatar(avatar);
    }

    @Override
    public void setActionInfo(String action) {
        bottomView.setDesc(action);
    }

    @Override
    public void setFollowVisible(boolean followed) {
        this.followed = followed;
    }

    @Override
    public void setCertificate(boolean isCertificate, String certPic, String certDesc) {
        topView.setIsCert(isCertificate);
        if (isCertificate) {
            topView.setCertPic(certPic);
        }
    }

    @Override
    public void setComments(String text) {
        focusBottomView.setCommentNum(text);
    }

    @Override
    public void onClick(View view) {
        if (cardClickListener != null)
            cardClickListener.onCardClick(view, position);
        // Tracking runs after the listener call and also when no listener is set.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @Override
    public void onFollowCallback() {
        if (followListener != null) {
            followListener.onFollowCallback();
        }
    }

    @Override
    public void setDigg(String text) {
        focusBottomView.setDigNum(text);
    }

    @Override
    public void setFocus(boolean isFocus) {
        topView.setFocusState(isFocus);
    }

    @Override
    public void setMuted(boolean muted) {
        mutual = muted;
    }

    @Override
    public void setNickname(String nickname) {
        topView.setNickname(nickname);
    }
}
