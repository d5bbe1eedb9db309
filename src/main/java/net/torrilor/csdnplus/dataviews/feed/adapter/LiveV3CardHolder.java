/*
 * Renders a live-stream feed card with an author header, a title, a cover image, a fixed live tag
 * image and a line of view info. Several setters only store values (view info, auth description,
 * certificate description). bindExtras reads those values to fill the header description and the
 * info line, so it must run after those setters. Card clicks and follow taps go to listeners held
 * by the base holder.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.FollowCallback;
import unnamed.ImageLoadHelper;
import unnamed.LayoutBinding;
import unnamed.StringUtils2;

@LayoutBinding(customViewType = "LIVE_V3", dataClass = HomeItemV2.class, layout = R.layout.item_card_live_v3)
public class LiveV3CardHolder extends BaseFeedCardHolder implements View.OnClickListener, FollowCallback {
    public CardTopView topView;
    public CSDNTextView titleView;
    public ImageView coverView;
    public ImageView tagView;
    public TextView hotView;
    public LinearLayout hotInfoLayout;
    public ImageView hotIcon;

    /**
     * liveInfo, authDesc and certDesc are held here until bindExtras chooses and displays them.
     */
    public String liveInfo;
    public String authDesc;
    public String certDesc;
    public String extraText;

    public LiveV3CardHolder(@NonNull View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.view_card_top);
        titleView = itemView.findViewById(R.id.tv_card_title);
        coverView = itemView.findViewById(R.id.img_live_cover);
        tagView = itemView.findViewById(R.id.img_live_tag);
        hotView = itemView.findViewById(R.id.tv_live_hot);
        hotInfoLayout = itemView.findViewById(R.id.ll_hot_info);
        hotIcon = itemView.findViewById(R.id.img_hot);
        // The header avatar is sized to 32 for this card type.
        topView.setAvatarSize(32.0F);
        itemView.setOnClickListener(this);
        // The tag image is the same drawable for every item, so it is loaded once here instead of
        // on each bind.
        ImageLoadHelper.loadDrawable(R.drawable.icon_item_user_live_ongoing, context, tagView);
    }

    @Override
    public void setCover(String coverUrl) {
        if (StringUtils2.isNotEmpty(coverUrl)) {
            Glide.with(context).load(coverUrl).into(coverView);
        }
    }

    @Override
    public void setTitleReadState(int read) {
        titleView.setTextColor(read == 1 ? readedTitleColor : titleColor);
    }

    @Override
    public void setPcHotCount(String count) {
        extraText = count;
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        titleView.setContent(title);
    }

    @Override
    public void setAuthDesc(String desc) {
        // Only stored here; bindExtras shows it for the feed_focus source.
        authDesc = desc;
    }

    @Override
    public void setUserName(String userName) {
        topView.setUsername(userName);
    }

    @Override
    public void setViewsFormat(String count) {
        // Only stored here; bindExtras puts it in the info line.
        liveInfo = count;
    }

    @Override
    public void bindExtras() {
        // Followed feeds show the author description. Every other source, including a null from,
        // shows the certificate description.
        if ("feed_focus".equals(from)) {
            topView.setAuthDesc(authDesc);
        } else {
            topView.setAuthDesc(certDesc);
        }

        topView.setOnFeedFollowClickListener(this);
        // Set on every bind, so a null liveInfo clears text left from a reused item.
        hotView.setText(liveInfo);
    }

    @Override
    public void setAvatar(String avatar) {
        topView.setAvatar(avatar);
    }

    @Override
    public void setCertificate(boolean isCert, String certPic, String certDesc) {
        topView.setIsCert(isCert);
        // The picture is set only for certified users, but the description is always stored, even
        // when it is null.
        if (isCert) {
            topView.setCertPic(certPic);
        }
        this.certDesc = certDesc;
    }

    @Override
    public void onClick(View v) {
        // The tap goes to the card listener with the position, and is then tracked whether or not
        // a listener exists.
        if (cardClickListener != null) {
            cardClickListener.onCardClick(v, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onFollowCallback() {
        if (followListener != null) {
            followListener.onFollowCallback();
        }
    }

    @Override
    public void setFocus(boolean focus) {
        topView.setFocusState(focus);
    }

    @Override
    public void setNickname(String nickName) {
        topView.setNickname(nickName);
    }
}
