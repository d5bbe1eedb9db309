/*
 * Feed card holder for a three-picture item with a user header above the title. The header shows
 * avatar, nickname, user name, certification, auth description, VIP info and follow state. Below
 * it are the same title, image row and two footers as in the card without a header. The
 * constructor looks up the views and computes the image size, the setter overrides push item data
 * in, and bindExtras chooses the footer and hooks up both the negative action and the follow
 * action. Card taps report the holder position to cardClickListener, and follow events are passed
 * on to followListener.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.CardBottomView;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.FocusCardBottomView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.LayoutBinding;
import unnamed.ImageLoadHelper;
import unnamed.FollowCallback;
import unnamed.NegativeClickListener;
import unnamed.DensityUtils4;

@LayoutBinding(layout = R.layout.item_card_three_pic_user, customViewType = "PIC_V2_23", dataClass = HomeItemV2.class)
public class ThreePicUserCardHolder extends BaseFeedCardHolder implements NegativeClickListener, View.OnClickListener, FollowCallback {
    /**
     * Header view; every user-related setter in this holder writes into it.
     */
    public CardTopView cardTopView;
    public CSDNTextView titleView;
    public LinearLayout picContainer;
    public CardBottomView bottomView;
    public FocusCardBottomView focusBottomView;
    public View feedLine, groupLine;

    public int picWidth, picHeight;
    public int picSpacing = 5;//列表图片间隙5dp

    public float picAspectRatio = 0.5585586f;//图片宽高比例

    public boolean isFocus, isRecommend;


    public ThreePicUserCardHolder(@NonNull View itemView) {
        super(itemView);
        cardTopView = itemView.findViewById(R.id.view_card_top);
        titleView = itemView.findViewById(R.id.tv_card_title);
        picContainer = itemView.findViewById(R.id.ll_card_pics);
        bottomView = itemView.findViewById(R.id.view_card_bottom);
        focusBottomView = itemView.findViewById(R.id.view_focus_card_bottom);
        feedLine = itemView.findViewById(R.id.view_card_feed_line);
        groupLine = itemView.findViewById(R.id.view_card_group_line);

        // Takes away 32 dp of margin and the two gaps between three images, then splits the rest
        // in three. For example, with a 1080 px screen where dp2px(32f) is 96 and dp2px(10) is 30,
        // the width is 318 px and the height below is (int) (318 * 0.5585586) = 177 px.
        picWidth = (DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(32f) - DensityUtils4.dp2px(picSpacing * 2)) / 3;
        picHeight = (int) (picWidth * picAspectRatio);

        itemView.setOnClickListener(this);
    }

    @Override
    public void setAvatar(String avatar) {
        cardTopView.setAvatar(avatar);
    }

    @Override
    public void setNickname(String nickname) {
        // Unlike ThreePicCardHolder, the nickname goes to the header rather than the regular
        // footer.
        cardTopView.setNickname(nickname);
    }

    @Override
    public void setPicList(List<String> list) {
        // A null or empty list only hides the row; image views from an earlier list remain until
        // the next non-empty list.
        if (list == null || list.size() <= 0) {
            picContainer.setVisibility(View.GONE);
            return;
        }

        // Clearing first stops a recycled holder from stacking new images on those from its
        // previous item.
        picContainer.removeAllViews();
        picContainer.setVisibility(View.VISIBLE);

        // Longer lists are cut to their first three URLs.
        int size = list.size() > 3 ? 3 : list.size();//只显示三张图片
        for (int i = 0; i < size; i++) {
            View imgView = LayoutInflater.from(context).inflate(R.layout.view_card_item_image, null);
            ImageView imgItem = imgView.findViewById(R.id.img_card_item);
            // The cast needs img_card_item to sit directly in a RelativeLayout inside
            // view_card_item_image.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgItem.getLayoutParams();
            params.width = picWidth;
            params.height = picHeight;
            // Only the gaps between images get a right margin, which matches the two spacings
            // subtracted from the screen width.
            if (i != size - 1) {
                params.setMargins(0, 0, DensityUtils4.dp2px(picSpacing), 0);
            }
            ImageLoadHelper.getInstance().loadImage(list.get(i), context, imgItem);
            picContainer.addView(imgView);
        }
    }

    @Override
    public void setTitleReadState(int readState) {
        // A read state of 1 picks the read color; every other value uses the normal title color.
        titleView.setTextColor(readState == 1 ? readedTitleColor : titleColor);
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        bottomView.setTag(tag);
        titleView.setContent(title);
    }

    @Override
    public void setComments(String comments) {
        focusBottomView.setCommentNum(comments);
    }

    @Override
    public void setFollowVisible(boolean visible) {
        // Only records the flag; the visible follow state in the header is set through setFocus.
        this.isFocus = visible;
    }

    @Override
    public void setFocus(boolean isFoucus) {
        cardTopView.setFocusState(isFoucus);
    }

    @Override
    public void setDigg(String digg) {
        focusBottomView.setDigNum(digg);
    }

    @Override
    public void setUserName(String userName) {
        cardTopView.setUsername(userName);
    }

    @Override
    public void setCertificate(boolean isCert, String certPic, String certLink) {
        cardTopView.setIsCert(isCert);
        // The certification picture is passed to the header only for certified users.
        if (isCert) {
            cardTopView.setCertPic(certPic);
        }
    }

    @Override
    public void setAuthDesc(String authDesc) {
        cardTopView.setAuthDesc(authDesc);
    }

    @Override
    public void setVipUser(VipUserInfo vipUserInfo, String vipIcon) {
        cardTopView.setVipUser(vipUserInfo, vipIcon);
    }

    @Override
    public void setMuted(boolean muted) {
        this.isRecommend = muted;
    }

    @Override
    public void setActionInfo(String content) {
        bottomView.setDesc(content);
    }

    @Override
    public void onNegativeClick() {
        if (removeListener != null) {
            removeListener.onIndexChanged(position);
        }
    }

    @Override
    public void bindExtras() {
        bottomView.setFrom(from);
        // The focus feed shows the comment and digg footer. Every other source shows the regular
        // footer and routes its negative action to onNegativeClick.
        if ("feed_focus".equals(from)) {
            bottomView.setVisibility(View.GONE);
            focusBottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            focusBottomView.setVisibility(View.GONE);
            bottomView.setFeedNegativeClickListener(this);
        }
        // Registered on every bind, whatever the source, so follow taps in the header reach
        // onFollowCallback.
        cardTopView.setOnFeedFollowClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tracking call below runs on every click, whether or not a listener is set.
        if (cardClickListener != null) {
            cardClickListener.onCardClick(v, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    @Override
    public void onFollowCallback() {
        // Follow events are only passed on when a follow listener has been set; otherwise they are
        // dropped.
        if(followListener != null) {
            followListener.onFollowCallback();
        }
    }
}
