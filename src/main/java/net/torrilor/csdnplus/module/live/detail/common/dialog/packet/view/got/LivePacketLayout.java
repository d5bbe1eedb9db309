/*
 * Shows one live packet with its header and footer images, the sender's name and avatar, a follow
 * button, and either a grab button or a countdown. bind fills the views from a LiveMediaContent
 * and stores it along with the grab click listener. Later EventBus countdown events for the same
 * media message id switch between the countdown and the grab button on the main thread. Command id
 * 913 takes its own path, with a progress countdown and a notice text. Following the sender sends
 * a follow request; on success it plays a chain of animation listeners that ends by calling
 * updateFollowVisibility.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.got;

import android.animation.ValueAnimator;
import android.content.Context;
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
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.roundview.CircleImageView;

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
import unnamed.RedPacketCountdownEvent;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

public class LivePacketLayout extends RelativeLayout {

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
     * The packet being shown, set by bind. It is null until then, which the event handlers check
     * for, while updateCountdownState assumes it is already set.
     */
    public LiveMediaContent content;

    /**
     * The listener passed to bind. It is attached to the grab button only once the countdown is
     * over.
     */
    public OnClickListener clickListener;

    /**
     * The follow relation to the sender, stored by applyRelation. followUser changes its status in
     * place after a successful follow.
     */
    public Relation relation;

    public LivePacketLayout(Context context) {
        super(context);
        // Each constructor inflates and binds the child views and registers for events before the
        // view is used.
        initViews();
    }

    public LivePacketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LivePacketLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 隐藏红包布局。
     */
    public void hide() {
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * 加载红包布局。
     */
    public final void initViews() {
        // The layout is inflated into this view and the fields are bound from it. The
        // constructors register here, and onAttachedToWindow registers again after a detach.
        ButterKnife.bind(this,View.inflate(getContext(), R.layout.layout_dialog_live_detail_red_packet,this));
        // The check avoids a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again on reattach, because a detach unregisters.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After a detach, no countdown events reach this view until it is attached again.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedPacketCountdownEvent mediaIMEntity) {
        // Events for other packets are dropped by comparing message ids. content is null until
        // bind has run.
        if(content != null && mediaIMEntity.getMessageId().equals(content.getBody().getMediaMessageId())) {
            if(mediaIMEntity.getType().equals("red.packet.countdown.ongoing") || mediaIMEntity.getType().equals("red.packet.countdown.finished")) {
                // The update is posted, so it runs on the view's queue after this handler returns.
                post(this::updateCountdownState);
            }
        }
    }

    /***
     * 关注用户
     */
    public final void followUser(String username) {
        // Success updates the relation. The failure callback enables the button again.
        FollowHelper.follow(username, "LIVE", "", "", "", new FollowHelper.FollowCallback() {
            @Override
            public void failure() {
                // Undoes the disable done in onFollowClick, so the user can tap again.
                userFocusButton.setEnabled(true);
            }

            @Override
            public void success() {
                // Status 1 is one of the two values that updateFollowVisibility treats as
                // followed. If relation has not been loaded yet, it is queried instead.
                if (null != relation) relation.setStatus(1); else loadRelation(username);
                // The animation starts even when relation is still being fetched.
                playFocusAnimation(username);
            }
        });
    }


    public final void loadRelation(String username) {
        // Any result is handled by applyRelation, which stores it and updates the follow button.
        LoginActions.fetchRelation((type, relation) -> applyRelation(username, type, relation), username);
    }

    public final void playFocusAnimation(String username) {
        // Enlarges the follow button from 1 to 1.2 times over 300 ms. FollowAnimationListener
        // continues the sequence when this animation ends.
        ValueAnimator animator = ValueAnimator.ofFloat(1F, 1.2f);
        animator.setDuration(300);
        animator.addUpdateListener(this::scaleFollowButton);
        animator.addListener(new FollowAnimationListener(this, username));
        animator.start();
    }

    /**
     * 更新缓存图片。
     *
     * @param repository 数据源
     * @param index      索引
     */
    public void refreshGrabButton(LiveDetailRepository repository, int index) {
        // Posting to the grab button defers the image change until that view's queue runs it.
        grapButton.post(() -> updateGrabButtonImage(repository, index));
    }

    /***
     * 绑定红包信息。
     * @param cache 缓存数据
     * @param containerEntity  红包实体类
     */
    public void bind(LiveDetailRepository cache, LiveMediaContent containerEntity, OnClickListener onClickListener) {
        // Both values are stored first because the countdown update below reads content and
        // attaches clickListener.
        this.content = containerEntity;
        clickListener = onClickListener;
        rootLayout.setVisibility(View.VISIBLE);

        // Without an icon cache, the images stay as the inflated layout or an earlier bind left
        // them.
        if (cache.getIconCache() != null) {
            // 913：任务红包
            if(StringUtils.isNotEmpty(containerEntity.getCmdId()) && containerEntity.getCmdId().equals("913")) {
                // For 913, the view-time header is used when present, with the normal header as
                // the fallback.
                if (cache.getIconCache().getViewTimeHead() != null) {
                    topImage.setImageDrawable(cache.getIconCache().getViewTimeHead());
                } else if (cache.getIconCache().getHead() != null) {
                    topImage.setImageDrawable(cache.getIconCache().getHead());
                }
            } else {
                if (cache.getIconCache().getHead() != null) {
                    topImage.setImageDrawable(cache.getIconCache().getHead());
                }
            }
            if (cache.getIconCache().getFloor() != null) {
                bottomImage.setImageDrawable(cache.getIconCache().getFloor());
            }
            if (cache.getIconCache().getEmptyButton() != null) {
                countImage.setImageDrawable(cache.getIconCache().getEmptyButton());
            }
            if (cache.getIconCache().getGrabButton() != null) {
                grapButton.setImageDrawable(cache.getIconCache().getGrabButton());
            }
        }

        if(StringUtils.isNotEmpty(containerEntity.getCmdId()) && containerEntity.getCmdId().equals("913")) {
            // The mission countdown comes from the shared count map, keyed by media message id.
            // With no entry, the countdown views are left as they were.
            MissionPacketCountEntity missionPacketCountEntity = MissionPacketCountManager.countMap.get(containerEntity.getBody().getMediaMessageId());
            if(missionPacketCountEntity != null) {
                updateCountdown(missionPacketCountEntity.getStartTime(), missionPacketCountEntity.getCountTime());
            }
        } else {
            updateCountdownState();
        }

        // Action types 1 and 5 show the follow tip; any other type hides it.
        if(containerEntity.getBody().getRedPacketEntity().getActionType() == 1 || containerEntity.getBody().getRedPacketEntity().getActionType() == 5) {
            followTipsText.setVisibility(VISIBLE);
        } else {
            followTipsText.setVisibility(GONE);
        }

        LayoutUtils.ellipsizeText(nameText,2,containerEntity.getBody().getRedPacketEntity().getName());
        ImageLoader2.getInstance().loadImage(getContext(), containerEntity.getBody().getRedPacketEntity().getUserAvatar(), userAvatarImage);

        // The follow button's visibility changes only once applyRelation receives a usable
        // relation.
        loadRelation(containerEntity.getBody().getRedPacketEntity().getCreateUsername());
        userFocusButton.setOnClickListener(view -> {
            onFollowClick(containerEntity, view);
        });

        // The notice is shown only for 913 with non-empty notify info; every other case hides it.
        if(StringUtils.isNotEmpty(containerEntity.getCmdId()) && containerEntity.getCmdId().equals("913") && containerEntity.getBody() != null && containerEntity.getBody().getRedPacketEntity() != null && containerEntity.getBody().getRedPacketEntity().getMissionPacketInfo() != null && StringUtils.isNotEmpty(containerEntity.getBody().getRedPacketEntity().getMissionPacketInfo().getNotifyInfo())) {
            missionText.setVisibility(VISIBLE);
            missionText.setText(containerEntity.getBody().getRedPacketEntity().getMissionPacketInfo().getNotifyInfo());
        } else {
            missionText.setVisibility(GONE);
        }
    }

    private void onFollowClick(LiveMediaContent liveMediaContent, View view) {
        // A logged-out user is sent to the login page and no follow request is made.
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(getContext());
        } else {
            // The button is disabled to stop repeated taps while the request runs. Only the
            // failure callback enables it again.
            userFocusButton.setEnabled(false);
            followUser(liveMediaContent.getBody().getRedPacketEntity().getCreateUsername());
        }
        // The click is tracked whether or not the user was logged in.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private void applyRelation(String username, int type, Relation relation) {
        if (relation != null) {
            // A null relation or a type of -1 leaves the stored relation and the button untouched.
            if (type != -1) {
                // The qualified name is needed because the parameter shadows the field.
                LivePacketLayout.this.relation = relation;
                updateFollowVisibility(username);
            }
        }
    }

    private void scaleFollowButton(ValueAnimator animation) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) userFocusButton.getLayoutParams();
        // For example, if dp2px returns 54, an animated value of 1.2 gives 64.8, which the cast
        // cuts to 64.
        params.width = (int) ((float) animation.getAnimatedValue() * DisplayUtils.dp2px(getContext(), 18));
        params.height = (int) ((float) animation.getAnimatedValue() * DisplayUtils.dp2px(getContext(), 18));
        userFocusButton.requestLayout();
    }

    /***
     * 更新倒计时状态。
     */
    public final void updateCountdownState() {
        // A started packet shows the grab button wired to clickListener. Otherwise the plain
        // countdown text is shown. The mission count view is hidden in both cases.
        if (content.getBody().isStarted()) {
            grapButton.setVisibility(VISIBLE);
            countLayout.setVisibility(GONE);
            missionCountView.setVisibility(GONE);
            grapButton.setOnClickListener(clickListener);
        } else {
            grapButton.setVisibility(GONE);
            countLayout.setVisibility(VISIBLE);
            missionCountView.setVisibility(GONE);
            countText.setText(content.getBody().getCountDownStr());
        }
    }

    public final void updateCountdown(long startTime, long countDownTime) {
        long currentTime = System.currentTimeMillis();
        long finishTime = startTime + countDownTime;
        // Example: startTime 1000, countDownTime 10000 and a time of 5000 give a finishTime of
        // 11000. That is still running, so the clock shows 6000 ms left and the progress is 1 -
        // 6000/10000 = 0.4. A time equal to finishTime also counts as running.
        if(currentTime > finishTime) {
            grapButton.setVisibility(VISIBLE);
            countLayout.setVisibility(GONE);
            missionCountView.setVisibility(GONE);
            grapButton.setOnClickListener(clickListener);
        } else {
            grapButton.setVisibility(GONE);
            countLayout.setVisibility(GONE);
            missionCountView.setVisibility(VISIBLE);
            // The clock is read again here, so the text and the progress can be a few milliseconds
            // later than currentTime.
            String text = DateUtils.formatClock(finishTime - System.currentTimeMillis());
            missionCountView.setProgress(1f - (float) (finishTime - System.currentTimeMillis()) / countDownTime, text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MissionPacketCountdownEvent mediaIMEntity) {
        // Uses the same message id filter as the red packet handler, with the mission event types.
        if(content != null && mediaIMEntity.getMessageId().equals(content.getBody().getMediaMessageId())) {
            if(mediaIMEntity.getType().equals("mission.packet.countdown.ongoing") || mediaIMEntity.getType().equals("mission.packet.countdown.finished")) {
                post(() -> {
                    refreshMissionCountdown(mediaIMEntity);
                });
            }
        }
    }

    private void refreshMissionCountdown(MissionPacketCountdownEvent mediaIMEntity) {
        updateCountdown(mediaIMEntity.getCountEntity().getStartTime(), mediaIMEntity.getCountEntity().getCountTime());
    }

    /***
     * 更新用户状态。
     *
     * @param username 用户名称
     */
    public final void updateFollowVisibility(String username) {
        // For the user's own packet, both the follow button and the followed image are hidden.
        if (UserSession.isSelf(username)) {
            userFocusButton.setVisibility(View.GONE);
            userFocusImage.setVisibility(GONE);
        } else if (null != relation) {
            boolean isFollowed = false;
            // Statuses 1 and 3 count as followed; any other status shows the follow button. The
            // followed image is not touched on this path.
            if ((relation.getStatus() == 1) || (relation.getStatus() == 3)) {
                isFollowed = true;
            }
            if (isFollowed) {
                userFocusButton.setVisibility(View.GONE);
            } else {
                userFocusButton.setVisibility(View.VISIBLE);
            }
        }
    }


    /***
     * 更新抢红包按钮图片。
     */
    private void updateGrabButtonImage(LiveDetailRepository repository, int index) {
        int drawable;
        // The built-in images are used when the cache has no dynamic list, or when that list is
        // empty.
        if (repository.getIconCache() == null || repository.getIconCache().getDynamicList() == null || repository.getIconCache().getDynamicList().size() == 0) {
            // For example, index 10 gives 1. A negative index gives a negative remainder, which
            // falls to the default image.
            switch (index % 9) {
                case 0:
                    drawable = R.drawable.img_live_detail_red_packet_button_0;
                    break;
                case 1:
                    drawable = R.drawable.img_live_detail_red_packet_button_1;
                    break;
                case 2:
                    drawable = R.drawable.img_live_detail_red_packet_button_2;
                    break;
                case 3:
                    drawable = R.drawable.img_live_detail_red_packet_button_3;
                    break;
                case 4:
                    drawable = R.drawable.img_live_detail_red_packet_button_4;
                    break;
                case 5:
                    drawable = R.drawable.img_live_detail_red_packet_button_5;
                    break;
                case 6:
                    drawable = R.drawable.img_live_detail_red_packet_button_6;
                    break;
                case 7:
                    drawable = R.drawable.img_live_detail_red_packet_button_7;
                    break;
                default:
                    drawable = R.drawable.img_live_detail_red_packet_button_8;
                    break;
            }
            grapButton.setImageResource(drawable);
        } else {
            // Cycles through the cached list. With 4 images, index 10 picks position 2.
            grapButton.setImageDrawable(repository.getIconCache().getDynamicList().get(index % repository.getIconCache().getDynamicList().size()));
        }
    }


}
