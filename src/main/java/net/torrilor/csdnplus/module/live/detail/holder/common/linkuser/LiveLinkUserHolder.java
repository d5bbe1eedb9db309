/*
 * Shows one linked user in a live room (avatar, nickname, mute mark and a follow button) and keeps
 * it current by polling the room's stream list. startRefreshTimer schedules loadLinkUsers. When
 * getCanCall() is 1, its response binds a user through bindLinkUser; when it is 2, the response
 * refills the repository's position map and posts a multi-link refresh event. bindLinkUser fetches
 * the follow relation, and a follow tap runs followUser, which on success starts the animation
 * chain carried by FollowAnimatorListener, RotateAnimationListener and ImageResetListener.
 * onDestroy uses the shared timer fields to stop the polling.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.linkuser;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtInfoEntity;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtInfoResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.entity.LiveMultiLinkItemEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;
import net.torrilor.roundview.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatUserMatcher;
import unnamed.ImageLoader2;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveAuthorDialog;
import unnamed.LiveDetailEvent;
import unnamed.LiveEvent;
import unnamed.LiveUserCardHelper;
import unnamed.LoginActions;
import unnamed.LoginNavigator;
import androidx.annotation.NonNull;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 连接成功的用户信息展示
 */
public class LiveLinkUserHolder extends BaseEventPresenter {
    /**
     * These hold the last values given to bindLinkUser, and the next poll compares against them to
     * skip rebinding unchanged data.
     */
    public int audio;
    public String nickName;
    public String userName;
    public String avatarUrl;
    public LiveDetailRepository repository;

    @BindView(R.id.layout_live_detail_link_user_root)
    FrameLayout userRootLayout;
    @BindView(R.id.layout_live_detail_link_user)
    RelativeLayout userLayout;
    @BindView(R.id.iv_live_detail_link_user_avatar)
    CircleImageView userAvatarImage;
    @BindView(R.id.iv_live_detail_link_user_follow)
    ImageView userFocusButton;
    @BindView(R.id.iv_live_detail_link_user_followed)
    ImageView userFocusImage;
    @BindView(R.id.tv_live_detail_link_user_nick)
    TextView userNickText;
    @BindView(R.id.iv_live_detail_link_user_mute)
    ImageView muteImage;
    /**
     * These are set by startRefreshTimer, then cancelled and cleared by onDestroy.
     */
    public Timer refreshTimer;
    public TimerTask refreshTask;
    /**
     * The follow relation of the shown user, null until applyRelation stores one; followUser marks
     * it followed on success.
     */
    public Relation relation;

    public LiveLinkUserHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    /**
     * Polling starts only when getLiveStatus() is 1 and getLiveScreen() is 0; otherwise no timer
     * is created.
     */
    public void startRefreshTimer() {
        if (repository == null || repository.getLiveStatus() != 1){
            return;
        }
        if (repository.getLiveScreen() != 0) {
            return;
        }
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                loadLinkUsers();
            }
        };
        // The first poll comes after 1000 ms, then one every 5000 ms, run on the Timer's own
        // thread rather than the UI thread.
        refreshTimer.schedule(refreshTask, 1000, 5000);
    }

    public final void loadLinkUsers() {
        // No request is sent unless the room bean exists and getCanCall() is 1 or 2, the only
        // values the response handling acts on.
        if (repository == null || repository.getLiveRoomBean() == null || (repository.getLiveRoomBean().getCanCall() != 1 && repository.getLiveRoomBean().getCanCall() != 2)) {
            return;
        }
        ApiClient.getService().getOwtInfoList(repository.getLiveId()).enqueue(new ApiCallback<ResponseResult<List<OwtInfoResponse>>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call, @NonNull ApiResponse<ResponseResult<List<OwtInfoResponse>>> response) {
                // A missing or empty list leaves everything as it is: the view is not hidden and
                // no link stop is posted.
                if (response.body() == null || response.body().getData() == null || response.body().getData().size() == 0) {
                    return;
                }
                if (repository.getLiveRoomBean().getCanCall() == 1) {
                    boolean hasGuestLinked = false;
                    // Entries without info or belonging to the anchor are skipped. Every other
                    // entry is bound in turn, so when there are several, the last one is what
                    // stays shown.
                    for (OwtInfoResponse item : response.body().getData()) {
                        OwtInfoEntity owtInfo = item.getInfo();
                        if (owtInfo == null || repository.isAnchor(item.getUser())) {
                            continue;
                        }
                        bindLinkUser(item.getAudio(), item.getUser(), owtInfo.getNickname(), owtInfo.getAvatarurl());
                        hasGuestLinked = true;
                    }
                    // A non-empty list with no non-anchor entry hides the view. While a link is
                    // ongoing, it also posts live.link.stop and shows a toast.
                    if (!hasGuestLinked) {
                        userRootLayout.setVisibility(View.GONE);
                        if (repository.isLinkOngoing()) {
                            EventBus.getDefault().post(new LiveEvent("live.link.stop", "检测到自身流信息在接口中不存在"));
                            ToastUtils.show("您已断开连麦");
                        }
                    }
                }
                // The position map is rebuilt from scratch on every poll, so users missing from
                // the latest list drop out before the multi-link refresh event goes out.
                if (repository.getLiveRoomBean().getCanCall() == 2 && repository.isLinkOngoing()) {
                    userRootLayout.setVisibility(View.GONE);
                    repository.getLinkUserEntityMap().clear();
                    for (OwtInfoResponse item : response.body().getData()) {
                        if (item == null || item.getInfo() == null || repository.isAnchor(item.getUser())) {
                            continue;
                        }
                        LiveLinkUserEntity userEntity = new LiveLinkUserEntity();
                        userEntity.setAvatarurl(item.getInfo().getAvatarurl());
                        userEntity.setNickName(item.getInfo().getNickname());
                        userEntity.setUserName(item.getUser());
                        userEntity.setAudio(item.getAudio());
                        userEntity.setVideo(item.getVideo());
                        LiveMultiLinkItemEntity itemEntity = new LiveMultiLinkItemEntity();
                        itemEntity.setPosition(item.getOrderNumber());
                        itemEntity.setUserInfo(userEntity);
                        // Only positions 0 to 6 inclusive are kept; e.g. an order number of 7 or
                        // -1 is dropped, while 3 is stored under key 3.
                        if (itemEntity.getPosition() >= 0 && itemEntity.getPosition() <= 6) {
                            repository.getLinkUserEntityMap().put(itemEntity.getPosition(), itemEntity.getUserInfo());
                        }
                    }
                    EventBus.getDefault().post(new LiveDetailEvent("live.detail.multi.link.refresh"));
                }
            }

            // Failures are ignored; while the timer runs, the next tick simply tries again.
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call, @NonNull Throwable t) {
            }
        });
    }

    public final void fetchRelation(String userName) {
        // The callback's result and relation go to applyRelation, which keeps the relation only
        // when it is non-null and the result is not -1.
        LoginActions.toggleFollow((result, relation) -> applyRelation(userName, result, relation), userName);
    }

    /**
     * True when both are null or a equals b; null against a non-null string is false, e.g. (null,
     * "x") gives false.
     */
    public final boolean equalsNullSafe(String a, String b) {
        return (a == null && b == null) || (a != null && a.equals(b));
    }

    public final void bindLinkUser(int audio, String userName, String nickName, String avatarUrl) {
        // Acts only when getCanCall() is 1, matching the single-user branch of loadLinkUsers.
        if (repository.getLiveRoomBean() == null || repository.getLiveRoomBean().getCanCall() != 1) {
            return;
        }
        // Unchanged data only re-shows the view, which avoids reloading the avatar and refetching
        // the relation on every 5 s poll. User names are compared with ChatUserMatcher rather than
        // plain equality.
        if (this.audio == audio
                && ChatUserMatcher.matches(this.userName, userName)
                && equalsNullSafe(this.nickName, nickName)
                && equalsNullSafe(this.avatarUrl, avatarUrl)) {
            userRootLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.audio = audio;
        this.userName = userName;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        userRootLayout.setVisibility(View.VISIBLE);
        // The click listeners capture this call's arguments, so each rebind replaces them rather
        // than having them read the fields later.
        userLayout.setOnClickListener(clickedView -> onUserLayoutClick(userName, nickName, avatarUrl, clickedView));
        ImageLoader2.getInstance().loadImage(activity, avatarUrl, userAvatarImage);
        userNickText.setText(nickName);
        fetchRelation(userName);
        userFocusButton.setOnClickListener(clickedView -> onFollowClick(userName, clickedView));
        updateMuteVisibility(audio);
    }

    private void onUserLayoutClick(String userName, String nickName, String avatarUrl, View clickedView) {
        // A logged-in viewer tapping their own entry gets the user card; everyone else, including
        // logged-out viewers, gets LiveAuthorDialog. Each path records the click.
        if (UserSession.isLoggedIn() && StringUtils.isNotEmpty(UserSession.getUserName())) {
            if (UserSession.isSelf(userName)) {
                LiveUserCardHelper.showUserCard(activity, false, repository, userName, nickName, avatarUrl);
            } else {
                new LiveAuthorDialog().show(false, userName, nickName, avatarUrl, activity, repository);
            }
        } else {
            new LiveAuthorDialog().show(false, userName, nickName, avatarUrl, activity, repository);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(clickedView, false);
    }

    private void onFollowClick(String userName, View clickedView) {
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(activity);
            ASMProbeHelp.getInstance().trackViewOnClick(clickedView, false);
            return;
        }
        // The button is disabled so repeat taps cannot send a second follow. followUser's failure
        // path re-enables it, while success leaves it disabled because the animation hides it.
        userFocusButton.setEnabled(false);
        followUser(userName);
        ASMProbeHelp.getInstance().trackViewOnClick(clickedView, false);
    }

    public final void animateFollowSuccess(String userName) {
        // Grows the button from 1.0 to 1.2 of 18dp over 300 ms; FollowAnimatorListener picks up
        // when this ends.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.2F);
        animator.setDuration(300L);
        animator.addUpdateListener(currentAnimator -> updateFollowSize(currentAnimator));
        animator.addListener(new FollowAnimatorListener(this, userName));
        animator.start();
    }

    public final void followUser(String userName) {
        FollowHelper.follow(userName, "LIVE", "", "", "", new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                // Updates relation only if an earlier applyRelation has set it.
                if (relation != null) {
                    // Status 1 counts as followed in updateFollowButton, so the button stays
                    // hidden when the animation chain finishes.
                    relation.setStatus(1);
                }
                animateFollowSuccess(userName);
            }

            @Override
            public void failure() {
                // Re-enables the button that onFollowClick disabled, so the user can retry.
                userFocusButton.setEnabled(true);
            }
        });
    }

    private void applyRelation(String userName, int result, Relation newRelation) {
        if (newRelation == null) {
            return;
        }
        // A result of -1 keeps the previous relation and button state.
        if (result != -1) {
            relation = newRelation;
            updateFollowButton(userName);
        }
    }

    /**
     * Does nothing without a relation unless the user is the viewer, who sees neither follow view.
     */
    public final void updateFollowButton(String userName) {
        if (UserSession.isSelf(userName)) {
            userFocusButton.setVisibility(View.GONE);
            userFocusImage.setVisibility(View.GONE);
            return;
        }
        if (relation == null) {
            return;
        }
        // Statuses 1 and 3 count as followed and hide the button; any other status shows it. The
        // followed image is not touched here.
        boolean followed = relation.getStatus() == 1 || relation.getStatus() == 3;
        if (followed) {
            userFocusButton.setVisibility(View.GONE);
        } else {
            userFocusButton.setVisibility(View.VISIBLE);
        }
    }

    public final void updateMuteVisibility(int audio) {
        if (audio == 0) {
            muteImage.setVisibility(View.GONE);
        } else {
            muteImage.setVisibility(View.VISIBLE);
        }
    }

    private void updateFollowSize(ValueAnimator currentAnimator) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userFocusButton.getLayoutParams();
        // This uses the same arithmetic as FollowAnimatorListener.updateScale, applied to the
        // follow button instead of the image.
        layoutParams.width = (int) ((float) currentAnimator.getAnimatedValue() * DisplayUtils.dp2px(activity, 18.0F));
        layoutParams.height = (int) ((float) currentAnimator.getAnimatedValue() * DisplayUtils.dp2px(activity, 18.0F));
        userFocusButton.requestLayout();
    }

    public void hideRootLayout() {
        userRootLayout.setVisibility(View.GONE);
    }

    /**
     * This is the static entry point that ImageResetListener calls at the end of the follow
     * animation.
     */
    public static void applyFollowState(LiveLinkUserHolder holder, String userName) {
        holder.updateFollowButton(userName);
    }

    /**
     * This and each of the following static accessors return the holder's activity, which the
     * listener classes pass to dp2px as the context.
     */
    public static OriginActivity getActivityForCenterX(LiveLinkUserHolder holder) {
        return holder.activity;
    }

    public static OriginActivity getActivityForCenterY(LiveLinkUserHolder holder) {
        return holder.activity;
    }

    public static OriginActivity getActivityForButtonWidth(LiveLinkUserHolder holder) {
        return holder.activity;
    }

    public static OriginActivity getActivityForButtonHeight(LiveLinkUserHolder holder) {
        return holder.activity;
    }

    public static OriginActivity getActivityForInitialSize(LiveLinkUserHolder holder) {
        return holder.activity;
    }

    public static OriginActivity getActivityForImageWidth(LiveLinkUserHolder holder) {
        return holder.activity;
    }

    public static OriginActivity getActivityForImageHeight(LiveLinkUserHolder holder) {
        return holder.activity;
    }

    public static OriginActivity getActivityForScaleWidth(LiveLinkUserHolder holder) {
        return holder.activity;
    }

    public static OriginActivity getActivityForScaleHeight(LiveLinkUserHolder holder) {
        return holder.activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further polls, and nulling both fields drops the holder's
        // references to the cancelled objects.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the view can be hidden directly when
     * live.link.user.hide arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveEvent event) {
        if ("live.link.user.hide".equals(event.getType())) {
            userRootLayout.setVisibility(View.GONE);
        }
    }
}
