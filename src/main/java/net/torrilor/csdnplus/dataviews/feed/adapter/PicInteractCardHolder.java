/*
 * Feed card holder for an item with a title, an optional tag, a picture grid, and like, comment
 * and share controls. The constructor looks up the views once and registers this holder as the
 * listener for the bottom view's negative action, taps on the whole card, and the top view's
 * follow action. The setter overrides forward each piece of item data to the top view, the bottom
 * view, the title, the tag or the grid. Clicks and callbacks are passed on to listeners held by
 * the base class, each only when set, and removal and card clicks carry the card's position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.CardInteractBottomView;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.NineImagesView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.like.LikeUtils;
import net.torrilor.roundview.RoundTextView;

import unnamed.FollowCallback;
import unnamed.LayoutBinding;
import unnamed.NegativeClickListener;
import unnamed.StringUtils2;

/**
 * 图片+交互 卡片
 */
@LayoutBinding(customViewType = "PIC_INTERACT",
        dataClass = HomeItemV2.class,
        layout = R.layout.item_card_pic_interact)
public class PicInteractCardHolder extends BaseFeedCardHolder implements NegativeClickListener, View.OnClickListener, FollowCallback {

    public CardTopView cardTop;
    public CSDNTextView cardTitle;
    public CardInteractBottomView cardInteractBottom;
    public NineImagesView picImages;
    public RoundTextView tagView;


    public PicInteractCardHolder(@NonNull View itemView) {
        super(itemView);
        cardTop = itemView.findViewById(R.id.view_card_top);
        cardTitle = itemView.findViewById(R.id.tv_card_title);
        cardInteractBottom = itemView.findViewById(R.id.view_card_interact_bottom);
        picImages = itemView.findViewById(R.id.view_feed_pic);
        tagView = itemView.findViewById(R.id.tv_card_tag);

        // This holder receives all three events itself and forwards them in the methods below.
        cardInteractBottom.setOnFeedNegativeListener(this);
        itemView.setOnClickListener(this);
        cardTop.setOnFeedFollowClickListener(this);
    }

    @Override
    public void bindExtras() {
    }

    @Override
    public void setNickname(String nickname) {
        this.cardTop.setNickname(nickname);
    }

    @Override
    public void setUserName(String username) {
        this.cardTop.setUsername(username);
    }

    @Override
    public void setComments(String comment) {
        this.cardInteractBottom.setCommentNum(comment);
    }

    @Override
    public void setAvatar(String avatar) {
        this.cardTop.setAvatar(avatar);
    }

    @Override
    public void setFocus(boolean focus) {
        this.cardTop.setFocusState(focus);
    }

    @Override
    public void setCertificate(boolean isCertificate, String certificatePic, String certificateDesc) {
        // The certificate picture is set only for certified users, and this card does not use the
        // description argument.
        this.cardTop.setIsCert(isCertificate);
        if (isCertificate) {
            this.cardTop.setCertPic(certificatePic);
        }
    }

    @Override
    public void setAuthDesc(String authDesc) {
        this.cardTop.setAuthDesc(authDesc);
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        // An empty tag is cleared and hidden, so a reused holder never keeps the previous card's
        // tag.
        if (StringUtils2.isNotEmpty(tag)) {
            tagView.setText(tag);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setText("");
            tagView.setVisibility(View.GONE);
        }
        cardTitle.setContent(title);
    }

    @Override
    public void setPicObjectList(List<BlinkPicBean> pictureList) {
        // A null or empty picture list hides the grid instead of binding nothing into it.
        if (pictureList != null && pictureList.size() > 0) {
            picImages.setVisibility(View.VISIBLE);
            picImages.bindPictures(false, pictureList, null, from);
        } else {
            picImages.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDiggState(boolean isDigg) {
        this.cardInteractBottom.setIsDig(isDigg);
    }

    @Override
    public void setDigg(String digg) {
        this.cardInteractBottom.setDigNum(digg);
    }

    @Override
    public void setLikeCallback(LikeUtils.LikeCallback callback) {
        // The callback is kept by the base class and is also handed to the bottom view that shows
        // the like state.
        super.setLikeCallback(callback);
        this.cardInteractBottom.setLikeCallBack(callback);
    }

    @Override
    public void setShareListener(CardInteractBottomView.OnFeedShareListener listener) {
        this.cardInteractBottom.setOnFeedShareListener(listener);
    }

    @Override
    public void setVipUser(VipUserInfo vipUserInfoList, String source) {
        this.cardTop.setVipUser(vipUserInfoList, source);
    }

    @Override
    public void onNegativeClick() {
        // The removal request carries the position the base class holds for this card, and nothing
        // happens without a listener.
        if (removeListener != null) {
            removeListener.onIndexChanged(position);
        }
    }

    @Override
    public void onClick(View view) {
        if (cardClickListener != null) {
            cardClickListener.onCardClick(view, position);
        }
        // The tap is tracked even when no card listener is set.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @Override
    public void onFollowCallback() {
        if (followListener != null) {
            followListener.onFollowCallback();
        }
    }

}
