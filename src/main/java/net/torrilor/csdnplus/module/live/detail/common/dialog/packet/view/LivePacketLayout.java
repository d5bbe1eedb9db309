/*
 * Shows a live-stream red packet card: each constructor inflates the card's layout into this view,
 * binds its children and registers on the event bus, and bindRedPacket then fills in images,
 * creator name, avatar and follow button. The grab button and the countdown area swap visibility
 * according to whether the packet body reports it has started, and countdown RedPacketEvents for
 * the same message id re-run that check. Following the creator goes through FollowHelper and, on
 * success, a chain of three animations: the follow button grows, the followed icon spins, then the
 * icon shrinks away. At the end, follow visibility is recomputed from the cached relation. Events
 * are ignored until bindRedPacket has stored mediaContent and grapClickListener.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TextHelper;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import unnamed.RedPacketEvent;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.BbsApi;
import unnamed.ScreenUtils;
import unnamed.UserManager;
import unnamed.EventBusHelper;

/**
 * 红包布局
 */
public class LivePacketLayout extends RelativeLayout {

    /**
     * Packet shown by the last bindRedPacket call; it stays null until then, and onEventMainThread
     * relies on that to ignore events.
     */
    private LiveMediaContent mediaContent;

    /**
     * Attached to grapButton only when updateGrapState sees a started packet.
     */
    private View.OnClickListener grapClickListener;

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

    @BindView(R.id.iv_live_detail_red_packet_count)
    ImageView countImage;

    @BindView(R.id.tv_live_detail_red_packet_count)
    TextView countText;

    @BindView(R.id.tv_live_detail_packet_follow_tips)
    TextView followTipsText;

    /**
     * Follow relation of the packet creator, filled asynchronously by onRelationPicked; it is null
     * until the query answers, and status 1 or 3 counts as already followed.
     */
    private Relation relation;

    public LivePacketLayout(Context context) {
        super(context);
        // Each constructor inflates and binds before returning, so the bound view fields are set
        // for any later call.
        initBindingAndBus();
    }

    public LivePacketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBindingAndBus();
    }

    public LivePacketLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBindingAndBus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The isRegistered guard means detaching a view that is not registered, or detaching
        // twice, skips unregister.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
    }

    /**
     * 刷新抢的图片
     */
    public void refreshGrapImage(LiveDetailRepository liveDetailRepository, int index) {
        // Posting to grapButton runs the image change on the UI thread after pending work, so
        // callers need not be on that thread.
        grapButton.post(() -> applyGrapImage(liveDetailRepository, index));
    }

    private void applyGrapImage(LiveDetailRepository liveDetailRepository, int index) {
        // When the icon cache is null, or its dynamic list is null or empty, falls back to nine
        // bundled drawables chosen by index modulo 9.
        if (liveDetailRepository.getIconCache() == null || liveDetailRepository.getIconCache().getDynamicList() == null || liveDetailRepository.getIconCache().getDynamicList().size() == 0) {
            // Example: index 13 gives 13 % 9 = 4 and so button_4; a negative index gives a
            // negative remainder that lands in default, button_8.
            int mod = index % 9;
            int resId = 0;

            switch (mod) {
                case 0:
                    resId = R.drawable.img_live_detail_red_packet_button_0;
                    break;
                case 1:
                    resId = R.drawable.img_live_detail_red_packet_button_1;
                    break;
                case 2:
                    resId = R.drawable.img_live_detail_red_packet_button_2;
                    break;
                case 3:
                    resId = R.drawable.img_live_detail_red_packet_button_3;
                    break;
                case 4:
                    resId = R.drawable.img_live_detail_red_packet_button_4;
                    break;
                case 5:
                    resId = R.drawable.img_live_detail_red_packet_button_5;
                    break;
                case 6:
                    resId = R.drawable.img_live_detail_red_packet_button_6;
                    break;
                case 7:
                    resId = R.drawable.img_live_detail_red_packet_button_7;
                    break;
                default:
                    resId = R.drawable.img_live_detail_red_packet_button_8;
                    break;
            }

            grapButton.setImageResource(resId);
            return;
        }

        // Otherwise cycles through the cached drawables: with 3 cached icons, index 7 picks 7 % 3
        // = 1.
        int resIndex = index % liveDetailRepository.getIconCache().getDynamicList().size();
        Drawable drawable = liveDetailRepository.getIconCache().getDynamicList().get(resIndex);
        grapButton.setImageDrawable(drawable);
    }

    /**
     * 显示红包
     */
    public void bindRedPacket(LiveDetailRepository liveDetailRepository, LiveMediaContent mediaContent, View.OnClickListener grapClickListener) {
        // Stored for updateGrapState and the event handler, which read the packet body later.
        this.mediaContent = mediaContent;
        this.grapClickListener = grapClickListener;

        rootLayout.setVisibility(VISIBLE);

        // Each cached drawable replaces the layout's image only when present; missing ones keep
        // what the layout already shows.
        if (liveDetailRepository.getIconCache() != null) {
            if (liveDetailRepository.getIconCache().getHead() != null) {
                topImage.setImageDrawable(liveDetailRepository.getIconCache().getHead());
            }
            if (liveDetailRepository.getIconCache().getFloor() != null) {
                bottomImage.setImageDrawable(liveDetailRepository.getIconCache().getFloor());
            }
            if (liveDetailRepository.getIconCache().getEmptyButton() != null) {
                countImage.setImageDrawable(liveDetailRepository.getIconCache().getEmptyButton());

            }
            if (liveDetailRepository.getIconCache().getGrabButton() != null) {
                // The grab image set here can be replaced later by refreshGrapImage.
                grapButton.setImageDrawable(liveDetailRepository.getIconCache().getGrabButton());
            }
        }

        // Must run after grapClickListener is stored, because a started packet attaches that
        // listener here.
        updateGrapState();

        // Action type 1 shows the follow tip; any other value hides it.
        if (mediaContent.getBody().getRedPacketEntity().getActionType() == 1) {
            followTipsText.setVisibility(VISIBLE);
        } else {
            followTipsText.setVisibility(GONE);
        }

        TextHelper.setEllipsizedText(nameText, 2, mediaContent.getBody().getRedPacketEntity().getName());
        ImageLoader.getInstance().loadImage(getContext(), mediaContent.getBody().getRedPacketEntity().getUserAvatar(), userAvatarImage);
        // Starts the asynchronous relation lookup that decides whether the follow button is shown.
        showRelationPicker(mediaContent.getBody().getRedPacketEntity().getCreateUsername());

        // A logged-out tap opens login and leaves the button enabled; a logged-in tap disables the
        // button so further taps do nothing until a failed follow re-enables it.
        userFocusButton.setOnClickListener(view -> {
            if (!UserManager.isLogin()) {
                LoginHelper.gotoLogin(getContext());
                // The click is tracked on both paths, so each return must keep its own
                // trackViewOnClick call.
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }

            userFocusButton.setEnabled(false);
            followUser(mediaContent.getBody().getRedPacketEntity().getCreateUsername());
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * Toggles between the grab button and the countdown; the countdown text is reread from
     * getCountDownStr on each call, so countdown events refresh what is shown.
     */
    private void updateGrapState() {
        if (mediaContent.getBody().isStarted()) {
            grapButton.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.GONE);
            grapButton.setOnClickListener(grapClickListener);
        } else {
            grapButton.setVisibility(View.GONE);
            countLayout.setVisibility(View.VISIBLE);
            countText.setText(mediaContent.getBody().getCountDownStr());
        }
    }

    /**
     * 关闭红包布局
     */
    public void hideRedPacket() {
        // Only hides the root; mediaContent stays set, so countdown events keep updating the
        // hidden views.
        rootLayout.setVisibility(GONE);
    }

    /**
     * Only the countdown ongoing and finished actions for the bound packet do anything; other
     * actions fall through the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedPacketEvent event) {
        if (mediaContent == null) return;
        // Matching on the media message id keeps events for other packets from changing this card.
        if (!event.getMessageId().equals(mediaContent.getBody().getMediaMessageId())) return;

        switch (event.getAction()) {
            case "red.packet.countdown.ongoing":
            case "red.packet.countdown.finished":
                // Posting queues the update behind pending UI work, even though the subscriber
                // already runs on the main thread.
                post(() -> updateGrapState());
                break;
        }
    }

    private void initBindingAndBus() {
        // Inflating with this as root attaches the layout as a child and returns this view, which
        // ButterKnife then binds against.
        final View root = inflate(getContext(), R.layout.layout_dialog_live_detail_red_packet, this);
        ButterKnife.bind(this, root);
        // EventBus rejects a second registration of the same subscriber, so the guard keeps
        // repeated calls harmless.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
    }

    /**
     * 加载关注实体类
     */
    private void showRelationPicker(String username) {
        // The username travels into the callback so the result can be checked against the current
        // user.
        BbsApi.pickRelation(getContext(), (code, data) -> onRelationPicked(username, code, data), username);
    }

    private void onRelationPicked(String username, int code, Relation data) {
        // Null data and code -1 are both ignored, leaving relation and the follow button as they
        // were.
        if (data == null) return;
        if (code != -1) {
            relation = data;
            updateFollowState(username);
        }
    }

    /**
     * 关注用户，成功后播放关注动画
     */
    private void followUser(String username) {
        FollowHelper.follow(username, "LIVE", "", "", "", new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                // Status 1 is one of the values updateFollowState treats as followed. If relation
                // has not been loaded yet, it is queried instead.
                if (null != relation) relation.setStatus(1); else showRelationPicker(username);
                // The animation starts on both branches, whether relation was updated in place or
                // requeried.
                animateFollowSuccess(username);
            }

            @Override
            public void failure() {
                // Re-enabling is posted to the button so it runs on the UI thread and allows
                // another follow attempt.
                userFocusButton.post(() -> userFocusButton.setEnabled(true));
            }
        });
    }

    private void updateFollowState(String username) {
        // The creator's own packet hides both follow views; when relation is still null for
        // another user, nothing changes.
        if (UserManager.isCurrentUser(username)) {
            userFocusButton.setVisibility(GONE);
            userFocusImage.setVisibility(GONE);
        } else if (null != relation) {
            // Status 1 or 3 counts as followed; userFocusImage is left to the animations and is
            // not touched here.
            boolean signed = relation.getStatus() == 1 || relation.getStatus() == 3;
            if (signed) {
                userFocusButton.setVisibility(GONE);
            } else {
                userFocusButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 动画已经关注的成功动画
     */
    private void animateFollowSuccess(String username) {
        // Stage one grows the follow button from 18 dp to 1.2 times that over 300 ms through
        // onFollowScaleUpdate.
        ValueAnimator postAnimator = ValueAnimator.ofFloat(1F, 1.2F);
        postAnimator.setDuration(300);
        postAnimator.addUpdateListener(this::onFollowScaleUpdate);

        postAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                userFocusButton.setVisibility(GONE);
                userFocusImage.setVisibility(VISIBLE);

                // Pivot is the centre of an 18 dp square in pixels; for example, at density 2 that
                // is 36 px, giving a pivot of 18.
                int pivotXValue = ScreenUtils.dp2px(getContext(), 18.0F) / 2;
                int pivotYValue = ScreenUtils.dp2px(getContext(), 18.0F) / 2;

                // Resets the follow button to 18 dp after stage one enlarged it, so it has its
                // normal size when shown again.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userFocusButton.getLayoutParams();
                layoutParams.width = ScreenUtils.dp2px(getContext(), 18.0F);
                layoutParams.height = ScreenUtils.dp2px(getContext(), 18.0F);

                // Stage two scales the followed icon from 1.2 times down to its 18 dp size over
                // 400 ms while it rotates once.
                ValueAnimator postAnimator = ValueAnimator.ofFloat(1.2F, 1.0F);
                postAnimator.setDuration(400);
                postAnimator.addUpdateListener(this::scaleFollowImage);
                postAnimator.start();

                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, pivotXValue, pivotYValue);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration(400);
                rotateAnimation.setRepeatCount(0);
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the spin ends, waits 500 ms before the shrink stage in
                        // hideFollowImage.
                        userFocusImage.postDelayed(() -> hideFollowImage(username), 500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                userFocusImage.startAnimation(rotateAnimation);
            }

            private void scaleFollowImage(ValueAnimator animator) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userFocusImage.getLayoutParams();
                // Size is factor times 18 dp, truncated; for example, 36 px at factor 1.1 gives
                // 39.6, stored as 39.
                layoutParams.width = (int) ((Float) animator.getAnimatedValue() * ScreenUtils.dp2px(getContext(), 18.0F));
                layoutParams.height = (int) ((Float) animator.getAnimatedValue() * ScreenUtils.dp2px(getContext(), 18.0F));
                userFocusImage.requestLayout();
            }
        });

        postAnimator.start();
    }

    /**
     * 隐藏关注的图片
     */
    private void hideFollowImage(String username) {
        // Stage three animates the icon size in whole pixels from 18 dp down to 0 over 300 ms.
        ValueAnimator postAnimator = ValueAnimator.ofInt(ScreenUtils.dp2px(getContext(), 18.0F), 0);
        postAnimator.setDuration(300);
        postAnimator.addUpdateListener(this::shrinkFollowImage);
        postAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                userFocusImage.setVisibility(GONE);
                // Restores 18 dp after hiding so the next follow animation starts from full size.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userFocusImage.getLayoutParams();
                layoutParams.width = ScreenUtils.dp2px(getContext(), 18.0F);
                layoutParams.height = ScreenUtils.dp2px(getContext(), 18.0F);
                userFocusImage.requestLayout();

                // Recomputes visibility from relation, which success set to status 1 when it was
                // already loaded.
                updateFollowState(username);
            }
        });
        postAnimator.start();
    }

    // 按动画给出的像素值缩小已关注图片
    private void shrinkFollowImage(ValueAnimator animator) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userFocusImage.getLayoutParams();
        layoutParams.width = (Integer) animator.getAnimatedValue();
        layoutParams.height = (Integer) animator.getAnimatedValue();
        userFocusImage.requestLayout();
    }

    /**
     * Stage one update: button size is the animated factor times 18 dp in pixels, truncated to
     * int.
     */
    private void onFollowScaleUpdate(ValueAnimator animation) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userFocusButton.getLayoutParams();
        layoutParams.width = (int) ((Float) animation.getAnimatedValue() * ScreenUtils.dp2px(getContext(), 18.0F));
        layoutParams.height = (int) ((Float) animation.getAnimatedValue() * ScreenUtils.dp2px(getContext(), 18.0F));
        userFocusButton.requestLayout();
    }
}
