/*
 * Feed card holder for an item shown with a title, a single cover image with a mask over it, and a
 * bottom line with a source label and action text. It has two author headers: cardTop takes every
 * author setter, while cardTopV2 gets only nickname, avatar and certificate data. bindExtras shows
 * cardTop instead of cardTopV2 on the focus feed. Removal can be requested both from the more icon
 * and from the negative click, and each passes the card's position to the base class listener.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.dataviews.CardBottomV2View;
import net.torrilor.csdnplus.dataviews.CardTopV2View;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.ImageLoadHelper;
import unnamed.LayoutBinding;
import unnamed.NegativeClickListener;
import unnamed.StringUtils2;

/**
 * 图片 卡片 第三版
 */
@LayoutBinding(customViewType = "PIC_V3",
        dataClass = HomeItemV2.class,
        layout = R.layout.item_card_pic_v3)
public class PicV3CardHolder extends BaseFeedCardHolder implements NegativeClickListener, View.OnClickListener {

    public CardTopView cardTop;
    public CardTopV2View cardTopV2;
    public CSDNTextView cardTitle;
    public ImageView picImage;
    public CardBottomV2View cardBottom;
    public ImageView moreImage;
    public View maskView;


    public PicV3CardHolder(@NonNull View itemView) {
        super(itemView);
        cardTop = itemView.findViewById(R.id.view_card_top);
        cardTopV2 = itemView.findViewById(R.id.view_card_top_v2);
        cardTitle = itemView.findViewById(R.id.tv_card_title);
        picImage = itemView.findViewById(R.id.img_card_pic);
        cardBottom = itemView.findViewById(R.id.view_card_bottom_v2);
        moreImage = itemView.findViewById(R.id.img_more);
        maskView = itemView.findViewById(R.id.view_pic_mask);

        cardTop.setAvatarSize(32f);
        itemView.setOnClickListener(this);
        // The more icon requests removal of this card the same way onNegativeClick does, and it is
        // tracked even without a listener.
        moreImage.setOnClickListener(v -> {
            if (removeListener != null) {
                removeListener.onIndexChanged(position);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @Override
    public void bindExtras() {
        // Visibility is switched only on the focus feed. For any other from value, both headers
        // keep whatever visibility they already have.
        if ("feed_focus".equals(from)) {
            cardTop.setVisibility(View.VISIBLE);
            cardTopV2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNickname(String nickname) {
        this.cardTop.setNickname(nickname);
        this.cardTopV2.setNickname(nickname);
    }

    @Override
    public void setUserName(String username) {
        // Only cardTop receives the user name, the auth description and the focus state.
        this.cardTop.setUsername(username);
    }

    @Override
    public void setAvatar(String avatar) {
        this.cardTop.setAvatar(avatar);
        this.cardTopV2.setAvatar(avatar);
    }

    @Override
    public void setCertificate(boolean isCertificate, String certificatePic, String certificateDesc) {
        // cardTop gets the certificate picture only when the user is certified, while cardTopV2
        // receives all three values, including the description.
        this.cardTop.setIsCert(isCertificate);
        if (isCertificate) {
            this.cardTop.setCertPic(certificatePic);
        }
        this.cardTopV2.bindAuthInfo(isCertificate, certificatePic, certificateDesc);
    }

    @Override
    public void setAuthDesc(String authDesc) {
        this.cardTop.setAuthDesc(authDesc);
    }

    @Override
    public void setFocus(boolean focus) {
        this.cardTop.setFocusState(focus);
    }

    @Override
    public void setFontSize(int index) {
        this.moreImage.setVisibility(index);
    }

    @Override
    public void setSourceCategory(String sourceCategory) {
        this.cardBottom.setLabel(sourceCategory);
    }

    @Override
    public void setActionInfo(String actionInfo) {
        this.cardBottom.setDesc(actionInfo);
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        // This card does not show the tag argument.
        cardTitle.setContent(title);
    }

    @Override
    public void setCover(String cover) {
        // Image and mask are shown and hidden together, so no mask is left over an empty area.
        if (StringUtils2.isNotEmpty(cover)) {
            picImage.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            ImageLoadHelper.getInstance().loadImage(cover, context, picImage);
        } else {
            picImage.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Card taps go to the base class click listener with this card's position, and the tap is
        // tracked either way.
        if (cardClickListener != null) {
            cardClickListener.onCardClick(view, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @Override
    public void onNegativeClick() {
        if (removeListener != null) {
            removeListener.onIndexChanged(position);
        }
    }

    @Override
    public void setTitleReadState(int state) {
        // State 1 uses the read colour, and any other value uses the normal title colour.
        this.cardTitle.setTextColor(state == 1 ? readedTitleColor : titleColor);
    }
}
