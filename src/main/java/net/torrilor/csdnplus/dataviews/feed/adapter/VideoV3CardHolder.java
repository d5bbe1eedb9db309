/*
 * Renders a video feed card with an author header, title, cover, duration and a formatted play
 * count; unlike the interact card it has no tag and no interaction bar. The base holder fills it
 * through the overridden setters, which pass each value to topView or a plain view. Taps on the
 * whole card and the follow control go to listeners kept by the base class, and card taps carry
 * this holder's position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.FollowCallback;
import unnamed.LayoutBinding;
import unnamed.StringUtils2;

@LayoutBinding(
        layout = R.layout.item_card_video_v3,
        dataClass = HomeItemV2.class,
        customViewType = "VIDEO_V3"
)
public class VideoV3CardHolder extends BaseFeedCardHolder implements View.OnClickListener, FollowCallback {

    public CardTopView topView;
    public CSDNTextView titleView;
    public TextView timeView;

    public ImageView coverImage;
    public TextView playCount;

    public VideoV3CardHolder(@NonNull View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.view_card_top);
        titleView = itemView.findViewById(R.id.tv_card_title);
        coverImage = itemView.findViewById(R.id.img_video_cover);
        playCount = itemView.findViewById(R.id.tv_play_count);
        timeView = itemView.findViewById(R.id.tv_time);

        // The header avatar size is set once, because every bind reuses the same header.
        topView.setAvatarSize(32.0f);

        itemView.setOnClickListener(this);
    }

    @Override
    public void setCover(String cover) {
        // An empty cover clears whatever image the recycled view already shows.
        if (StringUtils2.isNotEmpty(cover)) {
            Glide.with(context).load(cover).into(coverImage);
        } else {
            Glide.with(context).clear(coverImage);
            coverImage.setImageDrawable(null);
        }
    }

    @Override
    public void setTitleReadState(int readState) {
        // Only readState 1 selects the read color; every other value uses the normal title color.
        titleView.setTextColor(readState == 1 ? readedTitleColor : titleColor);
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        // The tag is ignored, because this layout has no tag view.
        titleView.setContent(title);
    }

    @Override
    public void setUserName(String userName) {
        topView.setUsername(userName);
    }

    @Override
    public void setDuration(String duration) {
        timeView.setText(duration);
    }

    @Override
    public void setViewsFormat(String views) {
        // No empty or zero check is made here, so the suffix is always appended to whatever string
        // arrives.
        playCount.setText(views + "次播放");
    }

    @Override
    public void bindExtras() {
        topView.setOnFeedFollowClickListener(this);
    }

    @Override
    public void setAvatar(String avatar) {
        topView.setAvatar(avatar);
    }

    @Override
    public void setCertificate(boolean isCert, String certificatePic, String certificateDesc) {
        topView.setIsCert(isCert);
        // The description is set whether or not the author is certified; only the picture depends
        // on isCert.
        topView.setAuthDesc(certificateDesc);
        if (isCert) {
            topView.setCertPic(certificatePic);
        }
    }

    @Override
    public void onClick(View v) {
        // The card click is passed on with its position if a listener exists. Click tracking runs
        // regardless.
        if (cardClickListener != null) {
            cardClickListener.onCardClick(v, position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    @Override
    public void onFollowCallback() {
        // Relays the header's follow event, which bindExtras wires up, to the base class's follow
        // listener.
        if (followListener != null) {
            followListener.onFollowCallback();
        }
    }

    @Override
    public void setFocus(boolean focus) {
        topView.setFocusState(focus);
    }

    @Override
    public void setNickname(String nickname) {
        topView.setNickname(nickname);
    }
}
