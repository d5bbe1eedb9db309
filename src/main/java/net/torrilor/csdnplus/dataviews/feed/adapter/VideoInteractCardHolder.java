/*
 * Renders a single video feed card with an author header, title and tag, cover, duration, play
 * count and an interaction bar. The base holder drives it through the overridden setters, and each
 * setter passes its value to topView, bottomView or a plain view. The cover box is sized from the
 * first picture's aspect ratio, using two sizes computed once in the constructor. Taps on the
 * whole card, the follow control and the negative button go to listeners kept by the base class,
 * and the card taps and removals carry this holder's position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.CardInteractBottomView;
import net.torrilor.csdnplus.dataviews.CardTopView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.like.LikeUtils;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.DensityUtils4;
import unnamed.FollowCallback;
import unnamed.LayoutBinding;
import unnamed.NegativeClickListener;
import unnamed.StringUtils2;

@LayoutBinding(
        layout = R.layout.item_card_video_interact,
        dataClass = HomeItemV2.class,
        customViewType = "VIDEO_INTERACT"
)
public class VideoInteractCardHolder extends BaseFeedCardHolder implements View.OnClickListener, FollowCallback, NegativeClickListener {

    public CardTopView topView;
    public CSDNTextView titleView;
    public TextView timeView;
    public ImageView coverImage;
    public RoundRelativeLayout contentLayout;
    public RoundTextView tagView;
    public LinearLayout playInfo;
    public TextView playCount;
    public CardInteractBottomView bottomView;

    /**
     * Width used for portrait covers; coverHeight is used for landscape covers. Both depend only
     * on the screen width, so they are computed once per holder.
     */
    public int portraitCoverWidth;
    public int coverHeight;

    public VideoInteractCardHolder(@NonNull View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.view_card_top);
        titleView = itemView.findViewById(R.id.tv_card_title);
        coverImage = itemView.findViewById(R.id.img_video_cover);
        playCount = itemView.findViewById(R.id.tv_play_count);
        tagView = itemView.findViewById(R.id.tv_card_tag);
        timeView = itemView.findViewById(R.id.tv_time);
        playInfo = itemView.findViewById(R.id.ll_play_info);
        contentLayout = itemView.findViewById(R.id.rl_video_content);
        bottomView = itemView.findViewById(R.id.view_card_interact_bottom);
        // 16:9 height for landscape covers, two thirds of the width for portrait covers
        coverHeight = (int) ((DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(32)) * 9 * 1.0f / 16);
        // Example: with a 1080px screen, and assuming dp2px(32) returns 96 and dp2px(48) returns
        // 144, coverHeight = (1080-96)*9/16 = 553 and portraitCoverWidth = (1080-144)/3*2 = 624.
        portraitCoverWidth = (int) ((DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(48)) / 3.0f * 2.0f);
        // Taps on the whole card go to onClick below.
        itemView.setOnClickListener(this);
        // The bottom bar's negative button calls onNegativeClick, which asks for this position to
        // be removed.
        bottomView.setOnFeedNegativeListener(this);
    }

    @Override
    public void setPicObjectList(List<BlinkPicBean> picObject) {
        // A null or empty list leaves the box size and image unchanged. Only the first picture is
        // used, and a null first picture stops here.
        if (picObject != null && picObject.size() > 0) {
            BlinkPicBean picBean = picObject.get(0);
            if (picBean == null) {
                return;
            }
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            // Square or landscape pictures (width >= height) fill the width at coverHeight.
            // Portrait pictures get portraitCoverWidth and a 3:4 box, e.g. 624 wide gives 832
            // high.
            if (picBean.width >= picBean.height) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = coverHeight;
            }else {
                params.width = portraitCoverWidth;
                params.height = (int) (params.width * 4.0f / 3.0f);
            }
            Glide.with(context).load(picBean.getUrl()).into(coverImage);
        }
    }

    @Override
    public void setTitleReadState(int readState) {
        // Only readState 1 selects the read color; every other value uses the normal title color.
        titleView.setTextColor(readState == 1 ? readedTitleColor : titleColor);
    }

    @Override
    public void setShareListener(CardInteractBottomView.OnFeedShareListener listener) {
        bottomView.setOnFeedShareListener(listener);
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        // An empty tag hides the tag view and clears its text, so a recycled card does not keep
        // showing an earlier tag.
        if (StringUtils2.isNotEmpty(tag)) {
            tagView.setText(tag);
            tagView.setVisibility(View.VISIBLE);
        }else {
            tagView.setText("");
            tagView.setVisibility(View.GONE);
        }
        titleView.setContent(title);
    }

    @Override
    public void setAuthDesc(String authDesc) {
        topView.setAuthDesc(authDesc);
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
    public void setViews(String views) {
        // The play info is hidden when views is empty or exactly "0". Any other string is shown
        // with the suffix, e.g. "120" becomes "120播放".
        if (!StringUtils2.isEmpty(views) && !"0".equals(views)) {
            playInfo.setVisibility(View.VISIBLE);
            playCount.setText(views + "播放");
        }else {
            playInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVipUser(VipUserInfo list, String fromPage) {
        topView.setVipUser(list, fromPage);
    }

    @Override
    public void onNegativeClick() {
        // Passes this holder's position to removeListener; nothing happens when no listener is
        // set.
        if (removeListener != null) {
            removeListener.onIndexChanged(position);
        }
    }

    @Override
    public void bindExtras() {
        // Registers this holder for follow taps in the header, so that onFollowCallback is
        // reached.
        topView.setOnFeedFollowClickListener(this);
    }

    @Override
    public void setAvatar(String avatar) {
        topView.setAvatar(avatar);
    }

    @Override
    public void setCertificate(boolean isCert, String certificatePic, String certificateDesc) {
        topView.setIsCert(isCert);
        // The certificate picture is passed only when isCert is true. certificateDesc is not used
        // here, because the description comes in through setAuthDesc.
        if (isCert) {
            topView.setCertPic(certificatePic);
        }

    }

    @Override
    public void setComments(String comments) {
        bottomView.setCommentNum(comments);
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
        // Relays the header's follow event to the base class's follow listener, if one is set.
        if (followListener != null) {
            followListener.onFollowCallback();
        }
    }

    @Override
    public void setDigg(String digg) {
        bottomView.setDigNum(digg);
    }

    @Override
    public void setFocus(boolean focus) {
        topView.setFocusState(focus);
    }

    @Override
    public void setDiggState(boolean isDigg) {
        bottomView.setIsDig(isDigg);
    }

    @Override
    public void setLikeCallback(LikeUtils.LikeCallback callback) {
        bottomView.setLikeCallBack(callback);
    }

    @Override
    public void setNickname(String nickname) {
        topView.setNickname(nickname);
    }
}
