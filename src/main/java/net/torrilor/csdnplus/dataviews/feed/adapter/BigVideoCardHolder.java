/*
 * Shows a video card under the VIDEO_V2_31 type: a CardTopView header, a title tinted by read
 * state, a cover, a duration label and a play-count row. Header setters forward to CardTopView.
 * bindExtras only hooks the header's follow taps back to this holder, which relays them to the
 * follow listener. Tapping the item reports the stored position to the card-click listener.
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
import unnamed.LayoutBinding;
import unnamed.StringUtils;

@LayoutBinding(layout = R.layout.item_card_big_video, customViewType = "VIDEO_V2_31", dataClass = HomeItemV2.class)
public class BigVideoCardHolder extends BaseFeedCardHolder implements View.OnClickListener, FollowCallback {

    public CardTopView cardTopView;

    public CSDNTextView titleView;

    public ImageView coverView;

    public ImageView playIcon;

    public View feedLineView;

    public View groupLineView;

    public TextView playCountView;

    public TextView durationView;

    public LinearLayout playInfoLayout;

    public boolean muted;

    public BigVideoCardHolder(@NonNull View itemView) {
        super(itemView);
        cardTopView = itemView.findViewById(R.id.view_card_top);
        titleView = itemView.findViewById(R.id.tv_card_title);
        coverView = itemView.findViewById(R.id.img_video_cover);
        playIcon = itemView.findViewById(R.id.img_video_play);
        feedLineView = itemView.findViewById(R.id.view_card_feed_line);
        groupLineView = itemView.findViewById(R.id.view_card_group_line);
        playCountView = itemView.findViewById(R.id.tv_play_count);
        durationView = itemView.findViewById(R.id.tv_time);
        playInfoLayout = itemView.findViewById(R.id.ll_play_info);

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
    public void setDuration(String duration) {
        // Shows the duration text exactly as given; no formatting or hiding is done here.
        durationView.setText(duration);
    }

    @Override
    public void setViews(String views) {
        // The base setData passes the item's views field here. An empty or "0" count hides the
        // row; otherwise a count of "250" shows as "250播放".
        if (StringUtils.isEmpty(views) || "0".equals(views)) {
            playInfoLayout.setVisibility(View.GONE);
        } else {
            playInfoLayout.setVisibility(View.VISIBLE);
            playCountView.setText(views + "播放");
        }
    }

    @Override
    public void setVipUser(VipUserInfo vipUserInfo, String from) {
        cardTopView.setVipUser(vipUserInfo, from);
    }

    @Override
    public void bindExtras() {
        // Runs last in setData and points the header's follow taps at this holder on each bind.
        cardTopView.setOnFeedFollowClickListener(this);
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
    public void setMuted(boolean muted) {
        this.muted = muted;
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
        // Relays follow taps from the header; with no listener set they are dropped.
        if (followListener != null) {
            followListener.onFollowCallback();
        }
    }


}
