/*
 * Article card for view type TEXT_V2_11, filled through overrides of the base holder's setters. It
 * has two alternative bottom bars, and bindExtras chooses between them by the from value. With
 * "feed_focus" the focus bar is shown, and it receives the digg and comment counts. Any other
 * value shows the normal bar, which receives the nickname, action info and column tag and routes
 * its negative click back here. Card taps and negative clicks pass this holder's position to the
 * base class's listeners, when those are set.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.dataviews.CardBottomView;
import net.torrilor.csdnplus.dataviews.FocusCardBottomView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.LayoutBinding;
import unnamed.NegativeClickListener;

/**
 * <pre>
 * desc   : 文章卡片holder
 * </pre>
 */

@LayoutBinding(customViewType = "TEXT_V2_11", layout = R.layout.item_card_text, dataClass = HomeItemV2.class)
public class TextCardHolder extends BaseFeedCardHolder implements NegativeClickListener, View.OnClickListener {

    public CSDNTextView titleView;
    public CardBottomView bottomView;
    public FocusCardBottomView focusBottomView;
    public View feedLineView;
    public View groupLineView;

    public boolean focused;

    public TextCardHolder(@NonNull View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.tv_card_title);
        this.bottomView = itemView.findViewById(R.id.view_card_bottom);
        this.focusBottomView = itemView.findViewById(R.id.view_focus_card_bottom);
        this.feedLineView = itemView.findViewById(R.id.view_card_feed_line);
        this.groupLineView = itemView.findViewById(R.id.view_card_group_line);
        itemView.setOnClickListener(this);
    }

    @Override
    public void setNickname(String nickname) {
        // Only the normal bar gets the nickname, so it is hidden whenever from is "feed_focus".
        bottomView.setName(nickname);
    }

    @Override
    public void setDigg(String diggNum) {
        // Counts go only to the focus bar, so they are visible only when from is "feed_focus".
        focusBottomView.setDigNum(diggNum);
    }

    @Override
    public void setComments(String comments) {
        focusBottomView.setCommentNum(comments);
    }

    @Override
    public void setActionInfo(String actionInfo) {
        bottomView.setDesc(actionInfo);
    }

    @Override
    public void setTitleReadState(int readState) {
        // readState 1 selects readedTitleColor. Any other value, such as 0 or 2, selects
        // titleColor.
        titleView.setTextColor(readState == 1 ? readedTitleColor : titleColor);
    }

    @Override
    public void setTitleAndTag(String title, String column) {
        // The column goes to the normal bar's tag, while the title goes to the title view.
        bottomView.setTag(column);
        titleView.setContent(title);
    }

    @Override
    public void setMuted(boolean focused) {
        // Only records the flag. No view is changed here.
        this.focused = focused;
    }

    @Override
    public void onNegativeClick() {
        if (removeListener != null) {
            // Passes this card's position to removeListener. Without a listener, the negative
            // click does nothing.
            removeListener.onIndexChanged(position);
        }
    }

    @Override
    public void bindExtras() {
        bottomView.setFrom(from);
        // The constant comes first, so a null from takes the else branch instead of throwing.
        if ("feed_focus".equals(from)) {
            bottomView.setVisibility(View.GONE);
            focusBottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            focusBottomView.setVisibility(View.GONE);
            // Only the normal bar is registered for negative clicks. The focus bar gets no such
            // listener in this class.
            bottomView.setFeedNegativeClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (cardClickListener != null) {
            // Without a cardClickListener the tap still reaches click tracking.
            cardClickListener.onCardClick(view, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }


}
