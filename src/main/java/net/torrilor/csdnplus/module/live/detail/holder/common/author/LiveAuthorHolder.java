/*
 * Shows the anchor header in a live room: avatar, nickname, fan count and follow controls. It
 * keeps the follow controls in step with the room bean's follow flag. bindData sets up the header
 * once, and updateFocusStatus decides which of four follow views is visible. EventBus events on
 * the main thread drive later changes. A follow event sets the flag, plays the follow animation,
 * and rebuilds the controls when the animation ends. An unfollow or login event rebuilds them at
 * once, and a fans event refreshes the count. Clicks are also reported to ASMProbeHelp.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.author;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.roundview.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AvatarClickTracker;
import unnamed.BaseEventPresenter;
import unnamed.FansEvent;
import unnamed.LiveFollowHelper;
import unnamed.ImageLoader;
import unnamed.LandscapeSwitcher;
import unnamed.ReportUtil;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

/**
 * 直播作者头像及关注
 */
public class LiveAuthorHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_author)
    LinearLayout authorLayout;
    @BindView(R.id.iv_live_detail_content_title_back)
    ImageView backButton;
    @BindView(R.id.iv_live_detail_author_avatar)
    CircleImageView authorAvatarImage;
    @BindView(R.id.tv_live_detail_author_nickname)
    TextView authorNickText;
    @BindView(R.id.tv_live_detail_author_fans)
    TextView fansText;
    @BindView(R.id.tv_live_detail_author_focus)
    TextView focusButton;
    /**
     * Plays the follow animation once, and is visible only while it plays.
     */
    @BindView(R.id.anim_live_detail_author_focus)
    LottieAnimationView focusAnimView;
    /**
     * Shows the animation frozen on its last frame as the followed state; initFocusAnimation
     * prepares it.
     */
    @BindView(R.id.iv_live_detail_author_focus)
    LottieAnimationView focusImage;
    @BindView(R.id.view_live_detail_author_focus)
    View focusView;


    /**
     * The event handlers and the follow controls use this field, while bindData uses its own
     * parameter for the nickname, the avatar and the avatar click.
     */
    public LiveDetailRepository liveDetailRepository;

    public LiveAuthorHolder(OriginActivity activity, View itemView, LiveDetailRepository liveDetailRepository) {
        super(activity, itemView);
        this.liveDetailRepository = liveDetailRepository;
    }

    /**
     * Only mode 1 hides the back button; every other value shows it.
     */
    public void updateBackButton(int screenMode) {
        // 模式为 1 时隐藏后退按钮
        if (screenMode == 1) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public void bindData(LiveDetailRepository liveDetailRepository) {
        // The back button calls LandscapeSwitcher rather than finishing the activity.
        backButton.setOnClickListener(v -> {
            LandscapeSwitcher.switchToLandscape(activity);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });

        authorLayout.setVisibility(View.VISIBLE);
        // This sets only which follow views are visible, so it does not matter that the frozen
        // frame is loaded afterwards.
        updateFocusStatus();
        authorNickText.setText(liveDetailRepository.getLiveRoomBean().getNickName());
        initFocusAnimation();

        ImageLoader.getInstance().loadImage(activity, authorAvatarImage, liveDetailRepository.getLiveRoomBean().getAvatarUrl(), false);

        authorAvatarImage.setOnClickListener(v -> onAvatarClick(liveDetailRepository, v));
    }

    private void onAvatarClick(LiveDetailRepository liveDetailRepository, View v) {
        // 点击头像之后埋点上报
        ReportUtil.uploadAvatarClick(activity, liveDetailRepository);
        // 头像点击埋点统计
        AvatarClickTracker.trackAuthorClick(activity, liveDetailRepository);
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    // 开启关注动画之前的初始化操作
    public final void initFocusAnimation() {
        // The asset folder and the animation are set before the progress, so that progress 1 lands
        // on the final frame of the loaded animation.
        focusImage.setImageAssetsFolder("images");
        focusImage.setAnimation("liveFocus.json");
        // 设置到最后一帧
        focusImage.setProgress(1f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveFocusEvent event) {
        // Ignores events with a null or empty user name, and events for any user other than this
        // room's anchor, including when the anchor id is empty.
        if (event.getUserName() == null || !StringUtils.isNotEmpty(event.getUserName())) return;
        if (!StringUtils.isNotEmpty(liveDetailRepository.getAnchorId()) || !liveDetailRepository.isAnchor(event.getUserName())) {
            return;
        }

        String type = event.getType();
        // The event type must not be null, since switching on a null String throws
        // NullPointerException; types other than these three are ignored.
        switch (type) {
            case "login":
                updateFocusStatus();
                break;
            case "dofollow":
                // 关注之后修改当前作者关注状态
                liveDetailRepository.getLiveRoomBean().setIsFollow(true);
                playFollowAnimation();
                break;
            case "unfollow":
                // 取消关注之后修改当前作者关注状态
                liveDetailRepository.getLiveRoomBean().setIsFollow(false);
                updateFocusStatus();
                break;
        }
    }

    // 播放关注成功动画
    public final void playFollowAnimation() {
        focusButton.setVisibility(View.GONE);
        focusAnimView.setVisibility(View.VISIBLE);
        focusAnimView.setImageAssetsFolder("images");
        focusAnimView.setAnimation("liveFocus.json");
        focusAnimView.setSpeed(0.5f);
        focusAnimView.playAnimation();
        // Only the end callback acts: it rebuilds the controls from the flag, which hides
        // focusAnimView again.
        focusAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                refreshFocus(LiveAuthorHolder.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public static void refreshFocus(LiveAuthorHolder liveAuthorHolder) {
        liveAuthorHolder.updateFocusStatus();
    }

    public final void updateFocusStatus() {
        // 当前用户与视频用户不一致的情况才可以关注或取消
        if (UserSession.isCurrentUser(liveDetailRepository.getLiveRoomBean().getUserName())) {
            focusButton.setVisibility(View.GONE);
            focusAnimView.setVisibility(View.GONE);
            focusImage.setVisibility(View.GONE);
            focusView.setVisibility(View.VISIBLE);
            return;
        }
        if (!liveDetailRepository.getLiveRoomBean().isIsFollow()) {
            focusButton.setVisibility(View.VISIBLE);
            focusAnimView.setVisibility(View.GONE);
            focusView.setVisibility(View.GONE);
            focusImage.setVisibility(View.GONE);
        } else {
            focusButton.setVisibility(View.GONE);
            focusAnimView.setVisibility(View.GONE);
            focusView.setVisibility(View.GONE);
            focusImage.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every rebuild and replaces the last one. The completion
        // callback does nothing, so the widgets change only when a later updateFocusStatus call
        // runs, for example from the follow event handler.
        focusButton.setOnClickListener(v -> {
            // 由引导 Manager 进行关注
            LiveFollowHelper.followLiveRoom("GUIDE_DURING_LIVE_FOLLOW", "follow_by_button", activity, liveDetailRepository, () -> {
                onFollowComplete();
            });
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    public static void onFollowComplete() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FansEvent event) {
        // Other fans event types are ignored, and getType must not be null here, since equals is
        // called on it.
        if (event.getType().equals("live.author.fans")) {
            fansText.setText(StringUtils.formatCount(liveDetailRepository.getFansCount()));
        }
    }
}
