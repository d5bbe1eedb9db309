/*
 * Interaction card for view type TEXT_INTERACT. It shows an author top bar, an optional column
 * tag, a title, and a bottom bar with the like count and state, the comment count, share and
 * negative actions. Unlike the other text cards, it wires all its listeners once in the
 * constructor. The bottom bar's negative click, the card tap and the top bar's follow click all
 * come back to this holder. It relays them to removeListener, cardClickListener and followListener
 * from the base class, each behind a null check. The like callback and share listener are passed
 * through to the bottom bar.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.CardInteractBottomView;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.like.LikeUtils;
import net.torrilor.roundview.RoundTextView;

import unnamed.FollowCallback;
import unnamed.LayoutBinding;
import unnamed.NegativeClickListener;
import unnamed.StringUtils2;

/**
 * <pre>
 * desc   : 点赞和转发
 * </pre>
 */

@LayoutBinding(customViewType = "TEXT_INTERACT", layout = R.layout.item_card_text_interact, dataClass = HomeItemV2.class)
public class TextInteractCardHolder extends BaseFeedCardHolder implements NegativeClickListener, View.OnClickListener, FollowCallback {

    public CardTopView topView;
    public CSDNTextView titleView;
    public RoundTextView tagView;
    public CardInteractBottomView interactBottomView;

    public TextInteractCardHolder(@NonNull View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.view_card_top);
        titleView = itemView.findViewById(R.id.tv_card_title);
        tagView = itemView.findViewById(R.id.tv_card_tag);
        interactBottomView = itemView.findViewById(R.id.view_card_interact_bottom);
        // Wired once here, so bindExtras has nothing to register. Each relay reads its listener at
        // call time, so listeners set after construction are still used.
        interactBottomView.setOnFeedNegativeListener(this);
        itemView.setOnClickListener(this);
        topView.setOnFeedFollowClickListener(this);
    }

    @Override
    public void setDigg(String diggNum) {
        interactBottomView.setDigNum(diggNum);
    }

    @Override
    public void setDiggState(boolean diggState) {
        // Passes the like state to the bottom bar alongside the count set by setDigg.
        interactBottomView.setIsDig(diggState);
    }



    @Override
    public void setLikeCallback(LikeUtils.LikeCallback likeCallback) {
        // The callback goes to the base implementation and also to the bottom bar, so the bar's
        // like action uses the same callback.
        super.setLikeCallback(likeCallback);
        interactBottomView.setLikeCallBack(likeCallback);
    }

    @Override
    public void setFocus(boolean focus) {
        topView.setFocusState(focus);
    }


    @Override
    public void setComments(String comments) {
        interactBottomView.setCommentNum(comments);
    }


    @Override
    public void setTitleAndTag(String title, String column) {
        // For example, "Java" shows the tag. An empty or null column clears the text and hides the
        // tag, so a reused row never keeps the previous tag.
        if (StringUtils2.isNotEmpty(column)) {
            tagView.setText(column);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setText("");
            tagView.setVisibility(View.GONE);
        }
        // The title is set in both branches.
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
    public void setCertificate(boolean isOfficial, String certPic, String certType) {
        topView.setIsCert(isOfficial);
        // The certificate picture is set only for official accounts, and certPic is ignored
        // otherwise.
        if (isOfficial) {
            topView.setCertPic(certPic);
        }
    }

    @Override
    public void setShareListener(CardInteractBottomView.OnFeedShareListener listener) {
        // The share listener goes straight to the bottom bar, and this holder never sees share
        // clicks.
        interactBottomView.setOnFeedShareListener(listener);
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
        // Relays the top bar's follow click. It is ignored when no followListener is set.
        if (followListener != null) {
            followListener.onFollowCallback();
        }
    }
}
