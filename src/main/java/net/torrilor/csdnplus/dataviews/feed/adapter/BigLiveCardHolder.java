/*
 * Shows a live-stream card under the LIVE_V2_31 type: a CardTopView header with author name,
 * avatar, VIP and certification, a title tinted by read state, a cover image and an optional
 * hot-count row. Header setters forward straight to CardTopView. setHotCount and setPcHotCount
 * only store values, which bindExtras later turns into the hot row; this relies on the base
 * setData calling bindExtras last. A tap anywhere on the item reports the position to the
 * card-click listener, and follow taps in the header are relayed to the follow listener.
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
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.FollowCallback;
import unnamed.ImageLoadHelper;
import unnamed.LayoutBinding;
import unnamed.StringUtils;

@LayoutBinding(layout = R.layout.item_card_big_live, dataClass = HomeItemV2.class, customViewType = "LIVE_V2_31")
public class BigLiveCardHolder extends BaseFeedCardHolder implements View.OnClickListener, FollowCallback {

    public CardTopView cardTopView;

    public CSDNTextView titleView;

    public ImageView coverView;

    public ImageView playIcon;

    public TextView hotCountView;

    public LinearLayout hotInfoLayout;

    public ImageView hotIcon;

    public String pcHotCount;

    public String hotCount;

    public BigLiveCardHolder(@NonNull View itemView) {
        super(itemView);
        cardTopView = itemView.findViewById(R.id.view_card_top);
        titleView = itemView.findViewById(R.id.tv_card_title);
        coverView = itemView.findViewById(R.id.img_live_cover);
        playIcon = itemView.findViewById(R.id.img_live_play);
        hotCountView = itemView.findViewById(R.id.tv_live_hot);
        hotInfoLayout = itemView.findViewById(R.id.ll_hot_info);
        hotIcon = itemView.findViewById(R.id.img_hot);

        // The play icon is fixed, so it is loaded once here rather than on each bind.
        ImageLoadHelper.loadResource(R.drawable.icon_live_play, context, playIcon);

        // Taps anywhere on the card go through onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public void setCover(String cover) {
        // An empty cover clears the view's current image.
        if (StringUtils.isNotEmpty(cover)) {
            Glide.with(context).load(cover).into(coverView);
        } else {
            Glide.with(context).clear(coverView);
            coverView.setImageDrawable(null);
        }
    }

    @Override
    public void setTitleReadState(int isRead) {
        // Only 1 counts as read; any other value gives the normal title color.
        titleView.setTextColor(isRead == 1 ? readedTitleColor : titleColor);
    }

    @Override
    public void setPcHotCount(String pcHotCount) {
        this.pcHotCount = pcHotCount;
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        titleView.setContent(title);
    }

    @Override
    public void setAuthDesc(String desc) {
        cardTopView.setAuthDesc(desc);
    }

    @Override
    public void setUserName(String name) {
        cardTopView.setUsername(name);
    }

    @Override
    public void setVipUser(VipUserInfo vipUserInfo, String from) {
        cardTopView.setVipUser(vipUserInfo, from);
    }

    @Override
    public void bindExtras() {
        // Re-registered on each bind so the header's follow taps reach this holder.
        cardTopView.setOnFeedFollowClickListener(this);
        // 绑定热度信息
        if ("feed_pc".equals(from)) {
            if (StringUtils.isEmpty(pcHotCount)) {
                hotInfoLayout.setVisibility(View.GONE);
            } else {
                hotInfoLayout.setVisibility(View.VISIBLE);
                hotIcon.setVisibility(View.GONE);
                hotCountView.setText(pcHotCount);
            }

        } else {
            // Other sources hide the row for an empty or "0" count; otherwise a count of "120"
            // shows as "120热度".
            if (StringUtils.isEmpty(hotCount) || "0".equals(hotCount)) {
                hotInfoLayout.setVisibility(View.GONE);
            } else {
                hotInfoLayout.setVisibility(View.VISIBLE);
                hotCountView.setText(hotCount + "热度");
            }
        }
    }

    @Override
    public void setAvatar(String avatar) {
        cardTopView.setAvatar(avatar);
    }

    @Override
    public void setCertificate(boolean isCert, String certPic, String certInfo) {
        cardTopView.setIsCert(isCert);
        // certPic is passed only for certified authors.
        if (isCert) {
            cardTopView.setCertPic(certPic);
        }
    }

    @Override
    public void setFocus(boolean focus) {
        cardTopView.setFocusState(focus);
    }

    @Override
    public void setHotCount(String hot) {
        this.hotCount = hot;
    }

    @Override
    public void setNickname(String nickname) {
        cardTopView.setNickname(nickname);
    }

    @Override
    public void onClick(View v) {
        if (cardClickListener != null) {
            // Reports the position stored by the last setData, so the listener sees the slot this
            // card was bound to.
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
}
