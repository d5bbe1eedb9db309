/*
 * Fills the author row of a short-video detail page from a VideoCommentState and handles the
 * follow and unfollow actions for that author. bind drives everything: it sets the avatar, name,
 * VIP badge, level icons, follower count and follow button, and wires the click handlers. Both the
 * follow button's callback and its click listener route to handleFollowClick. That method either
 * confirms and unfollows or follows directly, then writes the new state into the shared
 * VideoDetailBean and redraws the button from it.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.author;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.CircleImageView;

import unnamed.BaseEventPresenter;
import unnamed.DialogCallback;
import unnamed.DensityUtils;
import unnamed.FastClickUtils;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.VideoCommentState;

public class VideoAuthorHolder extends BaseEventPresenter {

    @BindView(R.id.layout_short_video_detail_author)
    LinearLayout authorLayout;
    @BindView(R.id.iv_short_video_detail_avatar)
    CircleImageView avatarImage;
    @BindView(R.id.tv_short_video_detail_name)
    TextView nameText;
    @BindView(R.id.iv_short_video_detail_vip)
    ImageView vipImage;
    @BindView(R.id.layout_short_video_detail_power)
    LinearLayout powerLayout;
    @BindView(R.id.tv_short_video_detail_fans)
    TextView fansText;
    @BindView(R.id.tv_short_video_detail_follow_new)
    FollowButtonView followButtonNew;

    /**
     * Username from the most recent bind call; it is the id sent with the follow analytics event.
     */
    public String author;
    /**
     * Extra analytics parameters for the follow event; null until setExtraData is called.
     */
    public Map<String, Object> extraData;

    public VideoAuthorHolder(OriginActivity activity, View view) {
        super(activity, view);
    }

    /**
     * Can be called again for a new video: every view is reset, and the level icons are cleared
     * before being rebuilt.
     */
    public void bind(VideoCommentState state) {
        author = state.getVideo().getAuthor();
        authorLayout.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().loadImage(activity, state.getVideo().getAuthorInfo().getAvatar(), avatarImage);
        initAvatarClickListener(state.getVideo());
        nameText.setText(state.getVideo().getAuthorInfo().getNickName());
        // Default name colour comes from the theme; it is overridden only when the VIP badge below
        // will also be shown, so the colour and the badge always agree.
        int vipColor = CSDNUtils.getThemeColor(activity, R.attr.blin_text);
        if (state.getVideo().getAuthorInfo().isVip() && state.getVideo().getUserInfo() != null && state.getVideo().getAuthorInfo().getVipInfo() != null && !StringUtils.isEmpty(state.getVideo().getAuthorInfo().getVipInfo().getSmallImg())) {
            vipColor = Color.parseColor("#FFC79947");
        }
        nameText.setTextColor(vipColor);

        // Same condition as the colour check; a VIP author without user info, VIP info or a small
        // image URL gets no badge and the theme colour.
        if (state.getVideo().getAuthorInfo().isVip() && state.getVideo().getUserInfo() != null && state.getVideo().getAuthorInfo().getVipInfo() != null && !StringUtils.isEmpty(state.getVideo().getAuthorInfo().getVipInfo().getSmallImg())) {
            vipImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(activity, state.getVideo().getAuthorInfo().getVipInfo().getSmallImg(), vipImage);
        } else {
            vipImage.setVisibility(View.GONE);
        }

        bindPowerLevels(state.getVideo());

        // Button status 1 means already following and 0 means not following; missing user info
        // counts as not following.
        if (state.getVideo().getUserInfo() != null && state.getVideo().getUserInfo().isAnchorFollow()) {
            followButtonNew.setData(1);
        }
        else {
            followButtonNew.setData(0);
        }
        // The callback and the click listener below both go to handleFollowClick, and the
        // fast-click check there guards against repeated triggers.
        followButtonNew.setCallback(new FollowButtonView.ButtonCallback() {
            @Override
            public void onClick(int status) {
                handleFollowClick(state.getVideo());
            }
        });
        followButtonNew.setOnClickListener(new FollowClickListener(state.getVideo()));

        // fan counts of 10000 or more are shown in units of ten thousand
        StringBuilder fansTextBuilder = new StringBuilder();
        fansTextBuilder.append("粉丝 ");
        // Integer division truncates, so 25000 fans shows as "粉丝 2万" and 9999 shows as "粉丝 9999".
        if (state.getVideo().getAuthorInfo().getFansTotal() >= 10000) {
            fansTextBuilder.append(state.getVideo().getAuthorInfo().getFansTotal() / 10000);
            fansTextBuilder.append("万");
        } else {
            fansTextBuilder.append(state.getVideo().getAuthorInfo().getFansTotal());
        }
        // A count of zero or less hides the text entirely rather than showing "粉丝 0".
        if (state.getVideo().getAuthorInfo().getFansTotal() > 0) {
            fansText.setText(fansTextBuilder);
            fansText.setVisibility(View.VISIBLE);
        } else {
            fansText.setVisibility(View.GONE);
        }
    }

    public void hideAuthor() {
        authorLayout.setVisibility(View.GONE);
    }

    public void setExtraData(Map<String, Object> extraData) {
        this.extraData = extraData;
    }

    /**
     * Opens the author's personal center, passing username, nickname and avatar from the bean
     * captured at bind time.
     */
    private void initAvatarClickListener(VideoDetailBean bean) {
        avatarImage.setOnClickListener(view -> {
            // A fast repeat click is still reported to the click tracker, but nothing is opened.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            Bundle mBundle = new Bundle();
            mBundle.putString("username", bean.getAuthor());
            mBundle.putString("nickname", bean.getAuthorInfo().getNickName());
            mBundle.putString("avatar", bean.getAuthorInfo().getAvatar());
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtras(mBundle);
            activity.startActivity(intent);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * Adds one 16dp square icon with an 8dp left margin for each level entry, or hides the row
     * when the list is null or empty.
     */
    public final void bindPowerLevels(VideoDetailBean bean) {
        // Clearing first keeps icons from a previous bind from piling up.
        powerLayout.removeAllViews();
        List<VideoDetailBean.VipInfo> vipInfoList = bean.getAuthorInfo().getLevelInfo();
        if (vipInfoList != null && vipInfoList.size() > 0) {
            powerLayout.setVisibility(View.VISIBLE);
            for (VideoDetailBean.VipInfo image : vipInfoList) {
                ImageView powerImage = new ImageView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(16.0F), DensityUtils.dp2px(16.0F));
                layoutParams.leftMargin = DensityUtils.dp2px(8.0F);
                powerImage.setLayoutParams(layoutParams);
                // A null entry still adds an empty ImageView, so the slot and its spacing stay in
                // place.
                if (image != null) {
                    ImageLoader2.getInstance().loadImage(activity, image.getSmallImg(), powerImage);
                }

                powerLayout.addView(powerImage);
            }
        } else {
            powerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When reached from handleFollowClick, user info is known to be non-null, because the confirm
     * dialog only opens in that case. Failure leaves the button unchanged.
     */
    public final void unfollow(VideoDetailBean bean) {
        FollowHelper.unfollow(bean.getAuthor(), "VIDEO", "", "", "", false, new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                // The button is redrawn from the bean rather than set directly, so the bean and
                // the button show the same state.
                bean.getUserInfo().setAnchorFollow(false);
                if (bean.getUserInfo().isAnchorFollow()) {
                    followButtonNew.setData(1);
                } else {
                    followButtonNew.setData(0);
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Order matters: fast-click filter, then login check (opening the login page and stopping),
     * then follow or unfollow based on the bean's current state.
     */
    public final void handleFollowClick(VideoDetailBean bean) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(activity);
            return;
        }
        // Already following: the second ("确定") button runs unfollow, and the first does nothing.
        if (bean.getUserInfo() != null && bean.getUserInfo().isAnchorFollow()) {
            DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "",
                "不再关注该用户", new DialogCallback() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {
                        unfollow(bean);
                    }
                }).setButtonTexts("取消", "确定").show();

        } else {
            // Not following: follow at once, without confirmation.
            FollowHelper.follow(bean.getAuthor(), "VIDEO", "", "", "", new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    // Logged with the holder's author field and extraData, not with the bean
                    // passed in.
                    LogReportUtils.uploadEvent("live_video_detail_focus", author, extraData);
                    // User info may be missing for a video that was never followed, so it is
                    // created before the follow flag is stored.
                    if (bean.getUserInfo() == null) {
                        bean.setUserInfo(new VideoDetailBean.UserInfo());
                    }
                    bean.getUserInfo().setAnchorFollow(true);
                    if (bean.getUserInfo().isAnchorFollow()) {
                        followButtonNew.setData(1);
                    } else {
                        followButtonNew.setData(0);
                    }
                }

                @Override
                public void failure() {

                }
            });
        }
    }

    /**
     * Keeps the bean from bind time so a click acts on that video, then reports the click to the
     * tracker after handling it.
     */
    public class FollowClickListener implements View.OnClickListener {
        public VideoDetailBean bean;

        public FollowClickListener(VideoDetailBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            handleFollowClick(bean);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    }
}
