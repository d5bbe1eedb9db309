/*
 * Hosts one short-video player in a RelativeLayout: it inflates its own layout, binds the surface,
 * start button, error and control panels, two seek bars and a loading view, then wires up
 * gestures, seek bars and a network monitor. setVideoSource passes a URL to openSource. openSource
 * reuses a player held by the preload manager or the player cache, or else creates one and
 * prepares it on the preloader's executor. Player callbacks move the integer playState (4 waiting
 * or paused, 3 playing, 7 error), which decides the seek bar, start button and overlay shown,
 * while a Handler refreshes progress about once a second. The host calls onHostPause, onHostResume
 * and release, and must call attachLifecycle before any user drag on a seek bar.
 */
package net.torrilor.csdnplus.module.common.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.blinkVideo.BlinkVideoActivity;
import net.torrilor.csdnplus.module.common.player.common.attribute.BlinkSeekHolder;
import net.torrilor.csdnplus.module.common.player.common.view.GradualView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.video.gesture.GestureHelper;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.NetworkMonitor;
import unnamed.StringUtils2;
import unnamed.BlinkVideoEvent;
import unnamed.Logger5;
import unnamed.ToastUtils;
import unnamed.VideoPreloadManager;
import unnamed.VideoPreloader2;
import unnamed.ApiConfig;
import unnamed.PlayerStateListener;
import unnamed.PlayerCache;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExposureTracker;

public class BlinkVideoPlayerLayout extends RelativeLayout {

    /**
     * Static, so it is shared by every instance: once togglePlay shows the mobile-data toast it
     * sets this false, and no layout in the process shows that toast again.
     */
    public static boolean showTrafficTip = true;

    /**
     * Static and only written here: it is reset to 0 each time a layout is built and each time
     * rendering starts.
     */
    public static long playPosition;

    @BindView(R.id.view_blink_video_player)
    SurfaceView videoView;

    @BindView(R.id.iv_blink_video_player_start)
    ImageView startButton;

    @BindView(R.id.layout_blink_video_player_error)
    LinearLayout errorLayout;

    @BindView(R.id.layout_blink_video_player_control)
    LinearLayout controlLayout;

    @BindView(R.id.layout_blink_video_player_seek)
    FrameLayout seekLayout;

    @BindView(R.id.view_blink_video_player_seek_light)
    SeekBar lightSeekView;

    @BindView(R.id.view_blink_video_player_seek_dark)
    SeekBar darkSeekView;

    @BindView(R.id.view_blink_video_player_gradual)
    GradualView gradualView;

    /**
     * Created only in attachLifecycle and null until then; onProgressChanged uses it without a
     * null check.
     */
    private BlinkSeekHolder seekHolder;

    private Context context;
    private View rootView;

    /**
     * Becomes true on the first rendered frame and false again in showError; single taps are
     * ignored while it is false.
     */
    private boolean rendering = false;

    private AliPlayer player;
    private NetworkMonitor networkHelper;
    private String videoId;
    /**
     * When false, onRenderingStarted stops the player as soon as the first frame is drawn.
     */
    private boolean needPlay = true;
    private PlayerStateListener playerCallback;
    /**
     * 4 is set on opening, pausing and completion, 3 when playback starts or the first frame
     * renders, and 7 on error; most controls branch on these values.
     */
    private int playState = 0;
    /**
     * Last known position in ms, fed by CurrentPosition info events and by seeks; it is drawn on
     * the seek bars and sent in play reports.
     */
    private long currentPosition = 0L;
    /**
     * True while the user drags a seek bar, so updateProgress does not pull the thumb back to the
     * player's position.
     */
    private boolean seeking;
    public static final int PROGRESS_MESSAGE = 0x3E9;
    /**
     * Set after the first rendered frame; from then on showGradualView does nothing.
     */
    private boolean started = false;
    private OnPlayStartListener playStartListener;
    /**
     * Set on completion and never cleared here; it goes into every later play report.
     */
    private boolean completed = false;
    private long bufferedPosition;

    // 进度
    private Handler progressHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_MESSAGE) {
                updateProgress();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Each of the three constructors stores the context and runs initViews, so every bound view
     * and listener exists once construction returns.
     */
    public BlinkVideoPlayerLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlinkVideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    public BlinkVideoPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // The field is cleared first, so later calls see no player. The release runs on the
        // executor while holding the executor's monitor, the same lock preparePlayer holds, so a
        // prepare and a release cannot run at the same time.
        AliPlayer released = player;
        player = null;
        if (null == released) {
            return;
        }
        VideoPreloader2.executor.execute(() -> {
            synchronized (VideoPreloader2.executor) {
                released.release();
            }
        });
    }

    /**
     * 隐藏控制盘
     */
    public void hideControls() {
        controlLayout.setVisibility(GONE);
    }

    /**
     * 隐藏错误页面
     */
    public void hideErrorLayout() {
        errorLayout.setVisibility(GONE);
    }

    /**
     * 显示播放进度条
     */
    private void showSeekLayout() {
        gradualView.setVisibility(GONE);
        seekLayout.setVisibility(VISIBLE);
    }

    public interface OnPlayStartListener {
        void onStart();
    }

    /**
     * 释放资源
     */
    public void release() {
        // The report comes before the player is released because getDurationMS reads the player
        // and returns 0 once it is gone.
        if (null != playerCallback) {
            playerCallback.onPlayReport(completed, getDurationMS(), currentPosition);
        }
        if (null != player) {
            releasePlayer();
        }
        // With the handler nulled, scheduleProgressUpdate becomes a no-op, so progress updates
        // cannot restart for this layout after release.
        if (progressHandler != null) {
            progressHandler.removeMessages(PROGRESS_MESSAGE);
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
    }

    /**
     * 更新播放进度
     */
    private void updateProgress() {
        if (!seeking) {
            // Positions in ms are cast to int for SeekBar. Bars stay untouched during a drag, but
            // the next tick is queued either way.
            lightSeekView.setProgress((int) currentPosition);
            lightSeekView.setSecondaryProgress((int) bufferedPosition);
            darkSeekView.setProgress((int) currentPosition);
            darkSeekView.setSecondaryProgress((int) bufferedPosition);
        }
        scheduleProgressUpdate();
    }


    /**
     * 隐藏错误，重新加载
     */
    private void hideErrorAndRetry() {
        // Also runs when loading begins and on reconnect, so any buffering or reconnection hides
        // the error panel and asks the callback to retry.
        errorLayout.setVisibility(GONE);
        if (null != playerCallback) {
            playerCallback.onRetry();
        }
    }

    private void initViews() {
        // Inflates with this layout as the parent. Binding has to come before the listener setup,
        // because those steps touch the bound views.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_blink_video_player, this);
        ButterKnife.bind(this, rootView);
        initSeekListeners();
        initGestures();
        initNetworkListener();
        playPosition = 0;

    }

    private void initGestures() {
        // Only single tap and double tap act; the scroll, long-press and gesture-end hooks are
        // left empty.
        new GestureHelper(context, rootView).setListener(new GestureHelper.GestureControlListener() {
            @Override
            public void onHorizontalScroll(float previousX, float currentX) {

            }

            @Override
            public void onLeftVerticalScroll(float previousY, float currentY) {

            }

            @Override
            public void onRightVerticalScroll(float previousY, float currentY) {

            }

            @Override
            public void onGestureEnd() {

            }

            @Override
            public void onSingleTap() {
                if (!rendering) {
                    return;
                }

                // While playing (3), a tap pauses and shows the start button; in state 4 it
                // resumes. In state 2, togglePlay takes its else branch and prepares again from
                // the start. Other states ignore the tap.
                if (playState == 3) {
                    pausePlayback(true);
                } else if (playState == 4 || playState == 2) {
                    togglePlay();
                }
            }

            @Override
            public void onLongPress2() {

            }

            @Override
            public void onDoubleTap(MotionEvent event) {
                // A double tap is not handled here: it goes out on the default EventBus with the
                // video id and the raw MotionEvent.
                EventBus.getDefault().post(new BlinkVideoEvent("blink.video.double.tab", videoId,event));
            }
        });
    }

    public void attachLifecycle(OriginActivity activity) {
        // The seek overlay follows the activity's lifecycle through its observer list.
        seekHolder = new BlinkSeekHolder(activity, rootView);
        activity.addLifecycleObserver(seekHolder);
    }


    private void initNetworkListener() {
        networkHelper = new NetworkMonitor(getContext());
        networkHelper.setConnectedListener(new NetworkMonitor.ConnectedListener() {
            @Override
            public void onConnectedChanged(boolean connected) {
                // On reconnect, any current player is prepared again and the error panel is
                // cleared through the retry path.
                if (connected) {
                    if (player != null) {
                        player.prepare();
                    }
                    hideErrorAndRetry();
                }
            }

            @Override
            public void onDisconnected() {
                ToastUtils.show("网络断开连接");
                // 5 * 60 * 1000 = 300000 ms later it checks again and shows error 400 only if the
                // device is still offline. It is posted on errorLayout, so it runs on that view's
                // thread.
                errorLayout.postDelayed(this::showErrorIfOffline, 5 * 60 * 1000);
            }

            private void showErrorIfOffline() {
                if (!NetworkUtil.isConnected()) {
                    showError(400);
                }

            }
        });
    }

    private void preparePlayer(){
        // Runs on the executor under the same monitor as releasePlayer. The null check inside the
        // lock skips the prepare if the player was cleared before the task ran.
        synchronized (VideoPreloader2.executor) {
            if (null != player) {
                player.prepare();
            }
        }
    }

    private void openSource(String url) {
        // Set before any prepare so that onPrepared, whether called directly or by the listener,
        // sees 4 and starts playback.
        playState = 4;
        AliPlayer player = null;
        // Both stores are checked. If both hold a player for this URL, the cache's player is the
        // one used. Each entry found is removed, so the player now belongs to this layout.
        AliPlayer player1 = VideoPreloadManager.getInstance().getPlayer(url);
        if (player1 != null) {
            player = player1;
            VideoPreloadManager.getInstance().removePlayer(url);
        }
        // 预加载之后播放
        AliPlayer player2 = PlayerCache.getInstance().getPlayer(url);
        if (player2 != null) {
            player = player2;
            PlayerCache.getInstance().removePlayer(url);
        }
        // A reused player gets onPrepared at once, which starts it because playState is 4. A new
        // player gets autoplay, the URL source and an asynchronous prepare.
        if (player != null) {
            this.player = player;
            onPrepared();
        } else {
            this.player = AliPlayerFactory.createAliPlayer(context);
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            this.player.setAutoPlay(true);
            this.player.setDataSource(urlSource);
            VideoPreloader2.executor.execute(this::preparePlayer);
        }
        // Resumes at the position stored for this URL by onPlayerInfo; a stored 0 is not sought.
        if (ExposureTracker.playPositions.containsKey(url)){
            Integer integer = ExposureTracker.playPositions.get(url);
            if (integer != null && integer != 0) {
                this.player.seekTo(integer);
            }
        }
        PlayerConfig config = this.player.getConfig();
        // 5000 ms network timeout with up to 24 retries, and the app's referrer on requests.
        config.mNetworkTimeout = 5000;
        config.mNetworkRetryCount = 24;
        config.mReferrer = ApiConfig.REFERRER;
        this.player.setConfig(config);
        this.player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // The listeners are attached after the direct onPrepared call on the reuse path, so that
        // call does not come through this listener.
        this.player.setOnPreparedListener(this::onPrepared);
        this.player.setOnCompletionListener(this::onPlayCompleted);
        this.player.setOnErrorListener(this::onPlayError);
        this.player.setOnRenderingStartListener(this::onRenderingStarted);
        this.player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                hideErrorAndRetry();
                // Shows the loading view only before the first start. onLoadingEnd switches back
                // to the seek layout.
                showGradualView();

            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {

            }

            @Override
            public void onLoadingEnd() {
                showSeekLayout();
            }
        });
        this.player.setOnInfoListener(bean -> onPlayerInfo(url, bean));
        // A new surface callback is added on every openSource. It reads the current player field,
        // so it always acts on whichever player is active.
        this.videoView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (null != BlinkVideoPlayerLayout.this.player) {
                    BlinkVideoPlayerLayout.this.player.redraw();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (null != BlinkVideoPlayerLayout.this.player) {
                    BlinkVideoPlayerLayout.this.player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (null != BlinkVideoPlayerLayout.this.player) {
                    BlinkVideoPlayerLayout.this.player.setDisplay(null);
                    BlinkVideoPlayerLayout.this.player.setSurface(null);
                }
            }
        });
    }

    private void onPlayError(ErrorInfo errorInfo) {
        // Every player error is reported as status 404, whatever the ErrorInfo holds.
        this.showError(404);
        showGradualView();
    }

    /**
     * 画面刷新
     */
    private void onRenderingStarted() {
        //准备开始播放，记住状态
        playState = 3;
        //播放器开始
        showSeekLayout();
        //更新进度条最大值
        updateMaxProgress();
        //开始监听进度条
        scheduleProgressUpdate();
        // Enables single taps and hides the start button once a frame is actually on screen.
        rendering = true;
        startButton.setVisibility(GONE);
        if (null != player && !needPlay) {
            player.stop();
        }
        playPosition = 0;
        // When the top activity is not BlinkVideoActivity, playback pauses at once with the start
        // button shown, so a video does not keep playing behind another screen.
        if (!CSDNUtils.getTopActivityClassName().equals(BlinkVideoActivity.class.getName())) {
            if (player != null) {
                pausePlayback(true);
            }
        }
        started = true;
        if (null != playStartListener){
            playStartListener.onStart();
        }
    }

    private void onPlayerInfo(String url, InfoBean bean) {
        // Remaining time under 3000 ms triggers onNearEnd. For example, duration 15000 and
        // position 12500 give 2500, which fires it. Every position event inside that window fires
        // it again.
        if (bean.getCode().equals(InfoCode.CurrentPosition)) {
            currentPosition = bean.getExtraValue();
            ExposureTracker.playPositions.put(url, (int) bean.getExtraValue());
            if (playerCallback != null) {
                long durationMS = getDurationMS();
                long h = durationMS - currentPosition;
                if (h < 3000) {
                    playerCallback.onNearEnd();
                }
            }
        }
        if (bean.getCode().equals(InfoCode.BufferedPosition)) {
            // The buffered position is drawn as secondary progress by the next updateProgress
            // tick.
            bufferedPosition = bean.getExtraValue();
        }
    }

    /**
     * 播放完成
     */
    private void onPlayCompleted() {
        completed = true;
        // 记住该状态
        playState = 4;
        if (null != playerCallback){
            playerCallback.onComplete();
        }
    }

    /**
     * 播放总时长
     */
    private long getDurationMS() {
        // Returns 0 while there is no player; callers use it for reports and seek-bar maxima.
        if (null != player) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * 最大进度更新
     */
    private void updateMaxProgress() {
        // Skipped while the duration is still 0, so the bars keep their previous maximum.
        if (null != player && getDurationMS() > 0) {
            lightSeekView.setMax((int) getDurationMS());
            darkSeekView.setMax((int) getDurationMS());
        }
    }

    /**
     * 初始化所有seek进度条操作
     */
    private void initSeekListeners() {
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For user drags only, it pushes back the next progress tick, fills in the
                // overlay's duration the first time the overlay appears, and mirrors the value to
                // both bars so they agree.
                if (fromUser) {
                    scheduleProgressUpdate();
                    if (!seekHolder.isSeekVisible()) {
                        seekHolder.setDuration(getDurationMS());
                    }
                    seekHolder.showSeek(progress);
                    lightSeekView.setProgress(progress);
                    darkSeekView.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses without the start button, so a drag shows only the seek overlay.
                seeking = true;
                pausePlayback(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // Position and seek are applied before togglePlay, so playback resumes from the
                // dragged point. That point is the seek bar's value in ms.
                currentPosition = seekBar.getProgress();
                seekTo(seekBar.getProgress());
                //继续播放
                togglePlay();
                if (seekHolder != null) {
                    seekHolder.hideSeek();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(seekBar,false);
            }
        };
        lightSeekView.setOnSeekBarChangeListener(onSeekBarChangeListener);
        darkSeekView.setOnSeekBarChangeListener(onSeekBarChangeListener);
        View.OnClickListener onClickListener = view -> {
            // While playing (3) the button pauses. In any other state it toggles: 4 resumes, and
            // anything else prepares again from the start.
            if (playState == 3) {
                pausePlayback(true);
            } else {
                togglePlay();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        };
        startButton.setOnClickListener(onClickListener);
    }

    /**
     * 显示状态：暂停
     */
    private void showLightSeek() {
        // The light bar marks the paused state and the dark bar the playing state; showDarkSeekBar
        // is the inverse.
        lightSeekView.setVisibility(VISIBLE);
        darkSeekView.setVisibility(GONE);
    }


    private void showError(int statusCode) {
        // Blocks taps, moves to state 7 and passes the status code (400 when offline, 404 on
        // player error) to the callback.
        rendering = false;
        playState = 7;
        errorLayout.setVisibility(VISIBLE);
        if (null != playerCallback) {
            playerCallback.onError(statusCode);
        }
    }


    /**
     * 暂定播放
     */
    private void pausePlayback(boolean showControl) {
        // Pausing only happens from state 3 with a player present; otherwise nothing happens,
        // including no play report.
        if (playState != 3 || null == player) {
            return;
        }
        if (null != playerCallback) {
            playerCallback.onPlayReport(completed, getDurationMS(), currentPosition);
        }
        player.pause();
        playState = 4;
        if (showControl) {
            startButton.setVisibility(VISIBLE);
        }
        showLightSeek();
    }

    public void onHostPause() {
        // With no player it returns before unregistering the network monitor.
        if (null == player) {
            return;
        }
        if (null != networkHelper) {
            networkHelper.unregister();
        }
        pausePlayback(true);
    }

    /**
     * 准备完成后开始播放
     */
    private void onPrepared() {
        if (null == this.player) {
            return;
        }
        // Playback starts only from state 4, so a prepared event that arrives while playing (3)
        // does nothing.
        if (this.playState == 4) {
            playState = 3;
            player.start();
            startButton.setVisibility(GONE);
            showDarkSeekBar();
            if (null != playerCallback) {
                playerCallback.onPlay();
            }
        }
    }

    /**
     * 切换播放状态
     */
    private void togglePlay() {
        if (null == player) {
            return;
        }
        // The callback hears onPlay on both branches, before the state is checked.
        if (null != playerCallback) {
            playerCallback.onPlay();
        }
        if (playState == 4) {
            playState = 3;
            player.start();
            startButton.setVisibility(GONE);
            showDarkSeekBar();
        } else {
            //从头开始播放
            startPlayback();
            // Warns once per process when a restart happens on mobile data.
            if (showTrafficTip && NetworkMonitor.isMobileConnected(context)){
                //提示一下是流量播放
                ToastUtils.show("当前环境为流量播放");
                showTrafficTip = false;
            }
        }
    }


    /**
     * Prepares again with hardware decoding on and shows the playing bar; the restart depends on
     * autoplay or onPrepared.
     */
    public void reprepare() {
        if (null != player) {
            player.enableHardwareDecoder(true);
            player.prepare();
            showDarkSeekBar();
        }
    }

    public void startPlayback() {
        // Any exception, including a null player, is caught and printed, so a start with no source
        // does nothing visible.
        try {
            //先把点击暂停按钮,点击重播等ui改为正常播放状态
            hideErrorAndRetry();
            resetProgress();
            //播放网络请求视频
            Logger5.log("LivePlayer", "startPlay");
            player.enableHardwareDecoder(true);
            player.prepare();
            showDarkSeekBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置进度
     */
    private void resetProgress() {
        // Only the position and the bars are reset; bufferedPosition keeps its old value.
        currentPosition = 0;
        lightSeekView.setProgress(0);
        darkSeekView.setProgress(0);
    }

    /**
     * Re-registers the network monitor, then toggles: in state 4 it resumes, and in any other
     * state, including 3, it prepares again from the start.
     */
    public void onHostResume() {
        if (null != networkHelper) {
            networkHelper.register();
        }
        togglePlay();
    }

    /**
     * 进度移动到参数指定处
     */
    private void seekTo(float pos) {
        if (null != player) {
            // The float is truncated to whole ms both for the player and for currentPosition.
            player.seekTo((long) pos);
            currentPosition = (long) pos;
        }
    }

    /**
     * 设置视频链接
     */
    public void setVideoSource(String videoId, String path) {
        // An empty path is ignored and the previous videoId stays.
        if (StringUtils2.isEmpty(path)) {
            return;
        }
        this.videoId = videoId;
        openSource(path);

    }

    /**
     * 显示盘控制
     */
    public void showControls() {
        controlLayout.setVisibility(VISIBLE);
    }

    private void showGradualView() {
        // Once the first frame has rendered, loading shows no overlay and the seek layout stays
        // visible.
        if (!started) {
            gradualView.setVisibility(VISIBLE);
            seekLayout.setVisibility(GONE);
        }
    }


    private void scheduleProgressUpdate() {
        if (progressHandler != null) {
            // Dropping the pending message first keeps at most one tick queued, so repeated calls
            // delay the next update rather than piling up extra ones.
            progressHandler.removeMessages(PROGRESS_MESSAGE);
            progressHandler.sendEmptyMessageDelayed(PROGRESS_MESSAGE, 1000);
        }

    }


    public void setNeedPlay(boolean needPlay) {
        // It is only read in onRenderingStarted, so a change after the first frame has no effect
        // until the next render start.
        this.needPlay = needPlay;
    }

    public void setOnPlayStart(OnPlayStartListener playStartListener) {
        this.playStartListener = playStartListener;
    }

    /**
     * 播放异常监听
     */
    public void setOnPlayerErrorListener(PlayerStateListener playerCallback) {
        // The callback receives play, retry, near-end, completion and report events as well as
        // errors.
        this.playerCallback = playerCallback;
    }

    private void showDarkSeekBar() {
        darkSeekView.setVisibility(VISIBLE);
        lightSeekView.setVisibility(GONE);
    }
}
