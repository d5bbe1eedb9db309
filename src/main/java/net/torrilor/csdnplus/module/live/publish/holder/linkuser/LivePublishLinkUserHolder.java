/*
 * Shows the avatar, nickname, follow control and mute badge of the linked user, taken from the
 * link-user entity in the shared LivePublishRepository. EventBus messages drive it: a show event
 * fills the panel from that entity, and hide and listener-ended events hide it. An update event
 * changes the mute badge and writes the new value back to the entity. The follow state arrives
 * through a callback into the relation field, which decides whether the follow button appears. A
 * successful follow plays a chained grow, spin and shrink animation that ends by recomputing that
 * visibility.
 */
package net.torrilor.csdnplus.module.live.publish.holder.linkuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.roundview.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import unnamed.ImageLoader2;
import unnamed.LiveInviteHelper;
import unnamed.LiveLinkType;
import unnamed.LivePublishEvent;
import unnamed.LoginActions;
import unnamed.LoginNavigator;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

/**
 * 连麦用户信息展示
 */
public class LivePublishLinkUserHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_publish_link_user_root)
    FrameLayout userRootLayout;
    @BindView(R.id.layout_live_publish_link_user)
    RelativeLayout userLayout;
    @BindView(R.id.iv_live_publish_link_user_avatar)
    CircleImageView userAvatarImage;
    @BindView(R.id.iv_live_publish_link_user_follow)
    ImageView userFocusButton;
    @BindView(R.id.iv_live_publish_link_user_followed)
    ImageView userFocusImage;
    @BindView(R.id.tv_live_publish_link_user_nick)
    TextView userNickText;
    @BindView(R.id.iv_live_publish_link_user_mute)
    ImageView muteImage;

    // 关注信息
    public Relation relation;

    public LivePublishRepository repository;

    public LivePublishLinkUserHolder(BaseActivity baseActivity, View itemView, LivePublishRepository repository) {
        super(baseActivity, itemView);
        this.repository = repository;
    }

    /**
     * 显示连麦用户界面信息
     */
    public final void showUserLayout() {
        // 设置根布局显示
        userRootLayout.setVisibility(View.VISIBLE);
        // The entity is read again at click time, so a tap uses whatever entity the repository
        // holds then. If that entity is null, the tap only records the click.
        userLayout.setOnClickListener(v -> {
            // 点击连麦用户信息
            if (repository.getLinkUserEntity() != null) {
                LiveInviteHelper.inviteFromPublisher(activity, false, -1, repository, repository.getLinkUserEntity().getUserName(),
                        repository.getLinkUserEntity().getNickName(),
                        repository.getLinkUserEntity().getAvatarurl(),
                        repository.getLinkUserEntity().getAudio());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        // 加载头像信息
        ImageLoader2.getInstance().loadImage(activity, repository.getLinkUserEntity().getAvatarurl(), userAvatarImage);
        // 加载用户昵称
        userNickText.setText(repository.getLinkUserEntity().getNickName());
        // Starts the follow-state lookup; until its callback answers, relation keeps whatever
        // value it had before.
        loadRelation();
        // Re-enabled on each show, since a tap disables it and only a failed follow turns it back
        // on.
        userFocusButton.setEnabled(true);
        // 关注连麦用户
        userFocusButton.setOnClickListener(v -> {
            // Logged-out users are sent to the login page, and the button stays enabled so they
            // can try again afterwards.
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.openLoginPage(activity);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                return;
            }
            // Disabled before the request so repeated taps cannot start several follows at once.
            userFocusButton.setEnabled(false);
            followUser();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        // 更新静音状态
        updateMute(repository.getLinkUserEntity().getAudio());
    }

    /**
     * 隐藏连麦用户的信息布局
     */
    public final void hideUserLayout() {
        userRootLayout.setVisibility(View.GONE);
    }

    /**
     * 加载关注状态
     */
    public final void loadRelation() {
        if (repository.getLinkUserEntity() == null
                || StringUtils.isEmpty(repository.getLinkUserEntity().getUserName())) {
            return;
        }
        // The callback gets a result code and a Relation for the linked user's user name.
        LoginActions.toggleFollow((code, relation) -> onRelationLoaded(code, relation),
                repository.getLinkUserEntity().getUserName());
    }

    private void onRelationLoaded(int code, Relation relation) {
        if (relation == null) {
            return;
        }
        if (code != -1) {
            // A null relation or a code of -1 leaves the field and the button as they were. Any
            // other code replaces the field, which stays null until the first such result.
            this.relation = relation;
            updateFollowVisibility();
        }
    }

    /**
     * 关注用户
     */
    public final void followUser() {
        if (repository.getLinkUserEntity() == null
                || StringUtils.isEmpty(repository.getLinkUserEntity().getUserName())) {
            return;
        }
        // Only the user name and the "LIVE" source are passed; the other three arguments are empty
        // strings.
        FollowHelper.follow(repository.getLinkUserEntity().getUserName(), "LIVE", "", "", "", new FollowHelper.FollowCallback() {
            @Override
            public void failure() {
                userFocusButton.setEnabled(true);
            }

            @Override
            public void success() {
                // With no relation loaded yet, the button is just hidden, with no animation, and
                // it stays disabled.
                if (relation == null) {
                    userFocusButton.setVisibility(View.GONE);
                    return;
                }
                relation.setStatus(1);
                playFollowPulseAnimation();
            }
        });
    }

    /**
     * 更新关注按钮的显示 显示关注按钮还是已关注
     */
    public final void updateFollowVisibility() {
        // 连麦用户是自己时不显示关注
        if (repository.getLinkUserEntity() != null && UserSession.isCurrentUser(repository.getLinkUserEntity().getUserName())) {
            // Both views are hidden when the linked user is the signed-in user, whatever the
            // relation says.
            userFocusButton.setVisibility(View.GONE);
            userFocusImage.setVisibility(View.GONE);
            return;
        }
        // 已关注则隐藏关注按钮
        boolean followed = relation.getStatus() == 1 || relation.getStatus() == 3;
        // Status 1 or 3 hides the button and any other status shows it. The followed image is
        // shown only by the follow animation, never here.
        if (followed) {
            userFocusButton.setVisibility(View.GONE);
        } else {
            userFocusButton.setVisibility(View.VISIBLE);
        }
    }

    public final void playFollowPulseAnimation() {
        // First step: the follow button grows from 18dp to 1.2 times that, about 21.6dp, over 300
        // ms. The later steps start from its end listener.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 1.2F);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(this::scaleFollowButton);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                userFocusButton.setVisibility(View.GONE);
                userFocusImage.setVisibility(View.VISIBLE);
                // Half of 18dp, used as the pivot in pixels so the followed image spins about the
                // centre of an 18dp square.
                int targetWidth = DisplayUtils.dp2px(activity, 18) / 2;
                int targetHeight = DisplayUtils.dp2px(activity, 18) / 2;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userFocusButton.getLayoutParams();
                // Puts the button back to 18dp for its next showing, since the grow step left it
                // at 1.2 times.
                layoutParams.width = DisplayUtils.dp2px(activity, 18);
                layoutParams.height = DisplayUtils.dp2px(activity, 18);
                // The followed image starts at 1.2 times and settles back to 18dp over 400 ms,
                // alongside the 400 ms spin.
                ValueAnimator follow = ValueAnimator.ofFloat(1.2F, 1F);
                follow.setDuration(400);
                follow.addUpdateListener(this::scaleFollowImage);
                follow.start();
                Animation animation2 = new RotateAnimation(0F, 360F, targetWidth, targetHeight);
                animation2.setInterpolator(new LinearInterpolator());
                animation2.setDuration(400);
                animation2.setRepeatCount(0);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the spin, the image waits 500 ms, then shrinks from 18dp to 0 over
                        // 300 ms.
                        userFocusImage.postDelayed(() -> {
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtils.dp2px(activity, 18), 0);
                            valueAnimator.setDuration(300);
                            valueAnimator.addUpdateListener(this::scaleImage);
                            valueAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Once shrunk, the image is hidden and restored to 18dp, and
                                    // the visibility check runs again. With status now 1, the
                                    // button stays hidden.
                                    userFocusImage.setVisibility(View.GONE);
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userFocusImage.getLayoutParams();
                                    layoutParams.width = DisplayUtils.dp2px(activity, 18);
                                    layoutParams.height = DisplayUtils.dp2px(activity, 18);
                                    userFocusImage.requestLayout();
                                    updateFollowVisibility();
                                }
                            });
                            valueAnimator.start();
                        }, 500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    private void scaleImage(ValueAnimator valueAnimator) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userFocusImage.getLayoutParams();
                        // The value comes from ofInt, so it is already whole pixels and is cast
                        // straight to int.
                        layoutParams.width = (int) valueAnimator.getAnimatedValue();
                        layoutParams.height = (int) valueAnimator.getAnimatedValue();
                        userFocusImage.requestLayout();
                    }
                });
                userFocusImage.startAnimation(animation2);
            }

            private void scaleFollowImage(ValueAnimator valueAnimator) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userFocusImage.getLayoutParams();
                // Same float scaling as the button, applied to the followed image as it settles
                // from 1.2 back to 1.
                layoutParams.width = (int) ((float) valueAnimator.getAnimatedValue() * DisplayUtils.dp2px(activity, 18));
                layoutParams.height = (int) ((float) valueAnimator.getAnimatedValue() * DisplayUtils.dp2px(activity, 18));
                userFocusImage.requestLayout();
            }
        });
        valueAnimator.start();
    }

    /**
     * Applies each animated scale factor to the button's width and height and requests a layout so
     * the new size is drawn.
     */
    private void scaleFollowButton(ValueAnimator valueAnimator) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userFocusButton.getLayoutParams();
        // The float scale multiplies the 18dp pixel size. If 18dp is 54px, a value of 1.2 gives
        // 64.8, which becomes 64 when cast.
        layoutParams.width = (int) ((float) valueAnimator.getAnimatedValue() * DisplayUtils.dp2px(activity, 18));
        layoutParams.height = (int) ((float) valueAnimator.getAnimatedValue() * DisplayUtils.dp2px(activity, 18));
        userFocusButton.requestLayout();
    }

    /**
     * 设置是否已静音
     */
    public final void updateMute(int muteStatus) {
        // 首先更新静音的显示
        if (muteStatus == 0) {
            // 要是没有，设置静音的按钮为不可见
            muteImage.setVisibility(View.GONE);
        } else {
            // 要是静音，显示
            muteImage.setVisibility(View.VISIBLE);
        }
        // 更新全局的静音状态
        if (repository.getLinkUserEntity() != null) {
            // The value is also stored on the entity, so a later showUserLayout draws the same
            // badge. 0 hides the badge and any other value shows it.
            repository.getLinkUserEntity().setAudio(muteStatus);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePublishEvent event) {
        switch (event.getType()) {
            // 隐藏连麦用户信息布局
            case "live.publish.user.hide":
            case "live.publish.listener.ended":
                // Both event types only hide the panel; the entity in the repository is left as it
                // is.
                hideUserLayout();
                break;
            // 展示连麦用户信息展示布局
            case "live.publish.link.user.show":
                // This check protects showUserLayout, which reads the entity's fields without
                // checking for null.
                if (repository.getLinkUserEntity() != null) {
                    showUserLayout();
                }
                break;
            case "live.publish.link.user.update":
                // 设置连麦用户的静音状态
                if (repository.getLinkUserEntity() != null) {
                    // The event's value becomes the mute status, so a value of 0 hides the badge.
                    updateMute(event.getValue());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveLinkType event) {
        // A LiveLinkType event with this type also hides the panel; other types are ignored.
        if ("live.publish.link.user.hide".equals(event.getType())) {
            // 隐藏连麦用户的信息布局
            hideUserLayout();
        }
    }
}
