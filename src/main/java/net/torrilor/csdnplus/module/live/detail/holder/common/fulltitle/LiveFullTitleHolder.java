/*
 * Drives the title bar of the live detail page: author avatar, nickname, fans count, follow
 * control, audience count, and back and share buttons. bindRoomInfo wires the listeners and fills
 * the bar from the repository's LiveRoomBean, and event-bus handlers then keep it current. Player
 * control visibility toggles the bar outside portrait, and follow events update the shared follow
 * flag and the four follow views. Socket messages refresh the audience count, and fans-type events
 * refresh the fans text. updateFocusStatus re-reads the follow flag from the repository's bean
 * each time.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.fulltitle;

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
import net.torrilor.csdnplus.bean.LivePlayerShowControl;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppImageLoader;
import unnamed.AvatarClickHandler;
import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import unnamed.LandscapeSwitcher;
import unnamed.LiveFollowHelper;
import unnamed.ShareHelper4;
import unnamed.LiveSocketMessage;
import unnamed.LiveTypeInfo;
import unnamed.ReportUtil;
import unnamed.StringUtils;
import unnamed.UserSession;
import org.greenrobot.eventbus.Subscribe;

public class LiveFullTitleHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_title)
    LinearLayout titleLayout;
    @BindView(R.id.iv_live_detail_title_back)
    ImageView backButton;
    @BindView(R.id.layout_live_detail_title_author)
    LinearLayout authorLayout;
    @BindView(R.id.iv_live_detail_title_author_avatar)
    ImageView avatarImage;
    @BindView(R.id.tv_live_detail_title_author_nickname)
    TextView nickText;
    @BindView(R.id.tv_live_detail_title_author_fans)
    TextView fansText;
    @BindView(R.id.tv_live_detail_title_author_focus)
    TextView focusButton;

    @BindView(R.id.anim_live_detail_title_author_focus)
    LottieAnimationView focusAnimView;

    @BindView(R.id.iv_live_detail_title_author_focus)
    LottieAnimationView focusImage;

    @BindView(R.id.view_live_detail_title_author_focus)
    View focusView;

    @BindView(R.id.layout_live_detail_title_audience_count)
    LinearLayout audienceCountLayout;

    @BindView(R.id.tv_live_detail_title_audience_count)
    TextView audienceCountText;

    @BindView(R.id.iv_live_detail_title_share)
    ImageView shareButton;

    /**
     * Shared source of the room bean, anchor id and fans count. The follow flag written here is
     * the one updateFocusStatus reads.
     */
    public LiveDetailRepository repository;

    public LiveFullTitleHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    /**
     * State 1 hides the bar; any other value shows it.
     */
    public void setTitleLayoutState(int state) {
        if (state == 1){
            titleLayout.setVisibility(View.GONE);
        }else{
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化Anim
     */
    public final void initFocusAnim() {
        // Loads the same Lottie animation that plays on follow and jumps to its last frame, so the
        // followed marker appears without playing.
        focusImage.setImageAssetsFolder("images");
        focusImage.setAnimation("liveFocus.json");
        focusImage.setProgress(1.0f);
    }

    /**
     * 根据播放器控制栏的显示状态切换标题栏
     *
     * @param livePlayerShowControl
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePlayerShowControl livePlayerShowControl) {
        // Outside portrait, the bar follows the player controls. In portrait it stays hidden
        // whatever isShow says.
        if (!DisplayUtils.isPortrait(activity)) {
            if (livePlayerShowControl.isShow) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定按钮数据
     */
    public void bindRoomInfo() {

        // Back runs LandscapeSwitcher.switchToLandscape rather than finishing the activity.
        backButton.setOnClickListener(view -> {
            LandscapeSwitcher.switchToLandscape(activity);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        authorLayout.setVisibility(View.VISIBLE);
        updateFocusStatus();
        nickText.setText(repository.getLiveRoomBean().getNickName());
        initFocusAnim();

        AppImageLoader.getInstance().loadImage(activity, avatarImage, repository.getLiveRoomBean().getAvatarUrl(), false);

        // The click is reported before the avatar handler runs.
        avatarImage.setOnClickListener(view -> {
            ReportUtil.uploadAvatarClick(activity, repository);
            AvatarClickHandler.onAvatarClick(activity, repository);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        // The first audience count is shown only when the bean's status is 2. Otherwise the count
        // waits for socket updates.
        if (repository.getLiveRoomBean().getStatus() == 2) {
            showAudienceCount(repository.getLiveRoomBean().getUserNumberCount());
        }


        shareButton.setVisibility(View.VISIBLE);

        shareButton.setOnClickListener(view -> {
            // 点击分享
            ShareHelper4.share(activity, repository);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * 播放关注成功动画
     */
    public final void playFollowAnimation() {
        // Swaps the button for the animation view and plays it at half speed. When it ends,
        // updateFocusStatus re-reads the follow flag, which the caller set to true beforehand, so
        // the animation view is hidden and focusImage is shown.
        focusButton.setVisibility(View.GONE);
        focusAnimView.setVisibility(View.VISIBLE);
        focusAnimView.setImageAssetsFolder("images");
        focusAnimView.setAnimation("liveFocus.json");
        focusAnimView.setSpeed(0.5f);
        focusAnimView.playAnimation();
        focusAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                refreshFocus(LiveFullTitleHolder.this);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Static bridge that lets the anonymous listener reach the holder instance.
     */
    public static void refreshFocus(LiveFullTitleHolder liveDetailTopHolder) {
        liveDetailTopHolder.updateFocusStatus();
    }


    /**
     * Completion callback for the follow flow; it does nothing.
     */
    public static void onFollowGuideFinished() {

    }

    /**
     * 显示直播间人数
     */
    public void showAudienceCount(int peopleCount) {
        String count;
        // Non-positive counts return before the layout is touched, so an earlier count stays on
        // screen.
        if (peopleCount <= 0) {
            return;
        }

        audienceCountLayout.setVisibility(View.VISIBLE);

        // Counts above 10000 are shown in 万 with one truncated decimal. 123456 gives 12 and 123 %
        // 10 = 3, so "12.3万"; 120500 gives 12 and 0, so "12万". Exactly 10000 is not greater, so it
        // prints "10000".
        if (peopleCount > 10000) {
            int left = peopleCount / 10000;
            int right = (peopleCount / 1000) % 10;
            if (right > 0) {
                count = left + "." + right + "万";
            } else {
                count = left + "万";
            }
        } else {
            count = peopleCount + "";
        }

        audienceCountText.setText(count);
    }

    public final void updateFocusStatus() {
        // The self check compares against the bean's user name. One follow view ends visible in
        // each case: the button when not following, focusImage when following, and focusView when
        // the viewer is the anchor. The button listener is reattached in both non-self cases.
        if (!UserSession.isCurrentUser(repository.getLiveRoomBean().getUserName())) {
            if (!repository.getLiveRoomBean().isIsFollow()) {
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
            focusButton.setOnClickListener(view -> {
                LiveFollowHelper.followLiveRoom("GUIDE_DURING_LIVE_FOLLOW", "follow_by_button", activity, repository, () -> {
                    LiveFullTitleHolder.onFollowGuideFinished();
                });
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        } else {
            //如果是自己的话不显示关注按钮
            focusButton.setVisibility(View.GONE);
            focusAnimView.setVisibility(View.GONE);
            focusImage.setVisibility(View.GONE);
            focusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 监听关注状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveFocusEvent event) {
        // Also requires a non-empty anchor id. "dofollow" sets the flag before animating, so the
        // redraw at the end of the animation shows the followed state. "unfollow" redraws at once.
        if (event.getUserName()!= null && StringUtils.isNotEmpty(event.getUserName()) && StringUtils.isNotEmpty(repository.getAnchorId()) && repository.isAnchor(event.getUserName())){
            switch (event.getType()) {
                case "login":
                    updateFocusStatus();
                    break;
                case "dofollow":
                    //关注成功，简单的处理逻辑
                    repository.getLiveRoomBean().setIsFollow(true);
                    playFollowAnimation();
                    break;
                case "unfollow":
                    repository.getLiveRoomBean().setIsFollow(false);
                    updateFocusStatus();
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage socketMessage) {
        if ("live.socket.message".equals(socketMessage.getType())) {
            // Messages without content or body are ignored. Only cmdId "400" updates the count,
            // taking it from the body's online_num.
            if (socketMessage.getContent() == null || socketMessage.getContent().getBody() == null) {
                return;
            }
            if (StringUtils.isNotEmpty(socketMessage.getContent().getCmdId())) {
                if (socketMessage.getContent().getCmdId().equals("400")) {

                    showAudienceCount(socketMessage.getContent().getBody().getOnline_num());

                }
            }
        }
    }

    /**
     * 监听关注数量变化
     *
     * @param liveTypeInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveTypeInfo liveTypeInfo) {
        // The new fans count is read from the repository, not from the event.
        if (liveTypeInfo.getType().equals("live.author.fans")) {
            fansText.setText(StringUtils.formatCount(repository.getFansCount()));
        }
    }
}
