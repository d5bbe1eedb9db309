/*
 * Binds a "BLOG_V1" feed card from HomeItemV2 data through setter overrides of BaseFeedCardHolder.
 * Each setter updates one view, showing "0" for empty counts and hiding the cover, description or
 * certificate icon when their value is missing. A card tap goes to cardClickListener. The more
 * button and a negative-feedback action both report the card's position to removeListener. Both
 * listeners and position are inherited fields, and each call is skipped when its listener is null.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;

import unnamed.ImageLoadHelper;
import unnamed.ImageLoader2;
import unnamed.LayoutBinding;
import unnamed.NegativeClickListener;
import unnamed.StringUtils2;

@LayoutBinding(customViewType = "BLOG_V1", dataClass = HomeItemV2.class, layout = R.layout.item_card_blog_v1)
public class BlogV1CardHolder extends BaseFeedCardHolder implements NegativeClickListener, View.OnClickListener {

    public CircleImageView avatarView;
    public TextView nicknameView;
    public CSDNTextView titleView;
    public TextView descView;
    public FrameLayout coverContainer;
    public ShapeableImageView coverImage;
    public ImageView moreButton;
    public TextView viewCountView;
    public TextView diggCountView;
    public TextView collectionCountView;
    public ImageView certIconView;

    public BlogV1CardHolder(@NonNull View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_card_v1_avatar);
        nicknameView = itemView.findViewById(R.id.tv_card_v1_nickname);
        titleView = itemView.findViewById(R.id.tv_card_v1_title);
        descView = itemView.findViewById(R.id.tv_card_v1_desc);
        coverContainer = itemView.findViewById(R.id.frag_card_v1_pic);
        coverImage = itemView.findViewById(R.id.img_card_v1_pic);
        moreButton = itemView.findViewById(R.id.img_card_v1_more);
        viewCountView = itemView.findViewById(R.id.tv_card_v1_view_num);
        diggCountView = itemView.findViewById(R.id.tv_card_v1_digg_num);
        collectionCountView = itemView.findViewById(R.id.tv_card_v1_collection_num);
        certIconView = itemView.findViewById(R.id.iv_card_v1_cert);
        itemView.setOnClickListener(this);
        // The more button calls removeListener with the current position.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) {
                    removeListener.onIndexChanged(position);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    public void setAvatar(String avatar) {
        ImageLoader2.getInstance().loadAvatar(context, avatarView, avatar);
    }

    @Override
    public void setCertificate(boolean isCertificate, String certificateUrl, String certificateTitle) {
        // The icon appears only when the flag is true and the URL is non-empty; otherwise it is
        // hidden, so a recycled card loses any old icon.
        if (isCertificate && StringUtils2.isNotEmpty(certificateUrl)) {
            certIconView.setVisibility(View.VISIBLE);
            Glide.with(context).load(certificateUrl).into(certIconView);
        } else {
            certIconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNickname(String nickname) {
        nicknameView.setText(nickname);
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        // The tag argument is ignored, and only the title text is set.
        titleView.setContent(title);
    }

    @Override
    public void setTitleReadState(int readState) {
        // readState 1 gives the 666666/B2B2B2 theme color. Every other value gives the
        // 1A1A1A/FFFFFF one, with the color resolved through the current theme.
        titleView.setTextColor(CSDNUtils.getThemeColor(context, readState == 1 ? R.attr.font_666666_B2B2B2 : R.attr.font_1A1A1A_FFFFFF));
    }

    @Override
    public void setViews(String views) {
        // An empty or null count is shown as "0"; the same rule holds for digg and favor counts.
        viewCountView.setText(StringUtils2.isEmpty(views) ? "0" : views);
    }

    @Override
    public void setFavorCount(String favorCount) {
        collectionCountView.setText(StringUtils2.isEmpty(favorCount) ? "0" : favorCount);
    }

    @Override
    public void setDesc(String desc) {
        // The description view is hidden when the text is empty, so the card collapses instead of
        // leaving a blank line.
        if (StringUtils2.isNotEmpty(desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDigg(String digg) {
        diggCountView.setText(StringUtils2.isEmpty(digg) ? "0" : digg);
    }

    @Override
    public void setCover(String cover) {
        // An empty cover hides the whole container, not just the image, so no space is kept for
        // it.
        if (StringUtils2.isNotEmpty(cover)) {
            coverContainer.setVisibility(View.VISIBLE);
            ImageLoadHelper.getInstance().loadImage(cover, context, coverImage);
        } else {
            coverContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSourceCategory(String sourceCategory) {

    }

    @Override
    public void setFontSize(int fontSize) {
        moreButton.setVisibility(fontSize);
    }

    @Override
    public void onClick(View v) {
        // The card passes the tapped view and its position. The tap is tracked even when no
        // listener is set.
        if (cardClickListener != null) {
            cardClickListener.onCardClick(v, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onNegativeClick() {
        // Does the same thing as a tap on the more button: it asks removeListener to drop this
        // position.
        if (removeListener != null) {
            removeListener.onIndexChanged(position);
        }
    }

    @Override
    public void bindExtras() {

    }
}
