/*
 * Hosts a video player for one URL on a SurfaceView. setUrl builds an AliPlayer with autoplay,
 * wires its prepare, completion, error, render, loading and info callbacks, and attaches it to the
 * surface whenever one exists. Player callbacks write currentPosition, bufferedPosition and
 * playState, and a handler copies those positions once a second into two seek bars that are kept
 * in sync: a light one shown while paused and a dark one shown three seconds into playback. Taps,
 * the start button and seek-bar drags drive pausePlayer and resumePlayer, which move playState
 * between 3 and 4, while errors set 7 and show the error layout. The host calls onHostStart,
 * onHostPause, onHostResume and finally release.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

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
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.common.player.common.attribute.BlinkSeekHolder;
import net.torrilor.csdnplus.module.common.player.common.view.GradualView;
import net.torrilor.csdnplus.module.uniapp.player.UniAppPlayerActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.video.gesture.GestureHelper;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Logger5;
import unnamed.NetworkMonitor;
import unnamed.PlayerErrorListener;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * 播放器
 * */
public class UniAppPlayerLayout extends RelativeLayout {

    /**
     * The constructor's context, used for inflation, gestures, player creation and the
     * mobile-network check.
     */
    public Context context;

    /**
     * When false, onRenderStart stops the player as soon as the first frame has rendered.
     */
    public boolean needPlay = true;

    /**
     * Null until preparePlayer runs, and null again after release; each preparePlayer call
     * replaces it.
     */
    public AliPlayer player;

    /**
     * True from the first rendered frame until showErrorLayout; isPlaying reads it, so single taps
     * do nothing while it is false.
     */
    public boolean rendering = false;

    /**
     * Set only by bindLifecycle; the seek listener's onProgressChanged uses it without a null
     * check, so it must be bound before the user drags a seek bar.
     */
    public BlinkSeekHolder blinkSeekHolder;

    /**
     * Optional; when set it receives onError from showErrorLayout, onDismiss from dismissError and
     * onRetry from resumePlayer.
     */
    public PlayerErrorListener playerErrorListener;

    @BindView(R.id.view_uniapp_player)
    SurfaceView videoView;

    @BindView(R.id.layout_uniapp_player_start)
    FrameLayout startButton;

    @BindView(R.id.layout_uniapp_player_error)
    LinearLayout errorLayout;

    @BindView(R.id.layout_uniapp_player_control)
    LinearLayout controlLayout;

    @BindView(R.id.layout_uniapp_player_seek)
    FrameLayout seekLayout;

    /**
     * The light and dark bars always get the same max, progress and secondary progress; only their
     * visibility differs, with showLightSeek and showDarkSeek swapping them.
     */
    @BindView(R.id.view_uniapp_player_seek_light)
    SeekBar lightSeekView;

    @BindView(R.id.view_uniapp_player_seek_dark)
    SeekBar darkSeekView;

    /**
     * Shown by showGradual only before the first frame has rendered, and hidden again by
     * showSeekLayout.
     */
    @BindView(R.id.view_uniapp_player_gradual)
    GradualView gradualView;

    public View rootView;

    // 播放状态：3-播放中 4-已暂停 7-播放错误
    public int playState = 0;

    /**
     * Milliseconds, taken from the player's CurrentPosition info or set by a seek; it is cast to
     * int for the seek bars.
     */
    public long currentPosition = 0;

    public long bufferedPosition;

    /**
     * While true, updateProgress leaves both bars alone so the ticker does not overwrite the thumb
     * the user is dragging.
     */
    public boolean seeking;

    /**
     * Once true, it is never cleared in this class, so later loading or errors no longer bring
     * back the gradual view.
     */
    public boolean renderedOnce = false;


    /**----------------------init----------------------*/
    public UniAppPlayerLayout(Context context) {
        // All three constructors keep the context and then run the same initViews.
        super(context);
        this.context = context;
        initViews();
    }

    public UniAppPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public UniAppPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void release() {

        // The EventBus registration from initViews is undone here, so the bus stops holding this
        // view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unregisterNetwork();

        if (player != null) {
            player.release();
            player = null;
        }

        // Clearing the handler's queue stops the one-second loop, and nulling the field turns any
        // later scheduleProgress call into a no-op.
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_PROGRESS);
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
    }

    public static final int MSG_PROGRESS = 1001;

    /**
     * Static, so every instance shares it; initViews and onRenderStart reset it to 0.
     */
    public static long playStartPosition = 0;

    /**
     * Bound to the looper of the thread that constructs the view, so progress ticks run on that
     * thread.
     */
    public Handler progressHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                case MSG_PROGRESS:
                    updateProgress();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Each tick pushes the last reported positions into both bars and then queues the next tick,
     * forming a loop that lasts until release. For example, a currentPosition of 12500 and a
     * bufferedPosition of 30000 place the thumb at 12.5 s and the buffer mark at 30 s against a
     * max set from the duration in milliseconds.
     */
    public final void updateProgress() {

        if (!seeking) {
            {
                darkSeekView.setProgress((int) currentPosition);
                darkSeekView.setSecondaryProgress((int) bufferedPosition);
            }
            {
                lightSeekView.setProgress((int) currentPosition);
                lightSeekView.setSecondaryProgress((int) bufferedPosition);
            }
        }

        scheduleProgress();
    }

    /**
     * Unlike dismissError, it does not notify the error listener.
     */
    public void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    public final void dismissError() {
        errorLayout.setVisibility(View.GONE);
        if (playerErrorListener != null) {
            playerErrorListener.onDismiss();
        }
    }

    public final void showSeekLayout() {
        gradualView.setVisibility(View.GONE);
        seekLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Inflation and binding must come first because every listener set up below works on the bound
     * views.
     */
    public final void initViews() {

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_uniapp_player, this);
        ButterKnife.bind(this, rootView);
        // EventBus needs at least one @Subscribe method on the class to register it, which
        // onEventMainThread provides.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        playStartPosition = 0L;

        initViewListener();
        initGestures();
        initNetworkListener();
    }

    public final void initGestures() {
        GestureHelper gestureHelper = new GestureHelper(context, rootView);
        gestureHelper.setListener(new GestureHelper.GestureControlListener() {
            @Override
            public void onSingleTap() {
                // Taps are ignored before the first frame and after an error, since both leave
                // rendering false.
                if (!isPlaying(UniAppPlayerLayout.this)) {
                    return;
                }
                // A tap while playing (3) pauses and shows the start button; a tap while paused
                // (4) resumes.
                if (getPlayState(UniAppPlayerLayout.this) == 3) {
                    pausePlayer(true);
                } else if (getPlayState(UniAppPlayerLayout.this) == 4 || getPlayState(UniAppPlayerLayout.this) == 2) {
                    resumePlayer();
                }
            }

            @Override
            public void onDoubleTap(MotionEvent event) {

            }

            @Override
            public void onHorizontalScroll(float percent, float duration) {

            }

            @Override
            public void onLeftVerticalScroll(float percent, float volume) {

            }

            @Override
            public void onRightVerticalScroll(float percent, float brightness) {

            }

            @Override
            public void onLongPress2() {

            }

            @Override
            public void onGestureEnd() {
            }
        });
    }

    /**
     * 绑定生命周期
     */
    public void bindLifecycle(BaseActivity activity) {
        // The holder is registered as an observer on the activity's lifecycle; the seek-bar
        // listener uses it to show the seek preview.
        blinkSeekHolder = new BlinkSeekHolder(activity, rootView);
        activity.addLifecycleObserver(blinkSeekHolder);
    }

    public NetworkMonitor networkHelper;

    /**
     * Kept so that the next preparePlayer can remove it from the surface holder before adding a
     * new one.
     */
    private SurfaceHolder.Callback surfaceCallback;

    private void unregisterNetwork() {
        if (networkHelper != null) {
            networkHelper.unregister();
        }
    }

    /**
     * On reconnect, the current player is prepared again and the error layout is cleared. On
     * disconnect, a toast is shown, and an error with code 400 follows only if the network is
     * still down after the delay.
     */
    public final void initNetworkListener() {
        networkHelper = new NetworkMonitor(getContext());
        networkHelper.setConnectedListener(new NetworkMonitor.ConnectedListener() {
            @Override
            public void onConnectedChanged(boolean connected) {
                if (connected) {
                    // 网络连接上
                    if (getPlayer(UniAppPlayerLayout.this) != null) {
                        getPlayer(UniAppPlayerLayout.this).prepare();
                    }
                    dismissErrorStatic(UniAppPlayerLayout.this);
                }
            }

            @Override
            public void onDisconnected() {
                ToastUtils.show("网络断开连接");
                // 5 * 60 * 1000 = 300000 ms, five minutes. Posting through errorLayout runs the
                // check on the UI thread.
                errorLayout.postDelayed(this::showNetworkTimeout, 5 * 60 * 1000);
            }

            private void showNetworkTimeout() {
                if (!NetworkUtil.isNetworkConnected()) {
                    // 当前仍然是断开的
                    showError(UniAppPlayerLayout.this, 400);
                }
            }
        });
    }

    /**
     * 准备播放器
     */
    public final void preparePlayer(String url) {

        // Each call creates a new player and replaces the surface callback below. A previous
        // player is released here.
        if (player != null) {
            player.release();
        }
        player = AliPlayerFactory.createAliPlayer(context);
        UrlSource urlSource = new UrlSource();

        urlSource.setUri(url);
        // With autoplay on, prepare() starts playback by itself, and the prepared listener also
        // calls start().
        player.setAutoPlay(true);
        player.setDataSource(urlSource);
        player.prepare();

        PlayerConfig config = player.getConfig();
        // Each network attempt times out after 5000 ms, with up to 24 retries.
        config.mNetworkTimeout = 5000; // 超时时间
        config.mNetworkRetryCount = 24; // 超时重试次数
        config.mReferrer = ApiConfig.REFERRER;
        player.setConfig(config);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        // 准备完成
        player.setOnPreparedListener(this::startPlayback);

        // 播放完成
        player.setOnCompletionListener(() -> startPlay());

        // 播放错误监听
        player.setOnErrorListener(this::onPlayError);

        // 主要是判断视频是否开始播放
        player.setOnRenderingStartListener(this::onRenderStart);

        // 缓冲监听
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // A new loading phase hides any error and, only before the first render, shows the
                // gradual view in place of the seek bars.
                dismissErrorStatic(UniAppPlayerLayout.this);
                // 正在加载
                showGradualStatic(UniAppPlayerLayout.this);
            }

            @Override
            public void onLoadingEnd() {
                showSeekLayoutStatic(UniAppPlayerLayout.this);
            }

            @Override
            public void onLoadingProgress(int i, float v) {
            }
        });
        // 播放信息监听
        player.setOnInfoListener(this::onPlayerInfo);

        // 绑定surface
        if (surfaceCallback != null) {
            // Removing the old callback leaves only one callback on the holder.
            videoView.getHolder().removeCallback(surfaceCallback);
        }
        // If the surface already exists, surfaceCreated will not fire for the new callback, so the
        // display is attached right away.
        if (videoView.getHolder().getSurface() != null && videoView.getHolder().getSurface().isValid()) {
            player.setDisplay(videoView.getHolder());
        }
        // The callback reads the player field at call time, so it always acts on whichever player
        // is current.
        surfaceCallback = new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                if (getPlayer(UniAppPlayerLayout.this) != null) {
                    getPlayer(UniAppPlayerLayout.this).setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                if (getPlayer(UniAppPlayerLayout.this) != null) {
                    getPlayer(UniAppPlayerLayout.this).redraw();
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                if (getPlayer(UniAppPlayerLayout.this) != null) {
                    getPlayer(UniAppPlayerLayout.this).setDisplay(null);
                }
            }
        };
        videoView.getHolder().addCallback(surfaceCallback);
    }

    private void startPlayback() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * Duration in milliseconds, or 0 when there is no player.
     */
    private long getDurationMS() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    // 播放出错
    private void onPlayError(ErrorInfo errorInfo) {
        // Error code 404 goes to the listener; showGradual only has an effect if no frame has
        // rendered yet.
        showErrorLayout(404);
        showGradual();
    }

    private void onRenderStart() {
        this.playState = 3;
        // 出现播放图像 看出视频开始播放
        videoView.setVisibility(View.VISIBLE);

        //设置滑块view可见
        showSeekLayout();

        //更新进度控件最大值
        updateSeekMax();

        //每秒刷新进度
        scheduleProgress();

        rendering = true;

        startButton.setVisibility(GONE);
        // With needPlay false, the first frame is shown and then playback stops.
        if (player != null && !needPlay) {
            player.stop();
        }

        playStartPosition = 0L;
        // If the player's activity is not on top, playback is paused with the start button
        // showing.
        if (!CSDNUtils.getTopActivityClassName().equals(UniAppPlayerActivity.class.getName())) {
            pausePlayer(true);
        }

        renderedOnce = true;
    }

    private void onPlayerInfo(InfoBean infoBean) {
        if (infoBean.getCode().equals(InfoCode.CurrentPosition)) {
            currentPosition = infoBean.getExtraValue();
        }
        if (infoBean.getCode().equals(InfoCode.BufferedPosition)) {
            bufferedPosition = infoBean.getExtraValue();
        }
    }

    /**
     * Both bars get the duration in milliseconds as their max; a duration of 0 or less leaves the
     * old max in place.
     */
    public final void updateSeekMax() {
        if (player != null && getDurationMS() > 0) {
            lightSeekView.setMax((int) getDurationMS());
            darkSeekView.setMax((int) getDurationMS());
        }
    }

    /**
     * 进度条事件
     */
    public final void initViewListener() {
        // The start button toggles playback: from 3 it pauses, and from any other state it
        // resumes.
        startButton.setOnClickListener(view -> {
            if (playState == 3) {
                pausePlayer(true);
            } else {
                resumePlayer();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });

        // One listener serves both bars, so a drag on either one behaves the same way.
        SeekBar.OnSeekBarChangeListener onSeekChange = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count. Each one pushes the next progress tick back by 1 s, gives
                // the seek preview its duration the first time it appears, and shows the dragged
                // position.
                if (fromUser) {
                    scheduleProgressStatic(UniAppPlayerLayout.this);
                    if (!getBlinkSeekHolder(UniAppPlayerLayout.this).isSeekVisible()) {
                        getBlinkSeekHolder(UniAppPlayerLayout.this).setDuration(getDuration(UniAppPlayerLayout.this));
                    }
                    getBlinkSeekHolder(UniAppPlayerLayout.this).showSeek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing without the start button happens only if the state is 3; from any other
                // state the drag does not pause.
                setSeeking(UniAppPlayerLayout.this, true);
                pausePlayerStatic(UniAppPlayerLayout.this, false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking is cleared first so the ticker resumes, and the position is stored
                // before the seek so the bars show it right away. resumePlayer then restarts from
                // 4, or takes the startPlay path from any other state.
                setSeeking(UniAppPlayerLayout.this, false);
                // 设置新的位置
                setCurrentPosition(UniAppPlayerLayout.this, seekBar.getProgress());
                seekToPosition(UniAppPlayerLayout.this, seekBar.getProgress());
                resumePlayerStatic(UniAppPlayerLayout.this);
                if (getBlinkSeekHolder(UniAppPlayerLayout.this) != null) {
                    getBlinkSeekHolder(UniAppPlayerLayout.this).hideSeek();
                }

                ASMProbeHelp.getInstance().trackViewOnClick(seekBar,false);
            }
        };
        lightSeekView.setOnSeekBarChangeListener(onSeekChange);
        darkSeekView.setOnSeekBarChangeListener(onSeekChange);
    }

    public final void showLightSeek() {
        lightSeekView.setVisibility(View.VISIBLE);
        darkSeekView.setVisibility(GONE);
    }

    /**
     * Setting state 7 and clearing rendering makes taps do nothing until the next first frame.
     */
    public final void showErrorLayout(int errorCode) {
        rendering = false;
        playState = 7;
        errorLayout.setVisibility(VISIBLE);
        if (playerErrorListener != null) {
            playerErrorListener.onError(errorCode);
        }
    }


    /**
     * Only the playing state (3) can pause; it moves to 4 and switches to the light seek bar.
     */
    public final void pausePlayer(boolean showPauseView) {
        // 只有开始播放才允许暂停
        if (playState == 3) {
            if (player != null) {
                player.pause();
                playState = 4;
                if (showPauseView) {
                    startButton.setVisibility(VISIBLE);
                }
                showLightSeek();
            }
        }
    }

    /**
     * The network monitor is registered again in onHostStart.
     */
    public void onHostPause() {
        // The network monitor is unregistered even with no player.
        unregisterNetwork();
        if (player == null) {
            return;
        }
        pausePlayer(true);
    }

    public final void resumePlayer() {
        if (player == null) {
            return;
        }
        // onRetry is sent on every resume call once a player exists, including a plain unpause.
        if (playerErrorListener != null) {
            playerErrorListener.onRetry();
        }

        if (playState == 4) {
            playState = 3;
            player.start();
            startButton.setVisibility(GONE);
            // Three seconds later, the dark bar replaces the light one if the state is still 3.
            postDelayed(this::onDelayedSeekCheckA, 3000);
        }
        // 正常播放或者之前播放失败了
        else {
            // States 0, 3 and 7 all restart here. For example, after an error (7) startPlay clears
            // the error, zeroes progress and prepares again.
            startPlay();
            // The flag is static, so the mobile-data toast appears at most once per process.
            if (mobileNoticePending && NetworkMonitor.isMobileConnected(context)) {
                ToastUtils.show("当前环境为流量播放");
                mobileNoticePending = false;
            }
        }
    }

    /**
     * Prepares the player again without touching playState; the delayed check switches to the dark
     * bar only if the state is 3 by then.
     */
    public void onHostResume() {
        if (player != null) {
            player.enableHardwareDecoder(true);
            player.prepare();
            postDelayed(this::onDelayedSeekCheckB, 3000);
        }
    }

    public static boolean mobileNoticePending = true;

    // 复位
    public final void startPlay() {
        // Any exception from the player calls, including those on a null player, is caught and
        // only printed.
        try {
            dismissError();
            resetProgress();
            Logger5.debug("LivePlayer", "startPlay");
            player.enableHardwareDecoder(true);
            player.prepare();
            postDelayed(this::onDelayedSeekCheckC, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetProgress() {
        currentPosition = 0;
        // 进度置 0
        lightSeekView.setProgress(0);
        darkSeekView.setProgress(0);
    }

    /**
     * Registering again undoes the unregister from onHostPause before playback resumes.
     */
    public void onHostStart() {
        if (networkHelper != null) {
            networkHelper.register();
        }
        resumePlayer();
    }

    // 定位进度
    public final void seekToPositionValue(float newPosition) {
        // The float position is truncated to whole milliseconds, and the same value is stored so
        // the bars show it.
        if (player != null) {
            player.seekTo((long) newPosition);
            currentPosition = (long) newPosition;
        }
    }

    // 首次渲染前显示渐变视图
    public final void showGradual() {
        if (!renderedOnce) {
            gradualView.setVisibility(View.VISIBLE);
            seekLayout.setVisibility(View.GONE);
        }
    }

    public final void showDarkSeek() {
        darkSeekView.setVisibility(View.VISIBLE);
        lightSeekView.setVisibility(View.GONE);
    }

    // 设置底部控件间距
    public void setSeekMarginBottom(int marginBottom) {
        // The cast needs seekLayout's parent to be a LinearLayout; the params object is changed in
        // place.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) seekLayout.getLayoutParams();
        layoutParams.bottomMargin = marginBottom;
    }

    /**
     * Removing before sending keeps at most one progress tick pending.
     */
    public final void scheduleProgress() {
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_PROGRESS);
            progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
    }

    public void setNeedPlay(boolean needPlay) {
        this.needPlay = needPlay;
    }

    public void setOnPlayerErrorListener(PlayerErrorListener playerErrorListener) {
        this.playerErrorListener = playerErrorListener;
    }

    /**
     * Null or empty URLs are ignored, leaving any current player in place.
     */
    public void setUrl(String url) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        preparePlayer(url);
    }

    /**
     * Each of the three delayed checks shows the dark bar only if playback is still in state 3
     * when it fires.
     */
    private void onDelayedSeekCheckA() {
        if (playState == 3) {
            showDarkSeek();
        }
    }

    private void onDelayedSeekCheckB() {
        if (playState == 3) {
            showDarkSeek();
        }
    }

    private void onDelayedSeekCheckC() {
        if (playState == 3) {
            showDarkSeek();
        }
    }

    // 供内部类调用的静态访问方法
    public static void updateProgressUi(UniAppPlayerLayout contentLayoutVideoController) {
        contentLayoutVideoController.updateProgress();
    }

    public static void dismissErrorStatic(UniAppPlayerLayout contentLayoutVideoController) {
        contentLayoutVideoController.dismissError();
    }

    public static void showSeekLayoutStatic(UniAppPlayerLayout contentLayoutVideoController) {
        contentLayoutVideoController.showSeekLayout();
    }

    // 是否在播放中
    public static boolean isPlaying(UniAppPlayerLayout contentLayoutVideoController) {
        // This returns rendering, not playState, so it stays true while paused and becomes false
        // only after an error.
        return contentLayoutVideoController.rendering;
    }

    public static int getPlayState(UniAppPlayerLayout contentLayoutVideoController) {
        return contentLayoutVideoController.playState;
    }

    public static void showError(UniAppPlayerLayout contentLayoutVideoController, int errorCode) {
        contentLayoutVideoController.showErrorLayout(errorCode);
    }

    public static void pausePlayerStatic(UniAppPlayerLayout contentLayoutVideoController, boolean isShow) {
        contentLayoutVideoController.pausePlayer(isShow);
    }

    public static void resumePlayerStatic(UniAppPlayerLayout contentLayoutVideoController) {
        contentLayoutVideoController.resumePlayer();
    }

    public static BlinkSeekHolder getBlinkSeekHolder(UniAppPlayerLayout contentLayoutVideoController) {
        return contentLayoutVideoController.blinkSeekHolder;
    }

    public static void setCurrentPosition(UniAppPlayerLayout contentLayoutVideoController, long currentPosition) {
        // The field is written directly; the next updateProgress tick shows the new value.
        contentLayoutVideoController.currentPosition = currentPosition;
    }

    public static void setSeeking(UniAppPlayerLayout contentLayoutVideoController, boolean seeking) {
        contentLayoutVideoController.seeking = seeking;
    }

    public static long getDuration(UniAppPlayerLayout contentLayoutVideoController) {
        return contentLayoutVideoController.getDurationMS();
    }

    public static void seekToPosition(UniAppPlayerLayout contentLayoutVideoController, float newPosition) {
        contentLayoutVideoController.seekToPositionValue(newPosition);
    }

    public static void showGradualStatic(UniAppPlayerLayout contentLayoutVideoController) {
        contentLayoutVideoController.showGradual();
    }

    public static void scheduleProgressStatic(UniAppPlayerLayout contentLayoutVideoController) {
        contentLayoutVideoController.scheduleProgress();
    }

    public static AliPlayer getPlayer(UniAppPlayerLayout contentLayoutVideoController) {
        return contentLayoutVideoController.player;
    }


}
