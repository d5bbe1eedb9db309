/*
 * Shows one live red packet card and keeps its grab button, countdown and follow controls in step
 * with the packet's state. bind must run first: it stores the packet and click listener, loads
 * images and text, picks the plain countdown or, for cmdId "913", the mission countdown, and asks
 * for the creator's follow relation. EventBus countdown events whose mediaMessageId matches the
 * bound packet redraw the button area on the main thread. A follow click sends a follow request;
 * on success the button pulses, and FollowAnimationListener, RotateAnimationListener and
 * ShrinkAnimationListener run in turn before updateFollowVisibility settles the final state.
 */
package net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.got.view.LiveMissionCountView;
import net.torrilor.csdnplus.module.live.detail.common.utils.countmanager.missionpacket.MissionPacketCountEntity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.roundview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DateUtils;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;
import unnamed.LayoutUtils;
import unnamed.LoginActions;
import unnamed.LoginNavigator;
import unnamed.MissionPacketCountManager;
import unnamed.MissionPacketCountdownEvent;
import unnamed.RedPacketEvent;
import unnamed.StringUtils;
import unnamed.UserSession;

public class LivePublishPacketLayout extends RelativeLayout {

    @BindView(R.id.layout_live_detail_red_packet)
    RelativeLayout rootLayout;
    @BindView(R.id.iv_live_detail_red_packet_top)
    ImageView topImage;
    @BindView(R.id.iv_live_detail_red_packet_bottom)
    ImageView bottomImage;
    @BindView(R.id.iv_live_detail_red_packet_avatar)
    CircleImageView userAvatarImage;
    @BindView(R.id.iv_live_detail_red_packet_follow)
    ImageView userFocusButton;
    @BindView(R.id.iv_live_detail_red_packet_followed)
    ImageView userFocusImage;
    @BindView(R.id.iv_live_detail_red_packet_name)
    TextView nameText;
    @BindView(R.id.iv_live_detail_red_packet_grap)
    ImageView grapButton;
    @BindView(R.id.layout_live_detail_red_packet_count)
    RelativeLayout countLayout;
    @BindView(R.id.view_live_detail_mission_packet_count)
    LiveMissionCountView missionCountView;
    @BindView(R.id.iv_live_detail_red_packet_count)
    ImageView countImage;
    @BindView(R.id.tv_live_detail_red_packet_count)
    TextView countText;
    @BindView(R.id.tv_live_detail_packet_follow_tips)
    TextView followTipsText;
    @BindView(R.id.tv_live_detail_packet_mission)
    TextView missionText;

    /**
     * Set only by the loadRelation callback. updateFollowVisibility reads it, so a relation has to
     * have arrived before it runs; requestFollow hides the button when none has.
     */
    public Relation relation;
    /**
     * Null until bind runs; both event handlers return early while it is null, and
     * updateButtonState assumes it is set.
     */
    public LiveMediaContent mediaContent;
    /**
     * Set by bind and attached to grapButton only when updateButtonState or updateMissionCountdown
     * shows the button.
     */
    public OnClickListener clickListener;

    public LivePublishPacketLayout(Context context) {
        super(context);
        initView();
    }

    public LivePublishPacketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivePublishPacketLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * ShrinkAnimationListener calls this static entry to re-run updateFollowVisibility at the end
     * of the follow animation chain.
     */
    public static void refreshFollowVisibility(LivePublishPacketLayout layout, String username) {
        layout.updateFollowVisibility(username);
    }

    /**
     * Hides only the card's root; bind makes it visible again, and EventBus registration and the
     * stored packet are left as they are.
     */
    public void hide() {
        rootLayout.setVisibility(GONE);
    }

    public final void initView() {
        // View.inflate with this as root attaches the layout and returns this, so ButterKnife
        // looks up the @BindView ids among the layout's own children.
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.layout_dialog_live_detail_red_packet, this));
        // Registering here lets events reach the view before it is attached; the isRegistered
        // check matters because EventBus throws when the same subscriber registers twice, and
        // onAttachedToWindow registers too.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach, since onDetachedFromWindow unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedPacketEvent event) {
        // Events before bind, or for another packet's mediaMessageId, are ignored; the event's id
        // must be non-null because equals is called on it.
        if (mediaContent == null) {
            return;
        }
        if (!event.getMediaMessageId().equals(mediaContent.getBody().getMediaMessageId())) {
            return;
        }
        switch (event.getType()) {
            // Both the ongoing tick and the finish redraw from the packet itself, so
            // updateButtonState decides between countdown and grab button; other types are
            // ignored.
            case "red.packet.countdown.ongoing":
            case "red.packet.countdown.finished":
                // post runs the redraw on a later pass of this view's message queue rather than
                // inside the event dispatch.
                post(this::updateButtonState);
                break;
        }
    }

    public final void updateButtonState() {
        // Reads isStarted and getCountDownStr from the bound packet; the mission count view is
        // hidden in both branches, as this path shows only the plain countdown or the grab button.
        if (mediaContent.getBody().isStarted()) {
            grapButton.setVisibility(VISIBLE);
            countLayout.setVisibility(GONE);
            missionCountView.setVisibility(GONE);
            grapButton.setOnClickListener(clickListener);
        } else {
            grapButton.setVisibility(GONE);
            countLayout.setVisibility(VISIBLE);
            missionCountView.setVisibility(GONE);
            countText.setText(mediaContent.getBody().getCountDownStr());
        }
    }

    // 获取关系
    public final void loadRelation(String username) {
        // The relation arrives through this callback; until it does, relation keeps whatever value
        // it had before.
        LoginActions.toggleFollow((status, relation) -> {

            // A null relation, or a status of -1, leaves the stored relation and the follow button
            // untouched.
            if (relation == null) {
                return;
            }
            if (status != -1) {
                this.relation = relation;
                updateFollowVisibility(username);
            }
        }, username);
    }

    public void updateGrapButton(LivePublishRepository iconsEntity, int random) {
        // Posting defers the icon change to grapButton's message queue, so it runs after the work
        // already queued there.
        grapButton.post(() -> setGrapIcon(iconsEntity, random));
    }

    private void setGrapIcon(LivePublishRepository iconsEntity, int random) {
        //使用配置的资源
        if (iconsEntity.getPacketGrapIcons() != null && iconsEntity.getPacketGrapIcons().size() != 0) {
            Drawable drawable = iconsEntity.getPacketGrapIcons().get(random % (iconsEntity.getPacketGrapIcons()).size());
            grapButton.setImageDrawable(drawable);
            return;
        }

        int imageResId = 0;
        // Without configured icons, random % 9 picks one of nine bundled buttons; 17 % 9 = 8 lands
        // on default and button_8, as do negative remainders.
        switch (random % 9) {
            case 0:
                imageResId = R.drawable.img_live_detail_red_packet_button_0;
                break;
            case 1:
                imageResId = R.drawable.img_live_detail_red_packet_button_1;
                break;
            case 2:
                imageResId = R.drawable.img_live_detail_red_packet_button_2;
                break;
            case 3:
                imageResId = R.drawable.img_live_detail_red_packet_button_3;
                break;
            case 4:
                imageResId = R.drawable.img_live_detail_red_packet_button_4;
                break;
            case 5:
                imageResId = R.drawable.img_live_detail_red_packet_button_5;
                break;
            case 6:
                imageResId = R.drawable.img_live_detail_red_packet_button_6;
                break;
            case 7:
                imageResId = R.drawable.img_live_detail_red_packet_button_7;
                break;
            default:
                imageResId = R.drawable.img_live_detail_red_packet_button_8;
                break;
        }
        grapButton.setImageResource(imageResId);
    }

    public void bind(LivePublishRepository iconsEntity, LiveMediaContent packet, OnClickListener clickListener) {
        // Stored before anything else, because updateButtonState, updateMissionCountdown and the
        // event handlers read these fields.
        mediaContent = packet;
        this.clickListener = clickListener;
        rootLayout.setVisibility(VISIBLE);

        //初始化图片资源
        if (iconsEntity.getPacketIcons() != null) {
            // Reached only when getPacketIcons is non-null; otherwise the four image views keep
            // the images they already had.
            ImageLoader2.getInstance().load(getContext(), iconsEntity.getPacketIcons().getHead(), topImage);
            // For cmdId "913" the top image prefers getViewTimeHead and falls back to getHead;
            // other packets use getHead when present.
            if (StringUtils.isNotEmpty(packet.getCmdId()) && packet.getCmdId().equals("913")) {
                if (iconsEntity.getPacketIcons().getViewTimeHead() != null) {
                    ImageLoader2.getInstance().load(getContext(), iconsEntity.getPacketIcons().getViewTimeHead(), topImage);
                } else if (iconsEntity.getPacketIcons().getHead() != null) {
                    ImageLoader2.getInstance().load(getContext(), iconsEntity.getPacketIcons().getHead(), topImage);
                }
            } else {
                if (iconsEntity.getPacketIcons().getHead() != null) {
                    ImageLoader2.getInstance().load(getContext(), iconsEntity.getPacketIcons().getHead(), topImage);
                }
            }
            //初始化图片资源
            ImageLoader2.getInstance().load(getContext(), iconsEntity.getPacketIcons().getFloor(), bottomImage);
            ImageLoader2.getInstance().load(getContext(), iconsEntity.getPacketIcons().getEmptyButton(), countImage);
            ImageLoader2.getInstance().load(getContext(), iconsEntity.getPacketIcons().getGrabButton(), grapButton);
        }

        // Mission packets take their countdown from MissionPacketCountManager.entityMap, keyed by
        // mediaMessageId; with no entry, grapButton, countLayout and missionCountView keep the
        // visibility they already had.
        if (StringUtils.isNotEmpty(packet.getCmdId()) && packet.getCmdId().equals("913")) {
            MissionPacketCountEntity missionPacketCountEntity = MissionPacketCountManager.entityMap.get(packet.getBody().getMediaMessageId());
            if (missionPacketCountEntity != null) {
                updateMissionCountdown(missionPacketCountEntity.getStartTime(), missionPacketCountEntity.getCountTime());
            }
        } else {
            updateButtonState();
        }

        // Action types 1 and 5 show the follow tip; every other value hides it.
        if (packet.getBody().getRedPacketEntity().getActionType() == 1 || packet.getBody().getRedPacketEntity().getActionType() == 5) {
            followTipsText.setVisibility(VISIBLE);
        } else {
            followTipsText.setVisibility(GONE);
        }
        LayoutUtils.ellipsizeText(nameText, 2, packet.getBody().getRedPacketEntity().getName());
        ImageLoader2.getInstance().load(getContext(), packet.getBody().getRedPacketEntity().getUserAvatar(), userAvatarImage);
        // Keyed by the packet creator's username, which is also what the follow button requests.
        loadRelation(packet.getBody().getRedPacketEntity().getCreateUsername()); // 获取关系
        // Re-enables the button that onFollowClick disables while a follow request is pending.
        userFocusButton.setEnabled(true);
        userFocusButton.setOnClickListener(v -> onFollowClick(packet, v));

        // The mission notice shows only for cmdId "913" with a non-empty getNotifyInfo; anything
        // else hides it.
        if (StringUtils.isNotEmpty(packet.getCmdId()) && packet.getCmdId().equals("913") && packet.getBody() != null && packet.getBody().getRedPacketEntity() != null
                && packet.getBody().getRedPacketEntity().getMissionPacketInfo() != null && StringUtils.isNotEmpty(packet.getBody().getRedPacketEntity().getMissionPacketInfo().getNotifyInfo())) {
            missionText.setVisibility(VISIBLE);
            missionText.setText(packet.getBody().getRedPacketEntity().getMissionPacketInfo().getNotifyInfo());
        } else {
            missionText.setVisibility(GONE);
        }
    }

    private void onFollowClick(LiveMediaContent packet, View view) {
        // A logged-out user is sent to the login page and no request is made; the click is tracked
        // on both paths.
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(getContext());
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }
        // Disabled so repeated taps cannot send more requests; failure re-enables it, and a later
        // bind does too.
        userFocusButton.setEnabled(false);
        requestFollow(packet.getBody().getRedPacketEntity().getCreateUsername());
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }


    // 点击关注
    public final void requestFollow(String username) {
        FollowHelper.follow(username, "LIVE", "", "", "", new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                // With no relation yet the button is just hidden and no animation plays.
                if (relation == null) {
                    userFocusButton.setVisibility(View.GONE);
                    return;
                }
                // Status 1 counts as followed in updateFollowVisibility, so the visibility check
                // that ends the animation chain keeps the button hidden.
                relation.setStatus(1);

                animateFollowPulse(username);
            }

            @Override
            public void failure() {
                userFocusButton.setEnabled(true);
            }
        });
    }

    /*
     * 动画：关注效果
     */
    public final void animateFollowPulse(String username) {
        // Grows the follow button from 1x to 1.2x over 300 ms; FollowAnimationListener picks up
        // when it ends.
        ValueAnimator anim = ValueAnimator.ofFloat(1, 1.2f);
        anim.setDuration(300);
        anim.addUpdateListener(this::scaleFollowButton);

        anim.addListener(new FollowAnimationListener(this, username));
        anim.start();
    }

    private void scaleFollowButton(ValueAnimator animator) {
        FrameLayout.LayoutParams layoutPrams = (FrameLayout.LayoutParams) userFocusButton.getLayoutParams();
        // Scales from an 18dp base and truncates: at a density of 3, 18dp is 54 px, and 1.2 gives
        // 64.8, stored as 64.
        layoutPrams.width = (int) ((float) animator.getAnimatedValue() * DisplayUtils.dp2px(getContext(), 18));
        layoutPrams.height = (int) ((float) animator.getAnimatedValue() * DisplayUtils.dp2px(getContext(), 18));
        userFocusButton.requestLayout();
    }

    /*
     * 更新：关注按钮的显示状态
     */
    public final void updateFollowVisibility(String username) {
        // 自己隐藏
        if (UserSession.isCurrentUser(username)) {
            // When the creator is the logged-in user, both controls are hidden before relation is
            // read, so this branch works even without a relation.
            userFocusButton.setVisibility(View.GONE);
            userFocusImage.setVisibility(View.GONE);
            return;
        }

        // 已经关注
        boolean followed = relation.getStatus() == 1 || relation.getStatus() == 3;
        // Status 1 or 3 hides the follow button; any other status shows it. userFocusImage is left
        // alone here, as the animation chain manages it.
        if (followed) {
            userFocusButton.setVisibility(View.GONE);
        } else {
            userFocusButton.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 任务红包倒计时事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MissionPacketCountdownEvent event) {
        // Same filtering as the red packet handler: nothing happens before bind or for another
        // packet's mediaMessageId.
        if (mediaContent == null) {
            return;
        }
        if (!event.getMediaMessageId().equals(mediaContent.getBody().getMediaMessageId())) {
            return;
        }
        switch (event.getType()) {
            case "mission.packet.countdown.ongoing":
            case "mission.packet.countdown.finished":
                // The event is captured so handleMissionCountdown can read its count entity after
                // the post.
                post(() -> handleMissionCountdown(event));
                break;
        }
    }

    private void handleMissionCountdown(MissionPacketCountdownEvent event) {
        updateMissionCountdown(event.getCountEntity().getStartTime(), event.getCountEntity().getCountTime());
    }

    public final void updateMissionCountdown(long startTime, long countTime) {
        // startTime and countTime are milliseconds, as they are compared with
        // System.currentTimeMillis.
        long currentTime = System.currentTimeMillis();
        long endTime = startTime + countTime;
        // Once the end has passed, the grab button replaces the mission countdown; equal times
        // still count down.
        if (currentTime > endTime) {
            grapButton.setVisibility(VISIBLE);
            countLayout.setVisibility(GONE);
            missionCountView.setVisibility(GONE);
            grapButton.setOnClickListener(clickListener);
        } else {
            grapButton.setVisibility(GONE);
            countLayout.setVisibility(GONE);
            missionCountView.setVisibility(VISIBLE);
            String time = DateUtils.formatClock(endTime - System.currentTimeMillis());
            // Progress is the elapsed share: with countTime 60000 and 15000 ms left, progress is 1
            // - 15000/60000 = 0.75. The clock is read again for each value, so the two can differ
            // by a few milliseconds.
            float progress = 1 - (float) (endTime - System.currentTimeMillis()) / countTime;
            missionCountView.setProgress(progress, time);
        }
    }
}
