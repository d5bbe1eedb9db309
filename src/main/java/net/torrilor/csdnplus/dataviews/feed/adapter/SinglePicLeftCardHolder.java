/*
 * Feed card holder for the "PIC_V2_22" type, with an author header, a title, one picture on the
 * left, an optional bestseller rank line and a bottom bar. The base holder pushes one HomeItemV2
 * through the overridden setters. Author fields go to topView, title and tag go to titleView and
 * bottomView, and the rank goes to rankLayout. bindExtras picks the bottom bar's visibility from
 * the inherited from value and registers this holder for follow clicks, which it forwards to the
 * inherited followListener. Card clicks go to cardClickListener with the inherited position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.CardBottomView;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.ImageLoadHelper;
import unnamed.LayoutBinding;
import unnamed.FollowCallback;

@LayoutBinding(
        dataClass = HomeItemV2.class,
        layout = R.layout.item_card_left_single_pic,
        customViewType = "PIC_V2_22")
public class SinglePicLeftCardHolder extends BaseFeedCardHolder implements View.OnClickListener, FollowCallback {

    public CardTopView topView;
    public CSDNTextView titleView;
    public CardBottomView bottomView;
    public RoundImageView picView;
    public RoundLinearLayout rankLayout;
    public TextView rankText;
    public boolean paid;

    /**
     * The whole card is clickable, so a click outside the header's own controls reaches onClick
     * below.
     */
    public SinglePicLeftCardHolder(@NonNull View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.view_card_top);
        titleView = itemView.findViewById(R.id.tv_card_title);
        bottomView = itemView.findViewById(R.id.view_card_bottom);
        picView = itemView.findViewById(R.id.img_card_pic);
        rankLayout = itemView.findViewById(R.id.rank_lr);
        rankText = itemView.findViewById(R.id.tv_rank);
        itemView.setOnClickListener(this);
    }

    @Override
    public void setAuthDesc(String authDesc) {
        topView.setAuthDesc(authDesc);
    }

    @Override
    public void setNickname(String nickname) {
        topView.setNickname(nickname);
    }

    /**
     * Paid topics get a blogTag marker in front of the label, which the title view renders as a
     * tag. This call sets the title content, just as setTitleAndTag does.
     */
    @Override
    public void setTopicLabel(String topicLabel, boolean paid) {
        if (paid) {
            titleView.setContent("[blogTag]付费[/blogTag]" + topicLabel);
        } else {
            titleView.setContent(topicLabel);
        }
    }

    @Override
    public void setCover(String cover) {
        ImageLoadHelper.getInstance().loadImage(cover, this.context, picView);
    }

    /**
     * A positive index shows the rank line, so 3 reads "该专栏为热销专栏榜 第3名". Zero or a negative value
     * hides it, which also resets a recycled card.
     */
    @Override
    public void setPageIndex(int pageIndex) {
        if (pageIndex > 0) {
            rankLayout.setVisibility(View.VISIBLE);
            rankText.setText("该专栏为热销专栏榜 第" + pageIndex + "名");
        } else {
            rankLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserName(String username) {
        topView.setUsername(username);
    }

    @Override
    public void setAvatar(String avatar) {
        topView.setAvatar(avatar);
    }

    @Override
    public void setVipUser(VipUserInfo vipUserInfo, String tag) {
        topView.setVipUser(vipUserInfo, tag);
    }

    @Override
    public void setFocus(boolean focus) {
        topView.setFocusState(focus);
    }

    @Override
    public void setTitleReadState(int readState) {
        // Read state 1 selects the read colour; any other value uses the normal title colour.
        titleView.setTextColor(readState == 1 ? readedTitleColor : titleColor);
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        bottomView.setTag(tag);
        titleView.setContent(title);
    }

    @Override
    public void setActionInfo(String actionInfo) {
        bottomView.setDesc(actionInfo);
    }

    /**
     * Stores the flag in this holder's paid field only; the header is not updated here.
     */
    @Override
    public void setFollowVisible(boolean paid) {
        this.paid = paid;
    }

    /**
     * The certificate picture is passed on only when certificate is true. Otherwise only the flag
     * goes to the header.
     */
    @Override
    public void setCertificate(boolean certificate, String certPic, String certDesc) {
        topView.setIsCert(certificate);
        if (certificate) {
            topView.setCertPic(certPic);
        }
    }

    /**
     * Unlike the single-picture card, there is no second bottom bar: the "feed_focus" source just
     * hides bottomView. The follow listener is registered for every source.
     */
    @Override
    public void bindExtras() {
        bottomView.setFrom(from);
        if ("feed_focus".equals(from)) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
        topView.setOnFeedFollowClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (cardClickListener != null) {
            cardClickListener.onCardClick(v, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    /**
     * Relays the header's follow click to the inherited followListener when one is set; otherwise
     * the click is dropped.
     */
    @Override
    public void onFollowCallback() {
        if (followListener != null) {
            followListener.onFollowCallback();
        }
    }
}
