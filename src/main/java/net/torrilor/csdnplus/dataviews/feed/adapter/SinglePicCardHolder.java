/*
 * Feed card holder with a title, one cover picture and an optional play icon, used for the
 * picture, live and video card types listed in its @LayoutBinding. The base holder calls the
 * overridden setters to push one HomeItemV2's fields into the views, and bindExtras then chooses
 * the bottom bar based on the inherited from value. A click on the card or on the negative action
 * is forwarded to the inherited listeners, together with the inherited position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.dataviews.CardBottomView;
import net.torrilor.csdnplus.dataviews.FocusCardBottomView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.RoundImageView;

import unnamed.ImageLoadHelper;
import unnamed.LayoutBinding;
import unnamed.NegativeClickListener;

/**
 * Maps HomeItemV2 items with any of these three custom view types to the item_card_single_pic
 * layout and this holder.
 */
@LayoutBinding(
        dataClass = HomeItemV2.class,
        layout = R.layout.item_card_single_pic,
        customViewType = {"PIC_V2_11", "LIVE_V2_11", "VIDEO_V2_11"})
public class SinglePicCardHolder extends BaseFeedCardHolder implements NegativeClickListener, View.OnClickListener {

    public CSDNTextView titleView;
    public CardBottomView bottomView;
    public RoundImageView picView;
    public ImageView playIcon;
    public FocusCardBottomView focusBottomView;

    public SinglePicCardHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_card_title);
        bottomView = itemView.findViewById(R.id.view_card_bottom);
        picView = itemView.findViewById(R.id.img_card_pic);
        playIcon = itemView.findViewById(R.id.img_play);
        focusBottomView = itemView.findViewById(R.id.view_focus_card_bottom);
        // The whole card is clickable, so a click anywhere on it reaches onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public void setCover(String cover) {
        ImageLoadHelper.getInstance().loadImage(cover, this.context, picView);
    }

    // Read state 1 uses the read colour; any other value uses the normal title colour.
    @Override
    public void setTitleReadState(int readState) {
        titleView.setTextColor(readState == 1 ? readedTitleColor : titleColor);
    }

    // "LIVE_V2_11" shows the live play drawable, and "VIDEO_V2_11" shows the video play icon. Any
    // other type, including "PIC_V2_11", hides the icon, which also resets a recycled card.
    @Override
    public void setStyle(String type) {
        if ("LIVE_V2_11".equals(type)) {
            playIcon.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadResourceImage(R.drawable.icon_live_play, this.context, playIcon);
        } else if ("VIDEO_V2_11".equals(type)) {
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
    public void setActionInfo(String actionInfo) {
        bottomView.setDesc(actionInfo);
    }

    @Override
    public void setNickname(String nickname) {
        bottomView.setName(nickname);
    }

    // Likes and comment counts are shown only on focusBottomView, which is the bar bindExtras
    // shows for the "feed_focus" source.
    @Override
    public void setDigg(String count) {
        focusBottomView.setDigNum(count);
    }

    @Override
    public void setComments(String count) {
        focusBottomView.setCommentNum(count);
    }

    // Asks the remove listener to drop this card's position, if one is set. This is called from
    // the bottom bar's negative action.
    @Override
    public void onNegativeClick() {
        if (removeListener != null) {
            removeListener.onIndexChanged(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (cardClickListener != null) {
            cardClickListener.onCardClick(v, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    // Only one of the two bottom bars is visible at a time. The negative-click callback is
    // registered only for non-focus feeds, because only the regular bottom bar is shown there.
    @Override
    public void bindExtras() {
        bottomView.setFrom(from);
        if ("feed_focus".equals(from)) {
            bottomView.setVisibility(View.GONE);
            focusBottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            focusBottomView.setVisibility(View.GONE);
            bottomView.setFeedNegativeClickListener(this);
        }
    }
}
