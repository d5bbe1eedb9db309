/*
 * Shows one short video's detail screen. The launching intent supplies a group id, video id and
 * title, and five holders are built around a shared VideoDetailModel. A detail request then fills
 * that model before the views and the player are bound. Playback can start before the response
 * when a video id is present; the first response then skips the usual network-gated play call.
 * Full screen works by moving playLayout out of parentLayout into fullScreenLayout and back again.
 * Stay time is pageStartTime minus time spent paused, uploaded on destroy or when a RefreshEvent
 * switches the screen to another video and re-requests its detail.
 */
package net.torrilor.csdnplus.module.huoshanvideo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HsVideoItem;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.FullScreenPlayView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.module.common.player.huoshanvideo.HuoshanVideoPlayerLayout;
import net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail.HuoshanVideoDetailBean;
import net.torrilor.csdnplus.module.huoshanvideo.holder.childcomment.HuoshanChildCommentHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.danmakuinput.HuoshanDanmakuInputHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.danmakuswitch.HuoshanDanmakuSwitchHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.HuoshanVideoPagerHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanVideoCommentBean;
import net.torrilor.csdnplus.module.shortvideo.holder.status.VideoStatusHolder;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.PlaybackVisibilityManager;
import unnamed.EventBus;
import unnamed.PlayerEventListener;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.CallbackThread;
import unnamed.VideoPlayEvent;
import unnamed.VideoDetailModel;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import unnamed.RefreshEvent;
import unnamed.ClickUtils;
import unnamed.AnalyticsUtils;
import unnamed.NetworkUtils2;
import retrofit2.Callback;
import unnamed.Route;
import unnamed.AppInitializer;
import unnamed.StatisticsUtils;
import unnamed.PlayStats;
import unnamed.ScreenUtils;
import retrofit2.Response;

@Route(path = "/hsShortVideo/detail")
@NBSInstrumented
public class HuoshanVideoDetailActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Shown by the request callback's showError in place of rootLayout, and hidden again by
     * showContent when a usable detail arrives.
     */
    @ViewInject(R.id.layout_huoshan_video_detail_error)
    private CSDNEmptyView errorView;

    /**
     * The holders are created in createHolders before initData runs, because initData already
     * calls into childCommentHolder and pagerHolder.
     */
    private VideoStatusHolder statusHolder;
    private HuoshanVideoPagerHolder pagerHolder;
    private HuoshanChildCommentHolder childCommentHolder;
    private HuoshanDanmakuSwitchHolder danmakuSwitchHolder;
    private HuoshanDanmakuInputHolder danmakuInputHolder;

    @BindView(R.id.layout_huoshan_video_detail_root)
    public LinearLayout rootLayout;
    @BindView(R.id.layout_huoshan_video_detail_info)
    public LinearLayout infoLayout;
    @BindView(R.id.layout_huoshan_video_detail_parent)
    public RelativeLayout parentLayout;
    @BindView(R.id.fullscreenplayview)
    public FullScreenPlayView fullScreenLayout;
    @BindView(R.id.layout_huoshan_video_detail_play)
    public RelativeLayout playLayout;
    @BindView(R.id.layout_huoshan_video_detail_start)
    public FrameLayout playButton;
    @BindView(R.id.layout_huoshan_video_detail_replay)
    public LinearLayout replayButton;
    @BindView(R.id.view_huoshan_video_detail_player)
    public HuoshanVideoPlayerLayout videoView;

    /**
     * Static, so it is shared by every instance: both startActivity overloads set it to false
     * before launching, and onDestroy sets it back to true.
     */
    public static boolean isFirstOpen = true;
    /**
     * The video currently shown; it starts from the intent extra (0 when absent) and is replaced
     * at the end of a type.refresh RefreshEvent.
     */
    private long groupId;
    /**
     * Set equal to groupId when full screen opens; exitFullScreen reports a click through
     * PlayStats only if groupId has changed since then.
     */
    private long originGroupId;

    private String videoId;
    private String title;
    private String ownerName;

    /**
     * Shared with pagerHolder and danmakuSwitchHolder; requestDetail stores each successful
     * response's data here before the views are bound.
     */
    private VideoDetailModel dataModel = new VideoDetailModel();

    /**
     * -1 means no play segment is open; trackPlayDuration opens a segment by setting it and closes
     * it by resetting it to -1.
     */
    private long playStartTime = -1L;
    private long pageStartTime = -1L;
    /**
     * 0 means not paused; onPause sets it, and onResume or onDestroy folds the elapsed pause into
     * pausedDuration and clears it.
     */
    private long pauseTime = 0L;
    private long pausedDuration = 0L;

    /**
     * Set by setupInitialPlayState when playback was started from the intent's video id, so that
     * the first setupPlayer call does not start playback a second time.
     */
    private boolean hasAutoPlayPending = false;

    /**
     * Reused for every play-segment upload, so each upload overwrites the same five keys instead
     * of building a new map.
     */
    public Map<String, Object> statsParams = new HashMap<>();
    /**
     * The group id carried in the VideoPlayEvent posted for each successful response and on
     * destroy; it moves to the fetched detail's group_id only after that post.
     */
    private long currentGroupId;

    private void createHolders() {
        statusHolder = new VideoStatusHolder(this);
        // A comment picked in the pager opens the child comment holder for that comment, and a
        // change in the child holder refreshes the pager's comment count.
        pagerHolder = new HuoshanVideoPagerHolder(this, dataModel,
                huoshanVideoCommentBean -> {
                    replyToComment(huoshanVideoCommentBean);
                });
        childCommentHolder = new HuoshanChildCommentHolder(this, () -> {
            refreshComments();
        });
        danmakuSwitchHolder = new HuoshanDanmakuSwitchHolder(this, dataModel);
        danmakuInputHolder = new HuoshanDanmakuInputHolder(this);
    }

    /**
     * Reads the launch extras and sets up page tracing. current and referer are not declared in
     * this class, so they come from the base class. The same groupId-based params map goes to both
     * the child comment holder and the pager's page trace.
     */
    private void initData() {
        groupId = getIntent().getLongExtra("groupId", 0);
        videoId = getIntent().getStringExtra("videoId");
        title = getIntent().getStringExtra("title");
        originGroupId = groupId;
        currentGroupId = originGroupId;
        current = new PageTrace("live.videoDetail" , "app.torrilor.net/live/videoDetail");
        Map<String, Object> params = new HashMap<>();
        params.put("videoId" , groupId);
        childCommentHolder.setActionMap(params);
        pagerHolder.onPageTrace(current , referer , params);
    }

    private void addHolders() {
        addHolder(pagerHolder);
        addHolder(statusHolder);
        addHolder(childCommentHolder);
        addHolder(danmakuSwitchHolder);
        addHolder(danmakuInputHolder);
    }

    private void setupScreenChangeListener() {
        // The player's screen-change callback is the only path into enterFullScreen shown here.
        videoView.setOnPlayViewScreenChangeListener(this::enterFullScreen);
    }

    private void setupClickListeners() {
        playButton.setOnClickListener(new PlayClickListener());
        replayButton.setOnClickListener(new ReplayClickListener());
    }

    // Gives the player container a 16:9 height based on the screen width
    private void setupInitialPlay() {
        // parentLayout is removed, resized and added back, so it ends up as the last child of
        // infoLayout. For a 1080 px wide screen the height is 1080 / 16 * 9 = 607.5, which the
        // cast truncates to 607.
        infoLayout.removeView(parentLayout);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();
        linearParams.height = (int) (ScreenUtils.getScreenWidth(this) / 16f * 9);
        parentLayout.setLayoutParams(linearParams);
        infoLayout.addView(parentLayout);
    }

    private void setupPlayerErrorListener() {
        // Completion shows the replay button and an error shows the play button; both stop
        // monitoring and clear the player's need-play flag through showPlayEndState.
        videoView.setOnPlayerErrorListener(new PlayerEventListener() {
            @Override
            public void onCompletion() {
                showPlayEndState(true);
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onEvent(Bundle param) {
            }

            @Override
            public void onError(int errorCode) {
                showPlayEndState(false);
            }

            @Override
            public void onPrepared() {
            }
        });
    }

    /**
     * Called from bindDetailView after every successful detail response, so the cover, click
     * listeners and player callbacks are set again each time. The cover is set only when the
     * detail has a non-empty cover list, and it uses the first entry.
     */
    private void setupPlayer(boolean isFirstRender) {
        if (dataModel.getDetailBean() != null
                && dataModel.getDetailBean().getDetail() != null
                && dataModel.getDetailBean().getDetail().cover_image_list != null
                && dataModel.getDetailBean().getDetail().cover_image_list.size() != 0) {
            videoView.setCoverImage(dataModel.getDetailBean().getDetail().cover_image_list.get(0).url);
        }
        setupClickListeners();
        setupScreenChangeListener();
        setupPlayerErrorListener();
        videoView.setOnBackListener(v -> {
            // A fast repeated click is still reported to both click trackers but does not leave
            // full screen.
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
                return;
            }
            exitFullScreen();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable ignored) {}
        });
        // onCreate's request passes true, so the first response with hasAutoPlayPending set only
        // shows the full-screen button. Retries and RefreshEvent requests pass false, so they
        // always go through playIfNetworkAllowed.
        boolean shouldAutoPlay = isFirstRender && hasAutoPlayPending;
        if (!shouldAutoPlay) {
            playIfNetworkAllowed();
        } else {
            videoView.showFullButton();
        }
    }

    private void bindDetailView(boolean isFirstRender) {
        // When the detail has no user_info, ownerName keeps its previous value, which is still
        // null on the first response.
        if (dataModel.getDetailBean() != null && dataModel.getDetailBean().getDetail() != null && dataModel.getDetailBean().getDetail().user_info != null) {
            ownerName = dataModel.getDetailBean().getDetail().user_info.name;
        }
        pagerHolder.bindData();
        setupPlayer(isFirstRender);
        // The player reports its play state here, opening or closing a play segment in
        // trackPlayDuration.
        videoView.setOnUpPlayClickListener(isPlaying -> {
            trackPlayDuration(isPlaying);
        });
        danmakuSwitchHolder.initListeners();
        danmakuInputHolder.setupViews();
        if (dataModel.getDetailBean() != null) {
            danmakuInputHolder.setVideoExtend(dataModel.getDetailBean().getDetail());
        }
    }

    private void replyToComment(HuoshanVideoCommentBean commentBean) {
        childCommentHolder.bind(dataModel, commentBean);
    }

    private void refreshComments() {
        pagerHolder.setCommentCount(dataModel.getCommentCount());
    }

    /**
     * A true call opens a segment only if none is open, so repeated true calls keep the first
     * start time. A false call with no open segment does nothing. For example, start 10,000 ms and
     * stop 25,500 ms give (25,500 - 10,000) / 1000 = 15 s, because the division truncates.
     */
    private void trackPlayDuration(boolean isPlaying) {
        if (isPlaying) {
            if (playStartTime == -1) {
                playStartTime = System.currentTimeMillis();
            }
        } else {
            if (playStartTime != -1) {
                long timeDuration = System.currentTimeMillis();
                long watchDuration = (timeDuration - playStartTime) / 1000;
                statsParams.put("startTime", playStartTime);
                statsParams.put("endTime", timeDuration);
                statsParams.put("timeLength", watchDuration);
                statsParams.put("videoId", videoId);
                statsParams.put("videoOwner", ownerName);
                AnalyticsUtils.uploadEvent("short_video_detail_play", statsParams);
                playStartTime = -1L;
            }
        }
    }

    /**
     * Static with an explicit activity reference so the retry path can call it again with the same
     * activity. The callback closes over the requested groupId parameter, which can differ from
     * self.groupId during a RefreshEvent.
     */
    private static void requestDetail(HuoshanVideoDetailActivity self, boolean isFirstRender, long groupId) {
        ApiClient.getService().getHuoshanVideoDetail(groupId).enqueue(new Callback<ResponseResult<HuoshanVideoDetailBean>>() {

            @CallbackThread
            @Override
            public void onFailure(Call<ResponseResult<HuoshanVideoDetailBean>> call, Throwable t) {
                showError();
            }

            @CallbackThread
            @Override
            public void onResponse(Call<ResponseResult<HuoshanVideoDetailBean>> call,
                                   Response<ResponseResult<HuoshanVideoDetailBean>> response) {
                // A response that arrives after the activity is destroyed is dropped before any
                // view is touched.
                if (self.isDestroyed()) {
                    return;
                }
                // Anything short of a successful body with data and a non-null detail counts as an
                // error and shows the retry view.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().getData() != null
                        && response.body().getData().getDetail() != null) {
                    showContent();
                    self.dataModel.setDetailBean(response.body().getData());
                    if (!self.isDestroyed() && !self.isFinishing()) {
                        if (self.dataModel.getDetailBean() != null && self.dataModel.getDetailBean().getDetail() != null) {
                            // The event pairs the previous currentGroupId with the new detail;
                            // currentGroupId moves to the new group_id only afterwards.
                            EventBus.getDefault().post(new VideoPlayEvent(false, false, new HsVideoItem(self.currentGroupId, self.dataModel.getDetailBean().getDetail())));
                            self.currentGroupId = self.dataModel.getDetailBean().getDetail().group_id;
                        }
                    }
                    // Uses the requested groupId parameter rather than self.groupId, because on a
                    // RefreshEvent self.groupId is updated only after the request is enqueued.
                    self.videoView.setVideoData(false, "detail", groupId, self.videoId, response.body().getData().getDetail().title);
                    setupDetail(self, isFirstRender);
                } else {
                    showError();
                }
            }

            private void showContent() {
                self.rootLayout.setVisibility(View.VISIBLE);
                self.errorView.setVisibility(View.GONE);
            }

            private void showError() {
                self.errorView.showNetError();
                self.errorView.setVisibility(View.VISIBLE);
                // Retrying repeats the same group id with isFirstRender false, so a retried
                // response never takes the auto-play shortcut.
                self.errorView.setRefreshListener(() -> retryRequest(groupId));
                self.rootLayout.setVisibility(View.GONE);
            }

            private void retryRequest(long uri) {
                requestDetail(self, false, uri);
            }
        });
    }

    /**
     * Hides both overlay buttons before attaching and starting the player, and marks the player as
     * needing play so showPlayEndState can later clear it.
     */
    private void showVideoPlayer() {
        playButton.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        videoView.showFullButton();
        videoView.attachToActivity(false, this);
        videoView.play(false);
        videoView.setNeedPlay(true);
    }

    private static void setupDetail(HuoshanVideoDetailActivity self, boolean isFirstRender) {
        self.bindDetailView(isFirstRender);
    }

    private void playIfNetworkAllowed() {
        // When playback is not allowed nothing happens, and any visible play or replay button
        // stays on screen.
        if (!NetworkUtils2.isPlayAllowed(this)) return;
        showVideoPlayer();
    }

    public static void startActivity(Context context, long groupId, String videoId, String title) {
        isFirstOpen = false;
        Intent intent = new Intent(context, HuoshanVideoDetailActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("videoId", videoId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * A fast repeated click is reported to the click trackers but does not start playback. The
     * instrumentation enter and exit calls bracket both paths.
     */
    @NBSInstrumented
    public class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (ClickUtils.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
                return;
            }
            playIfNetworkAllowed();
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable ignored) {}
        }
    }

    @NBSInstrumented
    public class ReplayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (ClickUtils.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
                return;
            }
            // Releases the current player with -1 before starting again, whereas a RefreshEvent
            // releases it with the new group id.
            videoView.releasePlayer(-1);
            playIfNetworkAllowed();
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable ignored) {}
        }
    }

    public void exitFullScreen() {
        // Does nothing unless the full-screen view is showing. It puts playLayout back into
        // parentLayout, which enterFullScreen removed, forces sensor portrait, restarts playback
        // and restarts stay-time counting from now with no paused time.
        if (fullScreenLayout.getVisibility() == View.VISIBLE) {
            if (originGroupId != groupId) {
                PlayStats.upClick(groupId+"");
            }
            fullScreenLayout.exitFullScreen();
            parentLayout.addView(playLayout);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            showVideoPlayer();
            pausedDuration = 0;
            pageStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Starts playback from the intent before the detail request returns, but only when a video id
     * was passed; it then hides the overlay buttons and sets hasAutoPlayPending.
     */
    public void setupInitialPlayState() {
        if (StringUtils2.isNotEmpty(videoId)) {
            videoView.attachToActivity(false , this);
            videoView.playWithUrl(true, "", null, 0);
            playButton.setVisibility(View.GONE);
            replayButton.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            hasAutoPlayPending = true;
        }
    }

    public void showPlayEndState(boolean isHorizontal) {
        // true comes from playback completion and shows the replay button; false comes from a
        // player error and shows the play button.
        if (isHorizontal) {
            replayButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        } else {
            replayButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
        videoView.stopMonitoring();
        videoView.setNeedPlay(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_huoshan_video_detail;
    }

    /**
     * Needs a loaded detail; before the first successful response it does nothing. It records the
     * current group id in originGroupId, moves playLayout out of parentLayout into the full-screen
     * view, and prints and swallows any exception.
     */
    public void enterFullScreen() {
        try {
            if (dataModel.getDetailBean()!=null&&dataModel.getDetailBean().getDetail()!=null) {
                originGroupId = groupId;
                fullScreenLayout.open(HuoshanVideoDetailActivity.this, groupId, dataModel.getDetailBean().getDetail().title, videoId + "", "详情页", dataModel.getDetailBean().getDetail());
                parentLayout.removeView(playLayout);
                fullScreenLayout.setVisibility(View.VISIBLE);
                fullScreenLayout.enterFullScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // An open comment view is closed first, and the back press goes no further.
        if (pagerHolder.isCommentVisible()) {
            pagerHolder.stopComments();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Registration is guarded so that a second register call for the same instance is never
        // made.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        AppInitializer.getInstance().init();

        // The order matters: holders must exist before initData uses them, and views must be bound
        // before setupInitialPlay and the player calls touch them.
        createHolders();
        initData();
        ButterKnife.bind(this);
        addHolders();
        setupInitialPlay();
        // The request is enqueued before the player gets the intent's data, so its response
        // callback later sets the video data again with the title from the detail.
        requestDetail(HuoshanVideoDetailActivity.this, true, groupId);
        videoView.setVideoData(false, "detail", groupId, videoId, title);
        videoView.setOnCloseListener(view -> {
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable ignored) {}
                return;
            }
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable ignored) {}
        });

        setupInitialPlayState();
        // Stay time starts here, after setup, and onResume folds any pauses into pausedDuration.
        pageStartTime = System.currentTimeMillis();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstOpen = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        videoView.onDestroy();

        // If the screen is destroyed while still paused, the open pause is added first. For
        // example, with the page started at 0, paused at 60,000 and destroyed at 90,000,
        // pausedDuration gains 30,000 and the duration is 90,000 - 30,000 = 60,000 ms.
        if (pauseTime != 0) {
            pausedDuration += System.currentTimeMillis() - pauseTime;
            pauseTime = 0;
        }
        long duration = (System.currentTimeMillis() - pageStartTime) - pausedDuration;
        PlayStats.uploadPlayDuration(String.valueOf(groupId) , String.valueOf(duration));

        if (dataModel != null && dataModel.getDetailBean() != null && dataModel.getDetailBean().getDetail() != null){
            // Stay time is sent in whole seconds (60,000 ms gives 60), and only when a detail with
            // a title was loaded.
            StatisticsUtils.trackVideoStay( groupId +"" , dataModel.getDetailBean().getDetail().title , duration/1000);
        }
        pausedDuration = 0;

        if (dataModel.getDetailBean() != null) {
            // The second flag is true here, unlike the false posted after each successful detail
            // response.
            EventBus.getDefault().post(new VideoPlayEvent(false, true, new HsVideoItem(currentGroupId, dataModel.getDetailBean().getDetail())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent entity) {
        if ("type.refresh".equals(entity.getType())) {
            if (entity.getLastGroupId() == 0||entity.getLastGroupId() == groupId) {
                long duration = (System.currentTimeMillis() - pageStartTime) - pausedDuration;
                PlayStats.uploadPlayDuration(String.valueOf(groupId) , String.valueOf(duration));
                if (dataModel != null && dataModel.getDetailBean() != null && dataModel.getDetailBean().getDetail() != null) {
                    StatisticsUtils.trackVideoStay(groupId + "", dataModel.getDetailBean().getDetail().title, duration / 1000);
                }
            }

            pausedDuration = 0;
            pageStartTime = System.currentTimeMillis();

            videoView.releasePlayer(entity.getGroupId());

            requestDetail(HuoshanVideoDetailActivity.this , false , entity.getGroupId());

            // The play segment is closed before videoId is replaced, so its upload still reports
            // the video being left.
            trackPlayDuration(false);
            groupId = entity.getGroupId();
            videoId = entity.getVideoId();
            title = entity.getTitle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoPlayEvent entity) {
        if (entity.shouldExitFullScreen()) {
            exitFullScreen();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in this order: first the child comment panel, then full screen. Anything
        // else falls through to the default handling, which leads to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (childCommentHolder.isRootVisible()) {
                childCommentHolder.dismiss();
                return true;
            } else if (fullScreenLayout.getVisibility() == View.VISIBLE) {
                exitFullScreen();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the start of a pause; the time until onResume is excluded from stay time.
        pauseTime = System.currentTimeMillis();
        // Pause all video players
        HuoshanVideoPlayerLayout.pauseAllPlayers();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        PlaybackVisibilityManager.getInstance(this).setForeground(true);
        // For example, paused at 5,000 ms and resumed at 8,000 ms adds 3,000 ms to pausedDuration.
        if (pauseTime != 0) {
            pausedDuration += System.currentTimeMillis() - pauseTime;
            pauseTime = 0;
        }
        // Resume all video players
        HuoshanVideoPlayerLayout.resumeAllPlayers();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
        // Clears the foreground flag set in onResume.
        PlaybackVisibilityManager.getInstance(this).setForeground(false);
    }

    /**
     * Same as the four-argument overload, but also passes url_param under the utm_params extra.
     */
    public static void startActivity (Context context , long groupId , String videoId , String title , String url_param) {
        isFirstOpen = false;
        Intent intent = new Intent(context, HuoshanVideoDetailActivity.class);
        intent.putExtra("groupId" , groupId);
        intent.putExtra("videoId" , videoId);
        intent.putExtra("title" , title);
        intent.putExtra("utm_params" , url_param);
        context.startActivity(intent);
    }

}
