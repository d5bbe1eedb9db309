/*
 * Feed card holder that shows a title, a row of up to three equally sized images and one of two
 * footers. The constructor looks up the views once and computes the image size from the screen
 * width. The feed code then pushes item data in through the setter overrides, and bindExtras
 * chooses which footer is visible from the from value. A tap on the whole card reports the
 * holder's position to cardClickListener. A negative action from the regular footer reports the
 * same position to removeListener.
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
import net.torrilor.csdnplus.dataviews.CardBottomView;
import net.torrilor.csdnplus.dataviews.FocusCardBottomView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.LayoutBinding;
import unnamed.ImageLoadHelper;
import unnamed.NegativeClickListener;
import unnamed.DensityUtils4;

@LayoutBinding(layout = R.layout.item_card_three_pic, customViewType = "PIC_V2_13", dataClass = HomeItemV2.class)
public class ThreePicCardHolder extends BaseFeedCardHolder implements NegativeClickListener, View.OnClickListener {
    public CSDNTextView titleView;
    public LinearLayout picContainer;
    public CardBottomView bottomView;
    public FocusCardBottomView focusBottomView;
    public View feedLine, groupLine;

    /**
     * Pixel size of each image, fixed once in the constructor; changing picSpacing or
     * picAspectRatio later does not resize the images.
     */
    public int picWidth, picHeight;
    public int picSpacing = 5;//列表图片间隙5dp

    /**
     * Height is width times this factor, so each image is wider than it is tall.
     */
    public float picAspectRatio = 0.5585586f;//图片宽高比例

    /**
     * Set by setFollowVisible and setMuted respectively; neither setter changes any view.
     */
    public boolean isFocus, isRecommend;


    public ThreePicCardHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_card_title);
        picContainer = itemView.findViewById(R.id.ll_card_pics);
        bottomView = itemView.findViewById(R.id.view_card_bottom);
        focusBottomView = itemView.findViewById(R.id.view_focus_card_bottom);
        feedLine = itemView.findViewById(R.id.view_card_feed_line);
        groupLine = itemView.findViewById(R.id.view_card_group_line);

        // Takes away 32 dp of margin and the two gaps between three images, then splits the rest
        // in three. For example, with a 1080 px screen where dp2px(32f) is 96 and dp2px(10) is 30,
        // the width is (1080 - 96 - 30) / 3 = 318 px. The height below is then (int) (318 *
        // 0.5585586) = 177 px.
        picWidth = (DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(32f) - DensityUtils4.dp2px(picSpacing * 2)) / 3;
        picHeight = (int) (picWidth * picAspectRatio);

        itemView.setOnClickListener(this);
    }

    @Override
    public void setPicList(List<String> list) {
        // A null or empty list only hides the row; image views from an earlier list stay inside it
        // until the next non-empty list arrives.
        if (list == null || list.size() <= 0) {
            picContainer.setVisibility(View.GONE);
            return;
        }

        // Clearing first stops a recycled holder from adding images on top of those from its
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
            // Only the gaps between images get a right margin, so three images use exactly the two
            // spacings that were subtracted when computing the width.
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
        // The tag is shown in the regular footer, not next to the title.
        bottomView.setTag(tag);
        titleView.setContent(title);
    }

    @Override
    public void setComments(String comments) {
        focusBottomView.setCommentNum(comments);
    }

    @Override
    public void setFollowVisible(boolean visible) {
        this.isFocus = visible;
    }

    @Override
    public void setDigg(String digg) {
        focusBottomView.setDigNum(digg);
    }

    @Override
    public void setNickname(String nickname) {
        bottomView.setName(nickname);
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
    }

    @Override
    public void onClick(View v) {
        // The tracking call below runs on every click, whether or not a listener is set.
        if (cardClickListener != null) {
            cardClickListener.onCardClick(v, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
