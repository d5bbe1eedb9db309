/*
 * Renders one seat of a live room's multi-guest link panel in one of two modes, chosen by bind
 * from whether the entity carries user info. An occupied seat shows the guest's avatar, blurred
 * background, nickname, mute badge, speaking indicator and follow control. An empty seat shows its
 * position number, and viewers can tap it to request that seat or move to it. Follow state arrives
 * asynchronously as a Relation, and a reply is dropped if the holder was rebound to another entity
 * meanwhile. A successful follow marks the cached relation as followed and plays a staged
 * animation that ends by recomputing button visibility. Handlers called by the adapter act only
 * when the given user name matches the bound user.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.multilink.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.entity.LiveMultiLinkItemEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkGuestRequest;
import net.torrilor.roundview.CircleImageView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import jp.wasabeef.glide.transformations.BlurTransformation;
import unnamed.ChatUserMatcher;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FastClickUtils;
import unnamed.ImageLoader2;
import unnamed.LiveAuthorDialog;
import unnamed.LiveEvent;
import unnamed.LiveInviteHelper;
import unnamed.LoginActions;
import unnamed.LoginNavigator;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class LiveMultiLinkItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_item_live_detail_multi_link_avatar)
    CircleImageView avatarImage;
    @BindView(R.id.iv_item_live_detail_multi_link_user_bg)
    ImageView bgImage;
    @BindView(R.id.tv_item_live_detail_multi_link_nick)
    TextView nickText;
    @BindView(R.id.iv_item_live_detail_multi_link_follow)
    ImageView followButton;
    @BindView(R.id.tv_item_live_detail_multi_link_invite_position)
    TextView positionText;
    @BindView(R.id.layout_item_live_detail_multi_link_user)
    RelativeLayout userLayout;

    @BindView(R.id.layout_item_live_detail_multi_link_invite)
    LinearLayout inviteLayout;

    @BindView(R.id.view_item_live_detail_multi_link_divide)
    View divideView;

    @BindView(R.id.lav_item_live_detail_multi_link_volumn)
    LottieAnimationView volumnAnim;
    @BindView(R.id.iv_item_live_detail_multi_link_followed)
    ImageView followedImage;

    @BindView(R.id.iv_item_live_detail_multi_link_mute)
    ImageView muteImage;

    /**
     * Cached follow relation for the bound user, set only by onRelationLoaded or by a follow
     * success; it is not cleared on rebind, so until the new reply arrives it still holds the
     * previous value.
     */
    public Relation relation;
    public LiveMultiLinkItemEntity entity;
    public OriginActivity activity;
    public boolean isPublisher;
    /**
     * Wall-clock milliseconds of the last sample above the volume threshold for this seat's user;
     * hideVolumeAnim compares against it.
     */
    public long lastVolumeTime = 0L;

    public BaseLiveRepository repository;

    public LiveMultiLinkItemHolder(@NonNull View itemView, OriginActivity activity, boolean isPublisher, BaseLiveRepository repository) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.isPublisher = isPublisher;
        this.repository = repository;
    }

    /**
     * Inflated without attaching to parent; the cast requires the root cell's layout params to be
     * LinearLayout params, and both dimensions are forced to height.
     */
    public static LiveMultiLinkItemHolder create(OriginActivity activity, ViewGroup parent, int height, boolean isPublisher, BaseLiveRepository repository) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_live_detail_multi_link, parent, false);
        View root = itemView.findViewById(R.id.layout_item_live_detail_multi_link_root);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getLayoutParams();
        params.height = height;
        params.width = height;
        return new LiveMultiLinkItemHolder(itemView, activity, isPublisher, repository);
    }

    public void bind(LiveMultiLinkItemEntity entity) {
        this.entity = entity;
        if (null != entity.getUserInfo()) {
            bindUser(entity);
        } else {
            bindInvite(entity);
        }
        // The last slot has no divider
        if (entity.getPosition() == 6) {
            divideView.setVisibility(View.GONE);
        } else {
            divideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isPublisher and repository are fixed per adapter, so either every empty seat in a panel gets
     * this click listener or none does.
     */
    public final void bindInvite(LiveMultiLinkItemEntity entity) {
        userLayout.setVisibility(View.GONE);
        inviteLayout.setVisibility(View.VISIBLE);
        positionText.setText(String.valueOf(entity.getPosition()));
        if (!isPublisher && repository instanceof LiveDetailRepository) {
            inviteLayout.setOnClickListener(v -> {
                onLinkClick(entity, v);
            });
        }
    }

    /**
     * Checks run in order: rapid repeat tap, not logged in, already linked, request already
     * pending, and only then a new request; every exit path reports the click to ASMProbeHelp.
     */
    private void onLinkClick(LiveMultiLinkItemEntity entity, View v) {
        LiveDetailRepository st = (LiveDetailRepository) repository;
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        if (!UserSession.isLogin()) {
            LoginNavigator.openLoginPage(itemView.getContext());
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // While a link is ongoing, a tap on another seat asks the server to move this guest there
        // instead of starting a new request, carrying over the current audio and video flags.
        if (st.isLinkOngoing()) {
            ToastUtils.show("正在切换连线位置");
            LiveLinkGuestRequest request = new LiveLinkGuestRequest();
            request.setAnchorName(st.getLiveRoomBean().getAnchorName());
            request.setLiveId(st.getLiveId());
            request.setGuestName(UserSession.getUserName());
            request.setOrderNumber(entity.getPosition());
            request.setAudio(st.getAudioEnable());
            request.setVideo(st.getVideoEnable());
            request.setVersion("6.9.4");

            ApiClient.getApi().switchPosition(request).enqueue(new ApiCallback<ResponseResult<LiveLinkGuestRequest>>() {
                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<LiveLinkGuestRequest>> call, @NonNull ApiResponse<ResponseResult<LiveLinkGuestRequest>> response) {
                    // The server echoes an order number; if it equals the seat already held the
                    // move counts as failed. Example: holding seat 2 and tapping 4, a reply of 4
                    // stores 4, while a reply of 2 shows the failure toast.
                    if (null != response.body() && null != response.body().getData()) {
                        int orderNumber = response.body().getData().getOrderNumber();
                        if (orderNumber == st.getOrderNumber()) {
                            ToastUtils.show("切换失败");
                        } else {
                            st.setOrderNumber(orderNumber);
                        }
                    } else {
                        ToastUtils.show("切换失败");
                    }
                }

                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<LiveLinkGuestRequest>> call, @NonNull Throwable t) {

                }
            });
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        if (st.isHasRequestLink()) {
            ToastUtils.show("已申请，等待主播通过");
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // The chosen seat is stored before the event is posted, so whatever handles
        // "live.link.click" can read it from the repository.
        st.setOrderNumber(entity.getPosition());
        EventBus.getDefault().post(new LiveEvent("live.link.click"));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Publishers open the invite flow for this seat, but only with a LivePublishRepository,
     * passing the guest's audio flag. A viewer tapping their own seat gets the viewer flow, and a
     * tap on anyone else's seat opens the author dialog.
     */
    private void onUserClick(LiveMultiLinkItemEntity entity, View v) {
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        if (isPublisher) {
            if (repository instanceof LivePublishRepository) {
                LivePublishRepository lpr = (LivePublishRepository) repository;
                LiveInviteHelper.inviteFromPublisher(activity, true, entity.getPosition(), lpr, entity.getUserInfo().getUserName(),
                        entity.getUserInfo().getNickName(), entity.getUserInfo().getAvatarurl(), entity.getUserInfo().getAudio());
            }
        } else {
            // The session user must be logged in with a non-empty name before being compared with
            // the seat's user.
            if (UserSession.isLogin() && StringUtils.isNotEmpty(UserSession.getUserName()) && UserSession.isCurrentUser(entity.getUserInfo().getUserName())) {
                LiveInviteHelper.inviteFromViewer(activity,isPublisher,repository, entity.getUserInfo().getUserName(),
                        entity.getUserInfo().getNickName(), entity.getUserInfo().getAvatarurl());
            } else {
                LiveAuthorDialog dialog = new LiveAuthorDialog();
                dialog.show(isPublisher, entity.getUserInfo().getUserName(), entity.getUserInfo().getNickName(),
                        entity.getUserInfo().getAvatarurl(), activity, repository);
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * The avatar URL is loaded twice: once into the round avatar, and once blurred (radius 25,
     * sampling 5) into the background. The follow button is re-enabled because a follow success
     * from an earlier bind leaves it disabled.
     */
    public final void bindUser(LiveMultiLinkItemEntity entity) {
        userLayout.setVisibility(View.VISIBLE);
        inviteLayout.setVisibility(View.GONE);
        ImageLoader2.getInstance().display(itemView.getContext(), entity.getUserInfo().getAvatarurl(), avatarImage);
        Glide.with(activity).load(ImageLoader2.getInstance().resolveUrl(entity.getUserInfo().getAvatarurl()))
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 5))).into(bgImage);
        nickText.setText(entity.getUserInfo().getNickName());
        fetchRelation();
        followButton.setEnabled(true);

        followButton.setOnClickListener(v -> {
            if (!UserSession.isLogin()) {
                LoginNavigator.openLoginPage(itemView.getContext());
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // Stays disabled until failure re-enables it; on success it stays disabled and the
            // animation hides it.
            followButton.setEnabled(false);
            followUser();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Any non-zero audio value shows the mute badge.
        if(entity.getUserInfo().getAudio()!=0){
            muteImage.setVisibility(View.VISIBLE);
        }else{
            muteImage.setVisibility(View.GONE);
        }
        userLayout.setOnClickListener(v -> {
            onUserClick(entity, v);
        });

    }

    /**
     * Captures the entity at call time and compares by reference in the callback, so a late reply
     * meant for a user this recycled holder no longer shows is discarded.
     */
    public final void fetchRelation() {
        LiveMultiLinkItemEntity requested = entity;
        LoginActions.toggleFollow((i, r) -> {
            if (requested == entity) {
                onRelationLoaded(i, r);
            }
        }, entity.getUserInfo().getUserName());
    }

    public final void followUser() {
        // Status 1 counts as followed in updateFollowButton. If relation has not been loaded yet,
        // it is queried instead.
        FollowHelper.follow(entity.getUserInfo().getUserName(), "LIVE", "", "", "", new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                if (null != relation) relation.setStatus(1); else fetchRelation();
                // The animation runs whether or not relation was set, and its final step calls
                // updateFollowButton, which only changes visibility once relation is non-null.
                playFollowAnimation();
            }

            @Override
            public void failure() {
                // Failure only re-enables the button; relation is left unchanged.
                followButton.setEnabled(true);
            }
        });
    }

    /**
     * A null relation or code -1 is ignored and any earlier cached relation is kept; otherwise the
     * relation is cached and the button refreshed.
     */
    private void onRelationLoaded(int code, Relation relation) {
        if (null == relation) {
            return;
        }
        if (code != -1) {
            this.relation = relation;
            updateFollowButton();
        }
    }

    /**
     * Stages: the button grows from 1 to 1.2 times 18dp over 300ms. It is then swapped for the
     * followed image, which shrinks from 1.2 to 1 over 400ms while spinning once. 500ms after the
     * spin ends, the image collapses to 0 over 300ms, is hidden and resized to 18dp, and
     * updateFollowButton runs.
     */
    public final void playFollowAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.2f);
        animator.setDuration(300);
        animator.addUpdateListener(this::scaleFollowButton);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                followButton.setVisibility(View.GONE);
                followedImage.setVisibility(View.VISIBLE);
                int circleX = DisplayUtils.dp2px(itemView.getContext(), 18.0F) / 2;
                int circleY = DisplayUtils.dp2px(itemView.getContext(), 18.0F) / 2;
                // Returns the hidden button to 18dp after its 1.2 scale, so it has its normal size
                // if shown again.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) followButton.getLayoutParams();
                params.width = DisplayUtils.dp2px(itemView.getContext(), 18.0F);
                params.height = DisplayUtils.dp2px(itemView.getContext(), 18.0F);
                ValueAnimator a = ValueAnimator.ofFloat(1.2f, 1f);
                a.setDuration(400);
                a.addUpdateListener(LiveMultiLinkItemHolder.this::scaleFollowedImage);
                a.start();

                // The pivot is half the 18dp size on each axis, so the image spins about its
                // centre.
                Animation animation1 = new RotateAnimation(0, 360, circleX, circleY);
                animation1.setInterpolator(new LinearInterpolator());
                animation1.setDuration(400);
                animation1.setRepeatCount(0);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        followedImage.postDelayed(() -> shrinkFollowedImage(), 500L);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    private void shrinkFollowedImage() {
                        // Animates an integer pixel size from 18dp down to 0, applied to both
                        // width and height by resizeFollowedImage.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtils.dp2px(itemView.getContext(), 18.0F), 0);
                        valueAnimator.setDuration(300);
                        valueAnimator.addUpdateListener(this::resizeFollowedImage);
                        valueAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                followedImage.setVisibility(View.GONE);
                                // Restores 18dp so the image is full size the next time the
                                // animation shows it.
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) followedImage.getLayoutParams();
                                params.width = DisplayUtils.dp2px(itemView.getContext(), 18.0F);
                                params.height = DisplayUtils.dp2px(itemView.getContext(), 18.0F);
                                followedImage.requestLayout();
                                updateFollowButton();
                            }
                        });
                        valueAnimator.start();
                    }

                    private void resizeFollowedImage(ValueAnimator v) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) followedImage.getLayoutParams();
                        params.width = (Integer) v.getAnimatedValue();
                        params.height = (Integer) v.getAnimatedValue();
                        followedImage.requestLayout();
                    }
                });
                followedImage.startAnimation(animation1);
            }
        });
        animator.start();


    }

    /**
     * Size is the animated factor times 18dp, truncated to whole pixels; for example, a factor of
     * 1.2 on an 18dp cell gives 21.6dp worth of pixels, rounded down.
     */
    private void scaleFollowedImage(ValueAnimator v) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) followedImage.getLayoutParams();
        params.width = (int) ((Float) v.getAnimatedValue() * DisplayUtils.dp2px(itemView.getContext(), 18.0F));
        params.height = (int) ((Float) v.getAnimatedValue() * DisplayUtils.dp2px(itemView.getContext(), 18.0F));
        followedImage.requestLayout();
    }

    private void scaleFollowButton(ValueAnimator v) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) followButton.getLayoutParams();
        params.width = (int) ((Float) v.getAnimatedValue() * DisplayUtils.dp2px(itemView.getContext(), 18.0F));
        params.height = (int) ((Float) v.getAnimatedValue() * DisplayUtils.dp2px(itemView.getContext(), 18.0F));
        followButton.requestLayout();
    }

    /**
     * The user's own seat hides both follow views. Otherwise, status 1 or 3 counts as followed and
     * hides the button, and any other status shows it. With a null relation nothing changes.
     */
    public final void updateFollowButton() {
        if (UserSession.isCurrentUser(entity.getUserInfo().getUserName())) {
            followButton.setVisibility(View.GONE);
            followedImage.setVisibility(View.GONE);
        } else if (null != relation) {
            boolean isFollowed = relation.getStatus() == 1 || relation.getStatus() == 3 ? true : false;
            if (isFollowed) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }
        }

    }

    public void onVolumeChanged(String userName, double audioVolumeIndication) {
        // An entity without user info is an empty seat, so there is no user to compare and the
        // event is ignored.
        if (null == entity || null == entity.getUserInfo()) {
            return;
        }
        // Both names must be non-empty and ChatUserMatcher must report a match, so events for
        // other seats' users leave this seat untouched.
        if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(entity.getUserInfo().getUserName())
                && ChatUserMatcher.matches(userName, entity.getUserInfo().getUserName())) {
            // Each sample above 40 stamps the time and schedules a hide one second later, while a
            // quieter sample hides at once. Example: loud samples at 0ms and 600ms; the hide at
            // 1000ms sees 400ms elapsed and keeps it, while the hide at 1600ms sees 1000ms and
            // hides it.
            if (audioVolumeIndication > 40) {
                lastVolumeTime = System.currentTimeMillis();
                volumnAnim.setVisibility(View.VISIBLE);
                volumnAnim.postDelayed(this::hideVolumeAnim, 1000L);
            } else {
                volumnAnim.setVisibility(View.GONE);
            }
        }
    }

    // Hides the volume animation unless a newer loud sample arrived within the last second
    private void hideVolumeAnim() {
        if (System.currentTimeMillis() - lastVolumeTime < 1000L) {
            return;
        }
        volumnAnim.setVisibility(View.GONE);
    }

    /**
     * Applies the same outcome as a local follow success for a follow made elsewhere: it marks the
     * relation followed, or fetches it, and plays the animation.
     */
    public void onUserFollowed(String userName) {
        if (null == entity || null == entity.getUserInfo()) {
            return;
        }
        if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(entity.getUserInfo().getUserName())
                && ChatUserMatcher.matches(userName, entity.getUserInfo().getUserName())) {
            if (null != relation) relation.setStatus(1); else fetchRelation();
            playFollowAnimation();
        }
    }

    /**
     * Re-requests the relation for the matching user, which refreshes the button when the reply
     * arrives.
     */
    public void onUserUpdated(String userName) {
        if (null == entity || null == entity.getUserInfo()) {
            return;
        }
        if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(entity.getUserInfo().getUserName())
                && ChatUserMatcher.matches(userName, entity.getUserInfo().getUserName())) {
            fetchRelation();
        }
    }
}
