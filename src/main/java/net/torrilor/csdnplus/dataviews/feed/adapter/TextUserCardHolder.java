/*
 * Author card for view type TEXT_V2_21. It pairs a CardTopView author block with the same two
 * bottom bars as the plain text card. The setters route author data to the top view, digg and
 * comment counts to the focus bar, and action info and column tag to the normal bar. bindExtras
 * then picks the visible bar from the from value, where "feed_focus" selects the focus bar. It
 * also registers this holder for negative clicks on the normal bar and for follow clicks on the
 * top bar. Card taps, negative clicks and follow clicks are relayed, each behind a null check, to
 * cardClickListener, removeListener and followListener.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.CardBottomView;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.FocusCardBottomView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.FollowCallback;
import unnamed.LayoutBinding;
import unnamed.NegativeClickListener;

/**
 * <pre>
 * desc   : 作者
 * </pre>
 */

@LayoutBinding(customViewType = "TEXT_V2_21", layout = R.layout.item_card_text_user, dataClass = HomeItemV2.class)
public class TextUserCardHolder extends BaseFeedCardHolder implements NegativeClickListener, View.OnClickListener, FollowCallback {

    public CardTopView topView;
    public CSDNTextView titleView;
    public CardBottomView bottomView;
    /**
     * Written by setFollowVisible. No view in this class reads it.
     */
    public boolean unfollowed;
    public FocusCardBottomView focusBottomView;

    public View feedLineView, groupLineView;
    /**
     * Written by setMuted without changing any view.
     */
    public boolean focused;

    public TextUserCardHolder(@NonNull View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.view_card_top);
        titleView = itemView.findViewById(R.id.tv_card_title);
        bottomView = itemView.findViewById(R.id.view_card_bottom);
        focusBottomView = itemView.findViewById(R.id.view_focus_card_bottom);
        this.feedLineView = itemView.findViewById(R.id.view_card_feed_line);
        this.groupLineView = itemView.findViewById(R.id.view_card_group_line);
        itemView.setOnClickListener(this);
    }

    @Override
    public void setDigg(String diggNum) {
        // Counts go only to the focus bar, so they are visible only when from is "feed_focus".
        focusBottomView.setDigNum(diggNum);
    }

    @Override
    public void setFocus(boolean focus) {
        // Follow state on the top bar comes from this flag, not from unfollowed.
        topView.setFocusState(focus);
    }


    @Override
    public void setComments(String comments) {
        focusBottomView.setCommentNum(comments);
    }

    @Override
    public void setTitleReadState(int readState) {
        // readState 1 selects readedTitleColor. Any other value selects titleColor.
        titleView.setTextColor(readState == 1 ? readedTitleColor : titleColor);
    }

    @Override
    public void setActionInfo(String actionInfo) {
        bottomView.setDesc(actionInfo);
    }

    @Override
    public void setTitleAndTag(String title, String column) {
        // The column becomes the normal bar's tag, so it is hidden in the feed_focus layout.
        bottomView.setTag(column);
        titleView.setContent(title);
    }

    @Override
    public void setAvatar(String avatar) {
        topView.setAvatar(avatar);
    }

    @Override
    public void setNickname(String nickname) {
        topView.setNickname(nickname);
    }

    @Override
    public void setVipUser(VipUserInfo vip, String vipTag) {
        topView.setVipUser(vip, vipTag);
    }

    @Override
    public void setUserName(String username) {
        topView.setUsername(username);
    }

    @Override
    public void setAuthDesc(String authDesc) {
        topView.setAuthDesc(authDesc);
    }


    @Override
    public void setFollowVisible(boolean unfollowed) {
        this.unfollowed = unfollowed;
    }


    @Override
    public void setCertificate(boolean isOfficial, String certPic, String certType) {
        topView.setIsCert(isOfficial);
        // The certificate picture is set only for official accounts.
        if (isOfficial) {
            topView.setCertPic(certPic);
        }
    }

    @Override
    public void setMuted(boolean focused) {
        this.focused = focused;
    }


    @Override
    public void onNegativeClick() {
        if (removeListener != null) {
            // Passes the card position to removeListener. With no listener the negative click does
            // nothing.
            removeListener.onIndexChanged(position);
        }
    }

    @Override
    public void bindExtras() {
        bottomView.setFrom(from);
        // The constant comes first, so a null from takes the else branch.
        if ("feed_focus".equals(from)) {
            bottomView.setVisibility(View.GONE);
            focusBottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            focusBottomView.setVisibility(View.GONE);
            // Only the normal bar is registered for negative clicks. The focus bar has none here.
            bottomView.setFeedNegativeClickListener(this);
        }
        // The follow listener is attached on every bindExtras call, whichever bar is visible.
        // Follow clicks therefore reach this holder only after bindExtras has run once.
        topView.setOnFeedFollowClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (cardClickListener != null) {
            // Without a cardClickListener the tap still reaches click tracking.
            cardClickListener.onCardClick(view, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);

    }

    @Override
    public void onFollowCallback() {
        // Relays the top bar's follow click. It is ignored when followListener is null.
        if (followListener != null) {
            followListener.onFollowCallback();
        }
    }



}
