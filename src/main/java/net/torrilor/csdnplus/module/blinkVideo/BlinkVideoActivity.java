/*
 * Runs a full-screen, vertically paged feed of short videos. The first blink comes from a cached
 * notification or is fetched by id, and more are appended from the video feed API. Each page's URL
 * is added to one AliListPlayer under a random id, kept in videoIds at the same index as its
 * adapter item. Pager callbacks move one shared player view into the selected holder and switch
 * the player to that id. A one-second handler loop copies positions into two seek bars. Lifecycle,
 * network and drag events pause and resume through shared flags, and a slide-up panel holds
 * comments.
 */
package net.torrilor.csdnplus.module.blinkVideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.AliPlayerGlobalSettings;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BizBean;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SendCommentRequest;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.UserInfoBean;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.FlowerGetDialog;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.module.blinkVideo.adapter.BlinkVideoAdapter;
import net.torrilor.csdnplus.module.blinkVideo.adapter.BlinkVideoHolder;
import net.torrilor.csdnplus.module.blinkVideo.adapter.BlinkVideoRefreshFooter;
import net.torrilor.csdnplus.module.blinkVideo.holder.error.BlinkVideoErrorHolder;
import net.torrilor.csdnplus.module.blinkVideo.holder.guide.BlinkVideoGuideHolder;
import net.torrilor.csdnplus.module.blinkVideo.holder.title.BlinkVideoTitleHolder;
import net.torrilor.csdnplus.module.blinkVideo.utils.PagerLayoutManager;
import net.torrilor.csdnplus.module.common.player.common.attribute.BlinkSeekHolder;
import net.torrilor.csdnplus.module.common.player.common.view.GradualView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.video.gesture.GestureHelper;
import net.torrilor.tools.file.FileUtils;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiConfig;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlinkFeedManager;
import unnamed.BlinkNotifyCache;
import unnamed.BlinkTrackParams;
import unnamed.CommentListAdapterHolder;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.LogManager;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.NetworkMonitor;
import unnamed.PageChangeListener;
import unnamed.RefreshLayout;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;
import unnamed.VideoGestureEvent;
import unnamed.VideoWatchTimer;

/**
 * 动态视频的全屏播放页面
 *
 */
@Route(path = "/blink/video/detail")
public class BlinkVideoActivity extends BaseActivity {

    /**
     * What the handler receives each time. It triggers refreshProgress, which re-posts this
     * message one second later, so the seek bars keep updating until messages are removed in
     * onDestroy.
     */
    private static final int hideControlsMessage = 1001;

    /**
     * Set by fetchUserInfo only when the returned profile has a non-empty flowerName;
     * onCommentPosted copies its badge fields into comments it builds locally.
     */
    private UserInfoBean userInfo;
    private String flowerId;

    @BindView(R.id.layout_blink_video_player_control)
    LinearLayout controlLayout;
    @BindView(R.id.view_blink_video_player_seek_dark)
    SeekBar darkSeekView;
    @BindView(R.id.iv_blink_video_player_start)
    ImageView startButton;
    @BindView(R.id.view_blink_video_player_gradual)
    GradualView gradualView;
    @BindView(R.id.view_blink_video_player_seek_light)
    SeekBar lightSeekView;
    @BindView(R.id.layout_blink_video_player_seek)
    FrameLayout seekLayout;
    @BindView(R.id.layout_blink_video_player_error)
    LinearLayout errorLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private PagerLayoutManager pagerLayoutManager;
    private BlinkVideoAdapter adapter;

    private boolean isLoadingMore = false;
    private boolean isCommentShowing = false;
    /**
     * Player source ids, one per playable blink, in adapter order. The id at index i is the one
     * passed to moveTo for adapter position i, so every URL added to the player must be appended
     * here in the same order as its item.
     */
    private ArrayList<String> videoIds = new ArrayList<>();
    /**
     * Set to 3 when rendering starts or playback resumes, to 4 on pause or completion, and to 7 on
     * error; onSingleTap and resumePlayback branch on these values.
     */
    private int playState;
    private int currentIndex;
    /**
     * Records the page that was last released while it was current; onPageSelected uses it to tell
     * a repeated selection of the same page from a return to that page.
     */
    private int previousIndex = -1;
    private String blinkId;
    /**
     * Playback position from the player's info callback, copied into both seek bars; reset to 0 on
     * every page change and start.
     */
    private long currentPosition = 0;

    private RelativeLayout commentLayout, commentContainer;
    private CommentView commentView;
    private View commentBlankView;
    private ImageView commentCloseView;

    /**
     * True between the first rendered frame and the next error; single taps toggle playback only
     * while it is set.
     */
    private boolean isRenderingStarted = false;
    private AliListPlayer player;
    private BlinkVideoErrorHolder errorHolder;
    private NetworkMonitor networkMonitor;
    /**
     * Looked up by the same id that startButton is bound to in the player layout, so both fields
     * refer to one view.
     */
    private ImageView playerStartIcon;
    /**
     * cachedBlink is the blink handed over through the notify cache or fetched by id; currentBlink
     * follows the selected page and supplies the id for comments, tracking and the feed fragment.
     */
    private BlinkBean currentBlink, cachedBlink;
    private View playerView;
    private Context context;
    private long bufferedPosition;
    private VideoWatchTimer playEventTracker;
    private BlinkVideoGuideHolder guideHolder;
    private boolean isCompleted = false;
    /**
     * Static, so the mobile-data toast in resumePlayback appears at most once per process rather
     * than once per activity.
     */
    private static boolean showTrafficTip = true;
    /**
     * Overlay showing the dragged position; it is given the duration when it first becomes visible
     * during a drag.
     */
    public BlinkSeekHolder seekHolder;
    /**
     * isSeeking keeps refreshProgress from overwriting the bars during a drag; isPaused mirrors
     * lifecycle pauses from setPausedState and blocks auto-start in onPrepared and page switches
     * in startPlayAt.
     */
    public boolean isSeeking;
    public boolean isPaused;
    private BlinkVideoTitleHolder titleHolder;
    private FeedListFragment feedFragment;
    private BlinkNotifyBean notifyBean;
    private TextureView textureView;
    /**
     * Surface wrapping the texture view's current texture; replaced on each new texture and
     * released when the texture is destroyed.
     */
    private Surface playerSurface;
    /**
     * Set by pausePlayback and cleared by resumePlayer and startPlayAt; onPrepared starts playback
     * only when this and isPaused are both false.
     */
    private boolean isPausedByUser;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, BlinkVideoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Retry action for the error view. It prepares the current source again rather than resuming
     * it.
     */
    private void restartPlayback() {
        startPlay();
    }

    /**
     * Bound to the looper of the thread creating the activity, so messages run on the UI thread,
     * where the seek bars are updated.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == hideControlsMessage) {
                refreshProgress();
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Adapter callback for opening comments. The flag is not used, and the panel opens without
     * resetting a reply target.
     */
    private void onCommentRequested(boolean enable) {
        showComment(false);
    }

    /**
     * 上拉加载更多
     */
    private void onRefreshLoad(RefreshLayout refreshLayout) {
        // The footer load-more path passes false, so a failed request shows a network toast.
        loadMoreBlinks(false);
    }

    /**
     * Removing first keeps at most one pending message, so repeated calls postpone the next tick
     * instead of stacking parallel loops.
     */
    private void scheduleControlHide() {
        if (handler != null) {
            handler.removeMessages(hideControlsMessage);
            handler.sendEmptyMessageDelayed(hideControlsMessage, 1000);
        }
    }

    /**
     * 从列表中移除播放器控件
     */
    private void detachPlayerView() {
        ViewParent parent = playerView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(playerView);
        }
        player.stop();
        player.setSurface(null);
        //检查是否已初始化供事件跟踪的计时器
        if (playEventTracker != null) {
            playEventTracker.startActive();
            if (currentBlink != null) {
                playEventTracker.uploadPlayEvent(currentBlink.blinkId, currentBlink.content, isCompleted, getPlaybackDuration(), currentPosition, BlinkTrackParams.build(currentBlink));
            }
        }
    }


    /**
     * Both item helpers ignore indexes at or past the item count, and pages whose holder is not
     * laid out. This one reloads the holder's user state after page changes and logins.
     */
    private void refreshItemAt(int index) {
        if (recyclerView == null || recyclerView.getAdapter() == null || index >= recyclerView.getAdapter().getItemCount()) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            if (holder instanceof BlinkVideoHolder) {
                ((BlinkVideoHolder) holder).loadUserState();
            }
        }
    }

    private void bindLifecycleObservers() {
        addLifecycleObserver(titleHolder);
        addLifecycleObserver(guideHolder);
    }

    /**
     * Reloads the holder's info; used after a comment is posted so the item's displayed data can
     * catch up.
     */
    private void prepareItemAt(int index) {
        if (recyclerView == null || recyclerView.getAdapter() == null || index >= recyclerView.getAdapter().getItemCount()) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            if (holder instanceof BlinkVideoHolder) {
                ((BlinkVideoHolder) holder).refreshInfo();
            }
        }
    }

    /**
     * Slides the panel down by its own height over 250 ms. GONE is set and isCommentShowing
     * cleared only when the animation ends, so the completion callback keeps treating the panel as
     * open until then.
     */
    private void hideComment() {

        if (commentLayout == null || commentView == null) {
            return;
        }
        commentView.hideKeyboard();
        TranslateAnimation translateAnimate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimate.setDuration(250);
        translateAnimate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentLayout.setVisibility(View.GONE);
                isCommentShowing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        commentLayout.startAnimation(translateAnimate);
    }

    /**
     * The dark and light bars are shown one at a time: dark while playing, light after
     * pausePlayback.
     */
    private void showDarkSeekBar() {
        darkSeekView.setVisibility(View.VISIBLE);
        lightSeekView.setVisibility(View.GONE);
    }

    /**
     * 销毁播放器实例
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /**
     * 获取当前资源长度
     */
    private long getPlaybackDuration() {
        // Returns 0 when there is no player, which updateSeekMax treats as an unknown duration and
        // skips.
        return player != null ? player.getDuration() : 0;
    }

    /**
     * Reads the blink id from the intent, takes a one-shot cached blink from the notify cache, and
     * finishes when neither is available.
     */
    private void initBlinkData() {
        if (getIntent() != null && getIntent().hasExtra("id")) {
            blinkId = getIntent().getStringExtra("id");
        }
        // Checked second, so a "blinkId" extra wins over "id" when both are present.
        if (getIntent() != null && getIntent().hasExtra("blinkId")) {
            blinkId = getIntent().getStringExtra("blinkId");
        }

        // The analytics page trace is built from the resolved id before any check that an id
        // exists.
        current = new PageTrace("blink.video", "video.example/blink/video?id=" + blinkId);
        notifyBean = BlinkNotifyCache.getInstance().getNotifyBean();
        if (notifyBean != null) {//取出缓存的blink
            cachedBlink = notifyBean.cacheBlink;
            // Clearing right after reading makes the cached blink one-shot, so a later page
            // opening does not pick up the same bean.
            BlinkNotifyCache.getInstance().clear();//直接清空
        }
        if (cachedBlink == null && StringUtils2.isEmpty(blinkId)) {
            // finish does not end onCreate, so onCreate repeats this check to skip player setup.
            finish();
            return;
        }
    }

    /**
     * One tick of the progress loop. It copies the last reported positions into both bars unless a
     * drag is in progress, then schedules the next tick. Positions are cast to int, matching the
     * int max set in updateSeekMax.
     */
    private void refreshProgress() {
        if (!isSeeking) {
            lightSeekView.setProgress((int) currentPosition);
            lightSeekView.setSecondaryProgress((int) bufferedPosition);
            darkSeekView.setProgress((int) currentPosition);
            darkSeekView.setSecondaryProgress((int) bufferedPosition);
        }
        scheduleControlHide();
    }

    /**
     * 隐藏控制条
     */
    public void hideControls() {
        controlLayout.setVisibility(View.GONE);
    }

    /**
     * Hides both the error container and the holder's own content; called before every start, when
     * buffering begins and on reconnect.
     */
    private void hideError() {
        errorLayout.setVisibility(View.GONE);
        errorHolder.hideContent();
    }

    /**
     * The gradual view and the seek layout swap visibility: the gradual view shows during loading
     * or error, the seek bars once frames arrive.
     */
    private void hideGradualView() {
        gradualView.setVisibility(View.GONE);
        seekLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before bindLifecycleObservers, which registers these holders, and before loadBlink,
     * which calls guideHolder.
     */
    private void initHolders() {
        titleHolder = new BlinkVideoTitleHolder(BlinkVideoActivity.this);
        guideHolder = new BlinkVideoGuideHolder(this);

    }

    private void initCommentView() {
        // The panel takes five sixths of the screen height; for example, 2400 px gives 2000 px.
        commentContainer.getLayoutParams().height = (DensityUtils4.getScreenHeight(this) * 5) / 6;
        commentView.showCommentModeNoMenu();
        commentView.setMaxCount(1024);
        commentView.setOnCommentListener(new BlinkVideoCommentListener(this));
        // Tapping the input resets the hint and clears the cached reply target, so the next
        // comment is sent as top-level unless a reply target is set again.
        commentView.setOnCommentClickEventListener(this::resetCommentInput);
        commentBlankView.setOnClickListener(view -> hideComment());
        commentCloseView.setOnClickListener(view -> hideComment());
    }

    private void resetCommentInput() {
        commentView.setHint("写评论....");
        commentView.setCacheObj(null);
    }

    /**
     * Of the gestures on the player view, only single and double taps act. A single tap works only
     * after rendering has started: it pauses when playState is 3 and resumes when it is 4 or 2.
     */
    private void initGestures() {
        GestureHelper gestureController = new GestureHelper(context, playerView);
        gestureController.setListener(new GestureHelper.GestureControlListener() {
            @Override
            public void onLeftVerticalScroll(float distanceX, float distanceY) {

            }

            @Override
            public void onRightVerticalScroll(float distanceX, float distanceY) {

            }

            @Override
            public void onHorizontalScroll(float x, float y) {

            }

            @Override
            public void onGestureEnd() {

            }

            @Override
            public void onSingleTap() {
                if (isRenderingStarted) {
                    if (playState == 3) {
                        pausePlayback();
                    } else if (playState == 4 || playState == 2) {
                        resumePlayback();
                    }
                }
            }


            @Override
            public void onLongPress2() {

            }

            @Override
            public void onDoubleTap(MotionEvent e) {
                // Double tap broadcasts an event carrying the current item's blink id and the
                // motion event.
                EventBus.getDefault().post(new VideoGestureEvent("blink.video.double.tab", adapter.getDatas().get(currentIndex).blinkId, e));
            }
        });
    }

    /**
     * Configures the one list player shared by all pages. Must run before initPlayerView, whose
     * surface callbacks hand surfaces to it.
     */
    private void initPlayer() {
        //本地缓存目录
        String cacheFilePath = FileUtils.EXTERNAL_APP_DIR + "/VideoLocalCache";
        // The cache directory is created before local caching is enabled on that path.
        File file = new File(cacheFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        AliPlayerGlobalSettings.enableLocalCache(true, 1024 * 100, FileUtils.EXTERNAL_APP_DIR + "/VideoLocalCache");
        //创建播放器
        player = AliPlayerFactory.createAliListPlayer(getApplicationContext());

        //设置预加载个数
        player.setPreloadCount(5);

        //设置播放配置
        PlayerConfig config = player.getConfig();
        // The config is read, changed and written back with setConfig; the timeout, retry count
        // and referrer apply to loading every source.
        config.mNetworkTimeout = 5000;
        config.mNetworkRetryCount = 24;
        config.mReferrer = ApiConfig.REFERER;
        // Clears the last frame on stop, so a released page does not keep showing the previous
        // video's frame.
        config.mClearFrameWhenStop = true;
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        player.setConfig(config);

        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // If a next item exists and the comment panel is closed, scroll to it so
                // onPageSelected starts it; otherwise the current source is prepared again. With 3
                // items and currentIndex 2, 2 < 2 fails and the video replays.
                isCompleted = true;
                playState = 4;
                if (pagerLayoutManager != null && currentIndex < pagerLayoutManager.getItemCount() - 1 && !isCommentShowing) {
                    recyclerView.smoothScrollToPosition(currentIndex + 1);
                } else {
                    startPlay();
                }
            }
        });


        //设置准备回调
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Prepared sources start only when neither a user pause nor a lifecycle pause is
                // in effect.
                if (!isPausedByUser && !isPaused) {
                    player.start();
                }
            }
        });
        //设置渲染回调
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // First frame: hides the holder's cover, marks playing, sizes the seek bars to the
                // now-known duration and starts the progress loop.
                if (recyclerView != null) {
                    BlinkVideoHolder viewHolder = (BlinkVideoHolder) recyclerView.findViewHolderForLayoutPosition(currentIndex);

                    if (viewHolder != null) {
                        viewHolder.getCoverView().setVisibility(View.GONE);
                    }
                    playState = 3;
                    hideGradualView();
                    updateSeekMax();
                    scheduleControlHide();
                    isRenderingStarted = true;
                    startButton.setVisibility(View.GONE);
                }
            }
        });
        //设置信息回调
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Only position and buffered-position updates are kept; other info codes are
                // ignored.
                if (infoBean.getCode().equals(InfoCode.CurrentPosition)) {
                    currentPosition = infoBean.getExtraValue();
                }
                if (infoBean.getCode().equals(InfoCode.BufferedPosition)) {
                    bufferedPosition = infoBean.getExtraValue();
                }
            }
        });
        //设置错误回调
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Every player error is shown with code 404, whatever errorInfo holds.
                showError(404);
                showGradualView();
            }
        });
        //缓冲回调
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // Buffering hides any error and shows the gradual view until loading ends.
                hideError();
                showGradualView();
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {

            }

            @Override
            public void onLoadingEnd() {
                hideGradualView();
            }
        });
    }

    private void initPlayerView() {
        //加载播放器布局等
        playerView = View.inflate(this, R.layout.layout_blink_video_player, null);
        // Binds the @BindView fields against the player layout; the controls and seek bars used
        // later depend on this.
        ButterKnife.bind(this, playerView);
        //保持亮屏
        playerView.setKeepScreenOn(true);
        // Keeps the screen on through both the view and the window flag while the page is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //view初始化等
        seekHolder = new BlinkSeekHolder(this, playerView);
        errorHolder = new BlinkVideoErrorHolder(this, playerView);

        addLifecycleObserver(seekHolder);
        addLifecycleObserver(errorHolder);

        initSeekBars();
        initGestures();
        initNetworkMonitor();
        playerStartIcon = playerView.findViewById(R.id.iv_blink_video_player_start);


        textureView = playerView.findViewById(R.id.list_player_textureview);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // A new texture gets a new Surface, and the old one is released first. redraw
                // repaints the current frame onto the new surface.
                if (playerSurface != null) {
                    playerSurface.release();
                }
                playerSurface = new Surface(surfaceTexture);
                if (player != null) {
                    player.setSurface(playerSurface);
                    player.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true lets TextureView release the SurfaceTexture itself.
                // The player's surface is cleared and the Surface released here. After onDestroy
                // the player is already released, so only the Surface is released then.
                if (player != null && !isDestroyed()) {
                    player.setSurface(null);
                }
                if (playerSurface != null) {
                    playerSurface.release();
                    playerSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                // Repaints so the frame follows the new texture size.
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    /**
     * A reconnect prepares the player again and hides the error. A disconnect shows a toast at
     * once and rechecks after 300000 ms, five minutes. It shows error 400 and pauses only if the
     * network is still unavailable then.
     */
    private void initNetworkMonitor() {
        networkMonitor = new NetworkMonitor(getApplicationContext());
        networkMonitor.setConnectedListener(new NetworkMonitor.ConnectedListener() {

            private void retryIfOffline() {
                if (!NetworkUtil.isNetworkAvailable()) {
                    showError(400);
                    pausePlayback();
                }
            }

            @Override
            public void onConnectedChanged(boolean isConnected) {
                if (isConnected) {
                    if (player != null) {
                        player.prepare();
                    }
                    hideError();
                }
            }

            @Override
            public void onDisconnected() {
                ToastUtils.showCenter("网络断开连接");
                // Posted on errorLayout, so the delayed check runs on the UI thread.
                errorLayout.postDelayed(() -> retryIfOffline(), 300000);
            }
        });
    }

    /**
     * 初始化分页滚动监听
     */
    private void initPager() {
        // The pager is created once, and a page listener is attached only if none is set, so
        // calling this again does not duplicate callbacks.
        if (pagerLayoutManager == null) {
            pagerLayoutManager = new PagerLayoutManager(this);
            pagerLayoutManager.setItemPrefetchEnabled(true);
        }
        if (pagerLayoutManager.hasNoPageListener()) {
            pagerLayoutManager.setPageListener(new PageChangeListener() {
                @Override
                public void onInitComplete() {
                    //滑动换新视频
                    int index = pagerLayoutManager.findFirstVisibleItemPosition();
                    if (index != -1) {
                        currentIndex = index;
                    }
                    //提前加载视频
                    if (adapter.getItemCount() - index < 5) {
                        loadMoreBlinks(false);
                    }
                    startPlayAt(currentIndex);
                }

                @Override
                public void onPageSelected(int i, boolean isBottom, View itemView) {
                    //--1.避免无效滚动
                    if (currentIndex == i && previousIndex != i) {
                        return;
                    }
                    //--2.初始化当前视频信息
                    if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > i) {
                        // currentBlink must be updated before removeFragment, which rebuilds the
                        // comment feed for it.
                        currentBlink = adapter.getDatas().get(i);
                    }
                    //--3.刷新feedFragment
                    removeFragment();
                    BlinkFeedManager.getInstance().clearCache();
                    //--4.重置全局参数
                    currentIndex = i;
                    // Progress is reset and the player moved to the page; refreshItemAt then
                    // reloads user state so login changes show.
                    resetProgress();
                    startPlayAt(currentIndex);
                    //单独处理下用户信息，兼容下登录前后的数据
                    refreshItemAt(i);
                    // Loads the next batch when the second-last item is selected, for example
                    // index 8 of 10; passing true suppresses the failure toast.
                    if (adapter != null && i == adapter.getItemCount() - 2) {
                        //--5.预先加载下一组
                        LogManager.getInstance().write("blinkvideoactivity", "预先加载下一组");
                        loadMoreBlinks(true);
                    }
                }

                @Override
                public void onPageRelease(boolean isBottom, int position, View itemView) {
                    // Only releasing the current page stops playback. Its cover is shown again so
                    // the page does not go blank once the player view leaves.
                    if (currentIndex == position) {
                        previousIndex = position;
                        //暂停视频
                        detachPlayerView();
                        int index = recyclerView.getChildPosition(itemView);
                        BlinkVideoHolder viewHolder = (BlinkVideoHolder) recyclerView.findViewHolderForLayoutPosition(index);
                        if (viewHolder != null) {
                            viewHolder.getCoverView().setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets both bar maxima from the duration when it is known; the duration is cast to int like
     * the positions.
     */
    private void updateSeekMax() {
        if (player != null && getPlaybackDuration() > 0) {
            lightSeekView.setMax((int) getPlaybackDuration());
            darkSeekView.setMax((int) getPlaybackDuration());
        }
    }

    private void initSeekBars() {
        errorHolder.setRetryListener(this::restartPlayback);

        // One listener is shared by both bars. A user drag restarts the tick delay, gives the
        // overlay the duration when it first shows, and copies the value to both bars.
        SeekBar.OnSeekBarChangeListener onSeekChangelistener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                if (fromUser) {
                    scheduleControlHide();
                    if (!seekHolder.isSeekVisible()) {
                        seekHolder.setDuration(getPlaybackDuration());
                    }
                    seekHolder.showSeek(i);
                    lightSeekView.setProgress(i);
                    darkSeekView.setProgress(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback and sets isSeeking so the progress loop leaves the bars
                // alone.
                isSeeking = true;
                pausePlayback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                // Seeks to the dropped value. resumePlayback then calls player.start directly,
                // because pausePlayback set playState to 4.
                currentPosition = seekBar.getProgress();
                seekTo(seekBar.getProgress());
                resumePlayback();
                if (seekHolder != null) {
                    seekHolder.hideSeek();
                }
                // Reports the end of the drag to the click tracker as a view click.
                ASMProbeHelp.getInstance().trackViewOnClick(seekBar, false);
            }
        };
        lightSeekView.setOnSeekBarChangeListener(onSeekChangelistener);
        darkSeekView.setOnSeekBarChangeListener(onSeekChangelistener);
    }

    /**
     * 成功提交评论
     */
    private void onCommentPosted(String body, int parentId, BlinkComment replyComment, SimpleDataBean data) {
        //直接保存一条评论即可
        BlinkComment comment = new BlinkComment();
        // Builds the new comment locally from session, profile and response data instead of
        // reloading the list; createTime is a fixed display text.
        comment.username = UserSession.getUsername();
        comment.avatar = UserDetailPrefs.getAvatar();
        comment.id = data.getCommentId();
        comment.region = data.getRegion();
        comment.content = body;
        comment.nickname = UserDetailPrefs.getNickname();
        comment.createTime = "刚刚";
        // Badge fields are set only when fetchUserInfo found a profile with a flower name.
        if (userInfo != null) {
            comment.flowerName = userInfo.flowerName;
            comment.employee = userInfo.employee;
            comment.student = userInfo.student;
        }
        AnalysisTrackingUtils.trackCommentSubmit("动态", false);
        Map<String, Object> params = new HashMap<>();
        params.put("blinkId", blinkId);
        if (BlinkTrackParams.build(currentBlink) != null) {
            params.putAll(BlinkTrackParams.build(currentBlink));
        }
        // A parentId above 0 marks a reply and selects the reply event name.
        LogReportUtils.uploadEvent(parentId > 0 ? "comment_reply" : "comment", params);
        if (parentId > 0) {
            comment.parentId = parentId;
            // Reply-to names are copied only when the target is itself a reply; a reply to a
            // top-level comment leaves them empty.
            if (replyComment.parentId > 0) {
                comment.replyUsername = replyComment.username;
                comment.replyNickname = replyComment.nickname;
            }
        }

        // The comment is inserted only when the feed fragment's data provider is a comment list
        // holder.
        if (feedFragment != null && feedFragment.getDataProvider() instanceof CommentListAdapterHolder) {
            feedFragment.dismissEmptyView();
            ((CommentListAdapterHolder) feedFragment.getDataProvider()).addComment(comment);
        }
        commentView.showCommentModeNoMenu();
        commentView.setMaxCount(1024);
        // Input mode and limit are set again, and the current item's info is reloaded.
        prepareItemAt(currentIndex);
        ToastUtils.show("评论成功");
    }

    private void showLightSeekBar() {
        lightSeekView.setVisibility(View.VISIBLE);
        darkSeekView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // Posts the notify bean back with freshType 10000 and uploads leave and play events. The
        // tracker is nulled so a repeated finish does not upload twice; then it unregisters from
        // EventBus and applies the fade transition. Exceptions are only logged.
        try {
            if (notifyBean != null) {
                notifyBean.freshType = 10000;
                EventBus.getDefault().post(notifyBean);
            }
            if (playEventTracker != null) {
                playEventTracker.uploadLeaveEvent();
                playEventTracker.startActive();
                if (currentBlink != null) {
                    playEventTracker.uploadPlayEvent(currentBlink.blinkId, currentBlink.content, isCompleted, getPlaybackDuration(), currentPosition, BlinkTrackParams.build(currentBlink));
                }
                playEventTracker = null;
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            super.finish();
            overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pager with a single blink whose id becomes videoIds[0], matching adapter position
     * 0, then appends the video feed with failure toasts suppressed. A blink without a video URL
     * closes the page.
     */
    private void loadBlink(BlinkBean blink) {
        // Each source gets a random id so the player can address it with moveTo.
        String vid = UUID.randomUUID().toString();
        if (blink != null && blink.videoInfo != null && StringUtils2.isNotEmpty(blink.videoInfo.url)) {
            player.addUrl(blink.videoInfo.url, vid);
            videoIds.add(vid);
            currentBlink = blink;
            // One timer is created per activity, for the first loaded blink, and shared with the
            // adapter.
            if (playEventTracker == null) {
                playEventTracker = new VideoWatchTimer(blink.blinkId);
            }
            guideHolder.showGuideAnimation();
            currentIndex = 0;
            // The layout manager is attached here together with the new adapter, so pager
            // callbacks that read adapter fire only after it exists.
            adapter = new BlinkVideoAdapter(blinkId, this, playEventTracker, this::onCommentRequested);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(pagerLayoutManager);
            List<BlinkBean> blinks = new ArrayList<>();
            blinks.add(blink);
            adapter.setDatas(blinks);
            adapter.notifyDataSetChanged();
            loadMoreBlinks(true);
            //创建feed列表
            initFeedFragment();
            // Refresh is off; only load-more from the footer is enabled, and it calls
            // onRefreshLoad.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableOverScrollDrag(false);
            refreshLayout.setOnLoadMoreListener(this::onRefreshLoad);
            refreshLayout.setRefreshFooter(new BlinkVideoRefreshFooter(this));
        } else {
            ToastUtils.showCenter("视频加载失败");
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blink_video;
    }

    /**
     * Clears isRenderingStarted, so taps are ignored until the next first frame, and sets
     * playState 7, which resumePlayback answers with a full startPlay.
     */
    private void showError(int code) {
        isRenderingStarted = false;
        playState = 7;
        errorLayout.setVisibility(View.VISIBLE);
        errorHolder.showError(code);
    }

    /**
     * Pause path shared by taps, seek drags, lifecycle callbacks and offline checks. It marks a
     * user pause, shows the play button and light bar, sets playState 4 and uploads a play event.
     */
    private void pausePlayback() {
        isPausedByUser = true;
        player.pause();
        startButton.setVisibility(View.VISIBLE);
        showLightSeekBar();
        playState = 4;
        //检查是否已初始化供事件跟踪的计时器
        if (playEventTracker != null) {
            playEventTracker.startActive();
            if (currentBlink != null) {
                playEventTracker.uploadPlayEvent(currentBlink.blinkId, currentBlink.content, isCompleted, getPlaybackDuration(), currentPosition, BlinkTrackParams.build(currentBlink));
            }
        }
    }

    /**
     * 修改状态栏样式
     */
    private void initStatusBar() {
        StatusBarUtils.setStatusBarMode(this, true);
    }

    /**
     * 恢复播放
     */
    private void resumePlayback() {
        //--1.空值判断
        if (player == null) {
            return;
        }
        //--2.负责事件计时器
        if (playEventTracker != null) {
            playEventTracker.pauseActive();
        }
        // State 4 resumes from the paused position. Any other state, such as 7 after an error,
        // prepares the source again and may show the mobile-data toast once.
        hideError();
        //--3.根据当前播放状态，判断播放逻辑
        if (playState == 4) {
            //恢复播放
            playState = 3;
            player.start();
            startButton.setVisibility(View.GONE);
            showDarkSeekBar();
        } else {
            startPlay();
            if (showTrafficTip && NetworkMonitor.isMobileConnected(context)) {
                ToastUtils.showCenter("当前环境为流量播放");
                showTrafficTip = false;
            }
        }

    }

    /**
     * Replaces the comment feed by removing the old fragment and building a new one for
     * currentBlink; skipped when no blink id is known.
     */
    private void removeFragment() {
        if (currentBlink != null && !StringUtils.isEmpty(currentBlink.blinkId)) {
            try {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(feedFragment);
                ft.commitAllowingStateLoss();
                initFeedFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动播放
     */
    public void startPlay() {
        // Prepares the current source again with hardware decoding; playback begins in onPrepared
        // unless paused. Exceptions are only logged, so a failed prepare leaves the page open.
        try {
            hideError();
            resetProgress();
            Logger5.log("LivePlayer", "startPlay");
            player.enableHardwareDecoder(true);
            player.prepare();
            showDarkSeekBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchBlink() {
        // Used when no cached blink was handed over. Success stores the result as cachedBlink and
        // builds the pager; failure only shows a toast.
        ApiClient.blinkService().getBlinkDetail(blinkId).enqueue(new ApiCallback<ResponseResult<BlinkBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<BlinkBean>> call, @NonNull Throwable t) {
                ToastUtils.show("网络错误，请重试");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<BlinkBean>> call, @NonNull ApiResponse<ResponseResult<BlinkBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    cachedBlink = response.body().getData();
                    loadBlink(cachedBlink);
                } else {
                    ToastUtils.show("网络错误，请重试");
                }
            }
        });
    }

    /**
     * Appends the next batch of video blinks. isLoadingMore drops overlapping calls until the
     * current request ends either way. isToInit true silences the failure toast.
     */
    private void loadMoreBlinks(boolean isToInit) {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        ApiClient.blinkService().getVideoBlinks().enqueue(new ApiCallback<ResponseResult<List<BlinkBean>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<BlinkBean>>> call, @NonNull Throwable t) {
                onLoadFailed(isToInit);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<BlinkBean>>> call, @NonNull ApiResponse<ResponseResult<List<BlinkBean>>> response) {
                if (response.body() == null || response.body().getData() == null || response.body().getData().size() == 0) {
                    onLoadFailed(isToInit);
                } else {
                    // Items are added to the adapter first. Any without a URL are then removed,
                    // and only playable URLs get an id, keeping adapter positions and videoIds
                    // aligned.
                    adapter.addDatas(response.body().getData());
                    for (BlinkBean blink : response.body().getData()) {
                        String vid = UUID.randomUUID().toString();
                        if (blink.videoInfo == null || !StringUtils2.isNotEmpty(blink.videoInfo.url)) {
                            //资源异常就不放入播放器
                            adapter.getDatas().remove(blink);
                            continue;
                        }
                        player.addUrl(blink.videoInfo.url, vid);
                        videoIds.add(vid);
                    }
                    onLoadFinished();
                }
            }

            private void onLoadFinished() {
                // Ends the footer's loading state and allows the next load call.
                refreshLayout.finishRefresh();
                isLoadingMore = false;
            }

            private void onLoadFailed(boolean isToInit) {
                if (!isToInit) {
                    ToastUtils.show("网络不可用，请检查网络设置");
                }
                onLoadFinished();
            }
        });
    }

    private void fetchUserInfo() {
        // Logged-out users skip the request; failures are ignored and userInfo keeps its previous
        // value.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        ApiClient.userService().getUserInfo(UserSession.getUsername()).enqueue(new ApiCallback<ResponseResult<List<UserInfoBean>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<UserInfoBean>>> call, @NonNull Throwable t) {

            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<UserInfoBean>>> call, @NonNull ApiResponse<ResponseResult<List<UserInfoBean>>> response) {
                if (response.body() == null || response.body().data == null || response.body().data.size() <= 0) {
                    return;
                }
                UserInfoBean infoBean = response.body().data.get(0);
                if (infoBean != null && infoBean.flowerName != null && StringUtils2.isNotEmpty(infoBean.flowerName.flowerName)) {
                    userInfo = infoBean;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A visible comment panel is closed first; back leaves the page only when the panel is
        // hidden.
        if (commentLayout != null && commentLayout.getVisibility() == View.VISIBLE) {
            hideComment();
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out);//页面打开时动画
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views are looked up before initBlinkData, which may finish; the repeated check below
        // then stops further setup.
        this.context = this;
        commentLayout = findViewById(R.id.rl_comment);
        commentContainer = findViewById(R.id.rl_comment_container);
        commentView = findViewById(R.id.comment_view);
        commentBlankView = findViewById(R.id.view_comment_blank);
        commentCloseView = findViewById(R.id.iv_comment_close);
        recyclerView = findViewById(R.id.list_blink_video);
        refreshLayout = findViewById(R.id.layout_blink_video_refresh);
        commentView.setBizBean(new BizBean("comment", "blink_comment"));

        initStatusBar();
        initBlinkData();
        if (cachedBlink == null && StringUtils2.isEmpty(blinkId)) {
            return;
        }
        // Order matters: the player is created before its view hands it surfaces, the holders
        // before their observers and loadBlink, and the pager before loadBlink attaches it.
        initPlayer();
        initPlayerView();
        initHolders();
        bindLifecycleObservers();
        initCommentView();
        initPager();
        if (cachedBlink != null) {
            loadBlink(cachedBlink);
        } else {
            fetchBlink();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing handler messages ends the progress loop. The player is released, and the
        // network monitor unregistered to pair with register in onStart.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (player != null) {
            releasePlayer();
        }
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        networkMonitor = null;
    }

    @Subscribe
    public void onLogin(LogInOutEvent event) {
        // After login, reloads the current holder's user state.
        if (event.isIn()) {
            refreshItemAt(currentIndex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onStop both go through setPausedState(true), which pauses and uploads a play
        // event each time.
        if (playEventTracker != null) {
            playEventTracker.saveAllTime();
        }
        if (player != null) {
            setPausedState(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the profile again on each resume so comments pick up badge changes, then resumes
        // through resumePlayer.
        fetchUserInfo();
        if (player != null) {
            setPausedState(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (networkMonitor != null) {
            networkMonitor.register();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            setPausedState(true);
        }
    }

    private void resetProgress() {
        // Clears the position and both bars; the buffered position keeps its last reported value.
        currentPosition = 0;
        lightSeekView.setProgress(0);
        darkSeekView.setProgress(0);
    }

    private void resumePlayer() {
        // Lifecycle resume: clears the user-pause flag, hides the play icon and starts the player
        // directly, without checking playState or whether a source is prepared.
        isPausedByUser = false;
        playState = 3;
        startButton.setVisibility(View.GONE);
        playerStartIcon.setVisibility(View.GONE);
        player.start();
        if (playEventTracker != null) {
            playEventTracker.pauseActive();
        }
    }

    /**
     * seek到指定位置
     */
    private void seekTo(float position) {
        if (player != null) {
            // The position is truncated to a long and stored so the next tick shows it before the
            // player reports a new one.
            long seekPosition = (long) position;
            player.seekTo(seekPosition);
            currentPosition = seekPosition;
        }
    }

    /**
     * Called by the comment listener with non-empty text. A cached BlinkComment makes this a
     * reply. Replying to comment 42 with parentId 0 sends parentId 42, and replying to a reply
     * whose parentId is 42 also sends 42, keeping one level of nesting. Without a cached comment,
     * parentId 0 marks a top-level comment.
     */
    void submitComment(CSDNEditText editText) {
        BlinkComment replyComment = null;
        int parentId = 0;
        String replyUsername = null;
        if (commentView.getCacheObj() instanceof BlinkComment) {
            replyComment = (BlinkComment) commentView.getCacheObj();
            parentId = replyComment.parentId > 0 ? replyComment.parentId : replyComment.id;
            replyUsername = replyComment.username;
        }
        BlinkComment finalReplyComment = replyComment;
        KeyboardUtils.showLoading(BlinkVideoActivity.this, "评论提交中");
        String body = editText.getOriginText();
        int finalParentId = parentId;
        SendCommentRequest request = new SendCommentRequest();
        request.blinkId = currentBlink.blinkId;
        request.content = body;
        request.parentId = String.valueOf(parentId);
        request.replyUsername = replyUsername;
        ApiClient.blinkService().sendComment(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
                ToastUtils.show("评论失败");
                KeyboardUtils.dismissLoading();
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                KeyboardUtils.dismissLoading();
                // A missing body or data, or a commentId of 0, counts as failure. message is
                // checked after msg, so it wins when both are set.
                if (response.body() == null || response.body().data == null || response.body().data.getCommentId() == 0) {
                    String msg = "评论失败";
                    if (response.body() != null) {
                        if (!TextUtils.isEmpty(response.body().msg)) {
                            msg = response.body().msg;
                        }
                        if (!TextUtils.isEmpty(response.body().message)) {
                            msg = response.body().message;
                        }
                    }
                    ToastUtils.show(msg);
                } else {
                    onCommentPosted(body, finalParentId, finalReplyComment, response.body().data);
                }
            }
        });
    }

    /**
     * 暂停播放
     */
    public void setPausedState(boolean paused) {
        // Records the lifecycle pause state, then pauses or resumes to match it.
        isPaused = paused;

        if (isPaused) {
            pausePlayback();
        } else {
            //恢复播放
            resumePlayer();
        }
    }

    /**
     * 插入feed评论fragment
     */
    private void initFeedFragment() {
        // Each call builds a new fragment for currentBlink and replaces the container's content,
        // so currentBlink must be non-null here.
        feedFragment = new FeedListFragment();
        feedFragment.setTypeAndCategory(1059, currentBlink.blinkId);
        feedFragment.setContentType(currentBlink.getTypeName());
        feedFragment.setSecondaryCategory("blink_from_video");
        feedFragment.setCommentView(commentView);
        feedFragment.setRefreshEnabled(false);
        feedFragment.setHasFooter(false);
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.framelayout, feedFragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the panel up from its own height over 250 ms. isNew true first resets the reply
     * target with checkAndReply. isCommentShowing becomes true only when the slide ends.
     */
    private void showComment(boolean isNew) {
        if (commentLayout != null && commentView != null) {
            if (isNew) {
                commentView.checkAndReply(null, null, false);
            }
            commentLayout.setVisibility(View.VISIBLE);
            TranslateAnimation translateAnimate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimate.setDuration(250);
            commentLayout.startAnimation(translateAnimate);
            translateAnimate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isCommentShowing = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    /**
     * 显示控制条
     */
    public void showControls() {
        controlLayout.setVisibility(View.VISIBLE);
    }

    private void showFlowerDialog() {
        FlowerGetDialog dialog = new FlowerGetDialog(this);
        if (StringUtils2.isNotEmpty(flowerId)) {
            dialog.setCount(flowerId);
        }
        dialog.showSafely();
    }


    private void showGradualView() {
        gradualView.setVisibility(View.VISIBLE);
        seekLayout.setVisibility(View.GONE);
    }

    /**
     * 把播放器移到指定位置并播放
     */
    private void startPlayAt(int i) {
        // Skips out-of-range indexes, lifecycle pauses, and pages whose source id is not
        // registered yet, since videoIds.get(i) needs i below its size.
        if (i < 0 || i > adapter.getDatas().size() || isPaused || videoIds.size() <= i) {
            return;
        }
        isPausedByUser = false;
        playerStartIcon.setVisibility(View.GONE);
        // The holder is null when the page is not laid out; the player then still switches source,
        // but its view stays detached.
        BlinkVideoHolder clickViewHolder = (BlinkVideoHolder) recyclerView.findViewHolderForLayoutPosition(i);
        ViewParent parent = playerView.getParent();
        if (parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(playerView);
        }
        if (clickViewHolder != null) {
            // Index 0 places the player view beneath the holder's other children, so the cover and
            // overlays stay above it.
            clickViewHolder.getRootView().addView(playerView, 0);
        }
        // Switches the list player to that page's source id.
        player.moveTo(videoIds.get(i));
    }
}
