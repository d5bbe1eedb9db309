/*
 * Shows the end-of-live screen for a live room. It fills the bound finish views with the room's
 * blurred cover, background, duration, nickname and avatar, and keeps the follow button in step
 * with login and follow state. One of two bind methods fills everything: bindRoomBean works out
 * the duration from the room's start and finish times, and bindFinishData takes a ready duration
 * string from the finish response. Follow state lives in the repository's LiveRoomBean. The
 * focus-event handler writes that state before it redraws the button, and later socket messages
 * can replace the cover.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.finish;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.module.common.entity.LiveFinishResponse;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.roundview.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppImageLoader;
import unnamed.BaseEventPresenter;
import unnamed.DateUtils;
import unnamed.DisplayUtils;
import unnamed.ImageLoadHelper;
import unnamed.LandscapeSwitcher;
import unnamed.LiveFollowHelper;
import unnamed.LiveRoomExit;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import unnamed.TextHelper;
import unnamed.UserSession;
import org.greenrobot.eventbus.Subscribe;
import jp.wasabeef.glide.transformations.BlurTransformation;

public class LiveDetailFinishHolder extends BaseEventPresenter {


    @BindView(R.id.layout_live_detail_end)
    RelativeLayout finishLayout;
    @BindView(R.id.iv_live_detail_finish_bg)
    ImageView bgImage;
    @BindView(R.id.iv_live_detail_finish_cover)
    ImageView coverImage;
    @BindView(R.id.layout_live_detail_finish_author)
    RelativeLayout authorLayout;
    @BindView(R.id.iv_live_detail_finish_avatar)
    CircleImageView avatarImage;
    @BindView(R.id.tv_live_detail_finish_name)
    TextView nameText;
    @BindView(R.id.tv_live_detail_finish_time)
    TextView durationText;
    @BindView(R.id.iv_live_detail_finish_close)
    ImageView closeButton;
    @BindView(R.id.tv_live_detail_finish_follow)
    TextView followButton;

    /**
     * Supplies the anchor identity and the shared LiveRoomBean whose follow flag this holder reads
     * and its event handler writes.
     */
    public LiveDetailRepository repository;

    /**
     * init runs before repository is assigned, so the close listener must not depend on
     * repository. init also dereferences closeButton, so the views must already be bound when
     * super(activity) returns.
     */
    public LiveDetailFinishHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        init();
        this.repository = repository;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 初始化关闭按钮
     */
    public final void initCloseListener() {
        // Any exception thrown while finishing the activity is printed and swallowed, so the click
        // is still reported to the tracking probe afterwards.
        closeButton.setOnClickListener(view -> {
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * 初始化视图
     */
    public final void init() {
        initCloseListener();

    }

    /**
     * 加载用户头像
     *
     * @param avatarUrl
     */
    public final void loadAvatar(String avatarUrl) {
        // A null or empty URL leaves whatever avatar the view already shows.
        if (TextHelper.isNotEmpty(avatarUrl)) {
            AppImageLoader.getInstance().loadAvatar(activity, avatarImage, avatarUrl);
        }
    }


    /**
     * 显示直播结束后的背景图
     *
     * @param bgUrl
     */
    public final void showBackground(String bgUrl) {
        // With no background URL the author block is shown instead. With one, the background
        // replaces the author block, so exactly one of the two is visible after each call.
        if (bgUrl == null || StringUtils.isEmpty(bgUrl)) {
            bgImage.setVisibility(View.GONE);
            authorLayout.setVisibility(View.VISIBLE);
        } else {
            bgImage.setVisibility(View.VISIBLE);
            authorLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
            // Height is 9/16 of the app width minus 54dp, using integer math. For example, an app
            // width of 1080px at density 3 gives 1080 - 162 = 918, and 918 * 9 / 16 = 516. Only
            // the height is changed; the width is left to the layout.
            int appWidth = DisplayUtils.getAppWidth(activity);
            int contentWidth = appWidth - DisplayUtils.dp2px(activity, 54.0f);
            int contentHeight = contentWidth * 9 / 16;
            bgLayoutParams.height = contentHeight;
            ImageLoadHelper.loadImage(bgUrl, activity, bgImage);
        }
    }

    /**
     * 关注状态变化
     *
     * @param focusEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveFocusEvent focusEvent) {
        // Only events for this room's anchor are handled, and any other type string falls through
        // the switch unchanged. "login" redraws from the stored flag. "dofollow" and "unfollow"
        // first write the flag into the shared bean, so later reads agree with the button.
        if (focusEvent.getUserName() != null && StringUtils.isNotEmpty(focusEvent.getUserName()) && repository.isAnchor(focusEvent.getUserName())){
            switch (focusEvent.getType()) {
                case "login":
                    updateFollowButton(repository.getLiveRoomBean().isFollow());
                    break;
                case "dofollow":
                    repository.getLiveRoomBean().setIsFollow(true);
                    updateFollowButton(true);
                    break;
                case "unfollow":
                    repository.getLiveRoomBean().setIsFollow(false);
                    updateFollowButton(false);
                    break;
            }
        }
    }

    /**
     * 加载直播间封面
     *
     * @param coverUrl
     */
    public final void loadCover(String coverUrl) {

        // Does nothing unless the activity is alive, the view is bound and the URL is non-empty.
        // Glide loads the URL built by AppImageLoader and blurs it with BlurTransformation, radius
        // 16 and sampling 22. Exceptions thrown synchronously are printed and ignored.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && coverImage != null && TextHelper.isNotEmpty(coverUrl)) {
            try {
                Glide.with(activity).load(TextHelper.isNotEmpty(coverUrl) ? (Object) AppImageLoader.getInstance().buildLoadUrl(coverUrl) : (Object) R.drawable.default_avatar)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(16, 22))).into(coverImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置直播时长
     *
     * @param duration
     */
    public final void showDuration(String duration) {
        // Adds the "直播时长 " label in front of the value. An empty value leaves the previous text in
        // place.
        if (TextHelper.isNotEmpty(duration)) {
            duration = "直播时长 " + duration;
            durationText.setText(duration);
        }
    }


    /**
     * Used as the completion callback for the follow flow; it does nothing.
     */
    public static void onFollowGuideFinished() {

    }

    /**
     * Fills the finish page from the room bean alone. The duration comes from getFinishTime()
     * minus getStartTime(), formatted by DateUtils.formatDuration. The follow state is read from
     * the repository's bean, not from the argument.
     */
    public void bindRoomBean(LiveRoomBean liveRoomBean) {

        LandscapeSwitcher.switchToLandscape(activity);

        /**
         * 显示出结束页
         */
        showFinishLayout();
        loadCover(liveRoomBean.getHeadImg());
        /**
         * 显示背景图
         */
        showBackground(liveRoomBean.getToolCoverImg());
        /**
         * 显示直播时长
         */
        showDuration(DateUtils.formatDuration(liveRoomBean.getFinishTime() - liveRoomBean.getStartTime()));
        /**
         * 设置用户昵称
         */
        showNickName(liveRoomBean.getNickName());
        /**
         * 设置用户头像
         */
        if (!TextUtils.isEmpty(liveRoomBean.getAvatarUrl())) {
            loadAvatar(liveRoomBean.getAvatarUrl());
        }


        /**
         * 设置关注状态
         */
        updateFollowButton(repository.getLiveRoomBean().isIsFollow());
    }

    /**
     * Runs the same steps as bindRoomBean, except that the duration string is taken directly from
     * the finish response instead of being computed from timestamps.
     */
    public void bindFinishData(LiveRoomBean liveRoomBean, LiveFinishResponse finishData) {
        {

            LandscapeSwitcher.switchToLandscape(activity);

            /**
             * 显示出结束页
             */
            showFinishLayout();
            loadCover(liveRoomBean.getHeadImg());
            /**
             * 显示背景图
             */
            showBackground(liveRoomBean.getToolCoverImg());
            /**
             * 显示直播时长
             */
            showDuration(finishData.getLiveRoomTime());
            /**
             * 设置用户昵称
             */
            showNickName(liveRoomBean.getNickName());
            /**
             * 设置用户头像
             */
            if (!TextUtils.isEmpty(liveRoomBean.getAvatarUrl())) {
                loadAvatar(liveRoomBean.getAvatarUrl());
            }


            /**
             * 设置关注状态
             */
            updateFollowButton(repository.getLiveRoomBean().isIsFollow());
        }
    }

    /**
     * 展示当前结束页控件
     */
    public final void showFinishLayout() {
        finishLayout.setVisibility(View.VISIBLE);
    }




    /**
     * 更新关注按钮状态
     *
     * @param isFollow
     */
    public final void updateFollowButton(boolean isFollow) {
        // Decides the button in three cases. Logged in as the anchor hides it; logged in and
        // already following hides it; every other case shows it. The click listener is replaced on
        // each visible path so it matches the current case.
        if (UserSession.isLoggedIn()) {

            /**
             * 如果自己就是主播，那么就不能关注自己
             */
            if (UserSession.isCurrentUser(repository.getAnchorId())) {
                followButton.setVisibility(View.GONE);
                return;
            }


            /**
             * 如果已经关注，那么就不显示关注按钮
             */
            if (isFollow) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                // The follow flow's completion callback is the empty onFollowGuideFinished. The
                // button therefore changes only when updateFollowButton is called again, for
                // example from a LiveFocusEvent.
                followButton.setOnClickListener(view -> {
                    LiveFollowHelper.followLiveRoom("GUIDE_DURING_LIVE_FOLLOW", "", activity, repository, () -> {
                        LiveDetailFinishHolder.onFollowGuideFinished();
                    });
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                });
            }
        } else {
            // Logged-out users always see the button. Pressing it leaves the room through the
            // login path tagged ENDLIVEROOM_FOLLOWBUTTON.
            followButton.setVisibility(View.VISIBLE);
            followButton.setOnClickListener(view -> {
                LiveRoomExit.exitLiveRoomWithLogin("ENDLIVEROOM_FOLLOWBUTTON", activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });

        }
    }

    /**
     * 显示昵称
     *
     * @param name
     */
    public final void showNickName(String name) {
        // A blank name keeps the previous text.
        if (TextHelper.isNotEmpty(name)) {
            nameText.setText(name);
        }
    }


    /**
     * 收到 702 消息且带有头图时刷新封面
     *
     * @param socketMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage socketMessage) {
        // Each nested check quietly skips the message when the content, cmdId, body, auditText or
        // head image is missing, so partial messages never reach loadCover.
        if ("live.socket.message".equals(socketMessage.getType())) {
            LiveMediaContent liveMediaContent = socketMessage.getContent();
            if (liveMediaContent != null && StringUtils.isNotEmpty(liveMediaContent.getCmdId())) {
                if ("702".equals(liveMediaContent.getCmdId())) {
                    if (liveMediaContent.getBody() != null && liveMediaContent.getBody().getAuditText() != null
                            && StringUtils.isNotEmpty(liveMediaContent.getBody().getAuditText().getHeadImg())) {
                        try {
                            loadCover(liveMediaContent.getBody().getAuditText().getHeadImg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
