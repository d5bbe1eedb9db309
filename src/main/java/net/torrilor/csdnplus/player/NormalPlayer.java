/*
 * A video player view that wraps an AliPlayer instance and draws its own overlay controls. On
 * construction it inflates the layout, creates the player and registers itself as every player
 * listener. A caller supplies a source with setUrl or setVidAuth. Tapping play runs
 * applyDataSource and then prepare, or shows a confirmation panel when on mobile data. onPrepared
 * then starts playback. From the first rendered frame, a one-second ProgressHandler loop copies
 * the positions reported through onInfo into the seek bar. ControlsHandler hides the controls five
 * seconds after they are shown. Callers must pair startNetworkMonitor with stopNetworkMonitor and
 * call release when done.
 */
package net.torrilor.csdnplus.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.PlayerBean;
import net.torrilor.csdnplus.utils.ScreenMode;

import org.apache.commons.lang3.StringUtils;

import unnamed.GestureControl;
import unnamed.LogUtils;
import unnamed.NetworkUtil;
import unnamed.OrientationHelper;
import unnamed.TimeFormatUtils;
import unnamed.ToastUtils2;

/**
 * Acts as the listener for every player callback it registers in initListeners, so all player
 * events arrive at the methods of this class.
 */
public class NormalPlayer extends RelativeLayout implements IPlayer.OnCompletionListener, IPlayer.OnErrorListener, IPlayer.OnInfoListener, IPlayer.OnLoadingStatusListener, IPlayer.OnPreparedListener, IPlayer.OnRenderingStartListener, IPlayer.OnSeekCompleteListener, IPlayer.OnStateChangedListener {

    private View rootView;
    private SurfaceView surfaceView;
    private LinearLayout topControls;
    private ImageView playButton;
    private LinearLayout bottomControls;
    private ProgressBar loadingBar;
    private TextView currentTimeText;
    private SeekBar seekBar;
    private TextView durationText;
    private ImageView fullScreenButton;

    /////////////////业务相关////////////
    private PlayerBean playerBean;
    /**
     * Becomes null after release, which is why each method that touches the player checks it first
     * and quietly does nothing.
     */
    private AliPlayer player;
    private GestureControl gestureControl;
    private Context context;
    private ImageView backButton;
    private LinearLayout netStatusLayout;
    private TextView cancelText;
    private TextView continueText;
    /**
     * Holds the orientation this view last requested; it starts as portrait and changes only
     * through toggleScreenMode.
     */
    private ScreenMode screenMode = ScreenMode.Port;
    /**
     * Holds the latest value from onStateChanged and stays 0 until the first callback, so the
     * first tap on play goes to play() rather than start or pause.
     */
    private int playerState = 0;
    /**
     * Set from touch start until the drag ends or onSeekComplete fires; while it is set,
     * updateProgress leaves the bar and time label alone so the ticks do not pull the thumb away
     * from the finger.
     */
    private boolean seeking;
    /**
     * Written by onInfo, set to the drop point when a drag ends, and reset to 0 by prepare; it is
     * the value the progress tick shows.
     */
    private long currentPosition = 0;
    private long bufferedPosition;
    //渲染开始后单击才切换控制栏的显示
    private boolean renderingStarted = false;
    private boolean controlsVisible = true;
    /**
     * Starts true so that showing the controls before the first load ends keeps the play button
     * hidden; setControlsVisible shows the button only when this is false.
     */
    private boolean loading = true;
    //隐藏控制栏
    public static final int HIDE_CONTROLS_WHAT = 1000;
    private static final long HIDE_DELAY_MS = 5000L;
    /**
     * Both handlers are built with the no-argument Handler constructor, so they bind to the looper
     * of the thread that constructs this view and their messages are handled there.
     */
    private ControlsHandler controlsHandler = new ControlsHandler();
    //进度刷新
    public static final int PROGRESS_WHAT = 1001;
    private ProgressHandler progressHandler = new ProgressHandler();
    private NetworkUtil networkMonitor;
    private OrientationHelper orientationHelper;

    public NormalPlayer(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NormalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NormalPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The order matters: the gesture control needs rootView from findViews, and initListeners
     * needs the views, the player and the gesture control to exist already.
     */
    private void init() {
        findViews();
        createPlayer();
        initGestureControl();
        initListeners();
        initReserved();
        initNetworkListener();
    }

    /**
     * None of these callbacks are registered with the system until startNetworkMonitor calls
     * register.
     */
    private void initNetworkListener() {
        Context context = this.getContext();
        networkMonitor = new NetworkUtil(context);
        networkMonitor.setOnNetworkChangeListener(new NetworkUtil.OnNetworkChangeListener() {
            @Override
            public void onMobileNetwork() {
                if (player != null) {
                    player.pause();
                }
                ToastUtils2.show("当前环境为流量播放");
            }

            @Override
            public void onWifiNetwork() {

            }

            @Override
            public void onNoNetwork() {

            }
        });
        networkMonitor.setOnConnectionListener(new NetworkUtil.OnConnectionListener() {
            @Override
            public void onDisconnected() {
                ToastUtils2.show("网络断开连接");
            }

            @Override
            public void onConnectionChanged(boolean z) {

            }
        });
    }

    private void initGestureControl() {
        gestureControl = new GestureControl(context, rootView);
    }

    private void initListeners() {
        if (player == null) {
            return;
        }
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnLoadingStatusListener(this);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnRenderingStartListener(this);
        player.setOnStateChangedListener(this);
        // Ties the player's output to the surface's lifetime: it attaches when the surface is
        // created, redraws on a size change and detaches when the surface is destroyed, so the
        // player is never left pointing at a dead surface.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (player != null) {
                    player.setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });

        gestureControl.setOnGestureListener(new GestureControl.OnGestureListener() {

            @Override
            public void onHorizontalDistance(float f, float f1) {
                LogUtils.e("GestureControl", "onHorizontalDistance");
            }

            @Override
            public void onLeftVerticalDistance(float f, float f1) {
                LogUtils.e("GestureControl", "onLeftVerticalDistance");
            }

            @Override
            public void onRightVerticalDistance(float f, float f1) {
                LogUtils.e("GestureControl", "onRightVerticalDistance");
            }

            @Override
            public void onGestureEnd() {
                LogUtils.e("GestureControl", "onGestureEnd");
            }

            @Override
            public void onSingleTap() {
                if (renderingStarted) {
                    setControlsVisible(!controlsVisible);
                }
                LogUtils.e("GestureControl", "onSingleTap");
            }

            @Override
            public void onDoubleTap(MotionEvent motionEvent) {
                LogUtils.e("GestureControl", "onDoubleTap");
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    scheduleProgressUpdate();
                    currentTimeText.setText(TimeFormatUtils.format(i));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                currentPosition = seekBar.getProgress();
                seekTo(seekBar.getProgress());
            }
        });

        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleScreenMode(screenMode);
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            // In landscape, back returns to portrait instead of leaving. Otherwise it finishes the
            // host; the try block absorbs the cast failure when the context is not an Activity.
            @Override
            public void onClick(View view) {
                if (screenMode == ScreenMode.Lands) {
                    toggleScreenMode(screenMode);
                    return;
                }

                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                netStatusLayout.setVisibility(GONE);
            }
        });
        continueText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                prepare();
            }
        });
    }

    private void seekTo(int position) {
        if (player == null) {
            return;
        }
        player.seekTo(position);
    }

    /**
     * For example, state 4 resumes, state 3 pauses, and 0 (never started) or 6 (completed) runs
     * play(), which sets the source again and prepares from the start.
     */
    private void togglePlayPause() {
        if (player == null) {
            return;
        }
        //4：已暂停，3：播放中
        if (playerState == 4) {
            player.start();
        } else if (playerState == 3) {
            player.pause();
        } else {
            play();
        }
    }


    private void findViews() {
        // Inflating with this as the root attaches the layout to this view, and inflate then
        // returns this view, so rootView is the player view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_normal_player, this);
        surfaceView = findViewById(R.id.view_surface);
        topControls = findViewById(R.id.ll_control_top);
        playButton = findViewById(R.id.play);
        bottomControls = findViewById(R.id.ll_control_bottom);
        loadingBar = findViewById(R.id.pb_loading);
        currentTimeText = findViewById(R.id.tv_current_time);
        seekBar = findViewById(R.id.video_seek);
        durationText = findViewById(R.id.tv_duration_time);
        fullScreenButton = findViewById(R.id.img_full);
        backButton = findViewById(R.id.video_back);
        netStatusLayout = findViewById(R.id.ll_net_status);
        cancelText = findViewById(R.id.tv_cancel);
        continueText = findViewById(R.id.tv_continue_play);
    }


    private void createPlayer() {
        player = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
    }

    /**
     * Takes the current mode and requests the opposite one. Passing Port requests landscape and
     * stores Lands, and Lands does the reverse. If the context is not an Activity, nothing changes
     * and screenMode keeps its old value.
     */
    public void toggleScreenMode(ScreenMode screenMode1) {
        Context context = getContext();
        if (context instanceof Activity) {
            ScreenMode screenMode = ScreenMode.Port;
            if (screenMode1 == ScreenMode.Port) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                screenMode = ScreenMode.Lands;
            } else if (screenMode1 == ScreenMode.Lands) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                screenMode = ScreenMode.Port;
            }
            this.screenMode = screenMode;
        }
    }

    /* ******************************************************************************************************** */
    @Override
    public void onPrepared() {
        //视频资源准备好后回调，开始播放视频
        LogUtils.e("SHORT_VIDEO", "onPrepared");
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        LogUtils.e("SHORT_VIDEO", "onError");
    }

    @Override
    public void onLoadingBegin() {
        setLoadingVisible(true);
        setControlsVisible(false);
        LogUtils.e("SHORT_VIDEO", "onLoadingBegin");
    }

    @Override
    public void onLoadingProgress(int i, float v) {
        LogUtils.e("SHORT_VIDEO", "onLoadingProgress " + " i:" + i + "   v:" + v);
    }

    @Override
    public void onLoadingEnd() {
        setLoadingVisible(false);
        setControlsVisible(true);
        LogUtils.e("SHORT_VIDEO", "onLoadingEnd");
    }

    @Override
    public void onStateChanged(int state) {
        //3：播放中，4：已暂停，6：播放完成，7：出错
        playerState = state;
        if (state == 3) {
            setLoadingVisible(false);
            setControlsVisible(true);
            playButton.setImageResource(R.drawable.video_pause);
        } else if (state == 7 || state == 6) {
            setLoadingVisible(false);
            setControlsVisible(false);
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.video_play);
        } else if (state == 4) {
            setLoadingVisible(false);
            setControlsVisible(true);
            if (controlsHandler != null) {
                controlsHandler.removeMessages(HIDE_CONTROLS_WHAT);
            }
            playButton.setImageResource(R.drawable.video_play);
        } else {
            playButton.setImageResource(R.drawable.video_play);
        }
        LogUtils.e("SHORT_VIDEO", "onStateChanged " + state);
    }

    @Override
    public void onCompletion() {
        //视频正常播放完成时回调
        renderingStarted = false;
        setLoadingVisible(false);
        setControlsVisible(false);
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.video_play);
        LogUtils.e("SHORT_VIDEO", "onCompletion");
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            currentPosition = infoBean.getExtraValue();
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            bufferedPosition = infoBean.getExtraValue();
        }
    }

    @Override
    public void onSeekComplete() {
        //拖动进度条完成时回调
        seeking = false;
        LogUtils.e("SHORT_VIDEO", "onSeekComplete");
    }

    @Override
    public void onRenderingStart() {
        //视频首帧显示时回调
        setLoadingVisible(false);
        setControlsVisible(true);
        updateDuration();
        scheduleProgressUpdate();
        renderingStarted = true;
        LogUtils.e("SHORT_VIDEO", "onRenderingStart");
    }

    /**
     * If the player reports a duration that is not positive, the bar's max and the duration label
     * keep their old values. For example, a duration of 120000 becomes a seek bar max of 120000 in
     * the same units as the positions from onInfo.
     */
    private void updateDuration() {
        if (player == null) {
            durationText.setText(TimeFormatUtils.format(0));
            return;
        }
        if (player.getDuration() > 0) {
            seekBar.setMax((int) player.getDuration());
            durationText.setText(TimeFormatUtils.format(player.getDuration()));
        }
    }

    /**
     * Each show restarts the hide timer. For example, showing at 0s and again at 4s removes the
     * first message, so the controls hide at 9s, not 5s. Hiding always hides the play button, but
     * showing reveals it only when loading is false.
     */
    private void setControlsVisible(boolean visible) {
        this.controlsVisible = visible;
        if (visible) {
            topControls.setVisibility(View.VISIBLE);
            bottomControls.setVisibility(View.VISIBLE);
            if (!loading) {
                playButton.setVisibility(View.VISIBLE);
            }

            //更新隐藏定时任务
            if (controlsHandler != null) {
                controlsHandler.removeMessages(HIDE_CONTROLS_WHAT);
                controlsHandler.sendEmptyMessageDelayed(HIDE_CONTROLS_WHAT, HIDE_DELAY_MS);
            }
        } else {
            topControls.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            bottomControls.setVisibility(View.GONE);
            //移除隐藏定时任务
            if (controlsHandler != null) {
                controlsHandler.removeMessages(HIDE_CONTROLS_WHAT);
            }
        }
    }

    private void setLoadingVisible(boolean visible) {
        loading = visible;
        loadingBar.setVisibility(visible ? VISIBLE : GONE);
    }
    /* ******************************************************************************************************** */


    public void setUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        playerBean = new PlayerBean();
        playerBean.url = url;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        playerBean.urlSource = urlSource;
    }

    //阿里云播放器的授权播放
    public void setVidAuth(String vid, String auth) {
        // Both values are required; if either is empty, the call is ignored and the previous bean
        // is kept.
        if (StringUtils.isEmpty(vid) || StringUtils.isEmpty(auth)) {
            return;
        }
        playerBean = new PlayerBean();
        playerBean.type = PlayerBean.PlayType.AUTH;
        playerBean.vid = vid;
        playerBean.auth = auth;
        VidAuth vidAuth = new VidAuth();
        vidAuth.setVid(vid);
        vidAuth.setPlayAuth(auth);
        playerBean.vidAuth = vidAuth;
    }


    //点击播放，应用数据
    private void play() {
        applyDataSource(playerBean);
    }

    private void applyDataSource(PlayerBean playerBean) {
        // The data source is set before the mobile-data check, so when the confirmation panel
        // appears, the continue button only needs to call prepare. A source field left null skips
        // setDataSource but still goes on to prepare.
        if (playerBean == null || player == null) {
            return;
        }
        switch (playerBean.type) {
            case AUTH:
                if (playerBean.vidAuth != null) {
                    player.setDataSource(playerBean.vidAuth);
                }
                break;
            case URL:
                if (playerBean.urlSource != null) {
                    player.setDataSource(playerBean.urlSource);
                }
                break;
        }

        //流量环境下先让用户确认再播放
        if (NetworkUtil.isMobileData(context)) {
            netStatusLayout.setVisibility(VISIBLE);
        } else {
            prepare();
        }
    }

    private void prepare() {
        // Hides the mobile-data panel, shows loading and hides the controls, and resets the
        // position before preparing, so the bar starts from 0 until onInfo reports again.
        // Exceptions are printed and swallowed.
        try {
            if (player == null) {
                return;
            }
            netStatusLayout.setVisibility(GONE);
            setLoadingVisible(true);
            setControlsVisible(false);
            resetPlaybackPosition();
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetPlaybackPosition() {
        currentPosition = 0;
        seekBar.setProgress(0);
    }


    /**
     * Each run schedules the next one, which forms a one-second loop that keeps going, even while
     * paused, until release removes the messages.
     */
    private void updateProgress() {
        if (!seeking) {
            currentTimeText.setText(TimeFormatUtils.format(currentPosition));
            seekBar.setProgress((int) currentPosition);
            seekBar.setSecondaryProgress((int) bufferedPosition);
        }
        scheduleProgressUpdate();
    }

    private void scheduleProgressUpdate() {
        // Removing any pending tick before sending a new one keeps at most one tick queued, so
        // calls from dragging and from rendering never stack into faster updates.
        if (progressHandler != null) {
            progressHandler.removeMessages(PROGRESS_WHAT);
            progressHandler.sendEmptyMessageDelayed(PROGRESS_WHAT, 1000);
        }
    }

    /**
     * Must be balanced by stopNetworkMonitor, or the monitor stays registered after this view is
     * gone.
     */
    public void startNetworkMonitor() {
        if (networkMonitor != null) {
            networkMonitor.register();
        }
    }

    public void stopNetworkMonitor() {
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
    }

    /**
     * Resets and releases the player, then empties both handler queues and sets them to null.
     * After this, the null checks turn later control, progress and player calls into no-ops.
     * Calling it a second time does nothing.
     */
    public void release() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        if (controlsHandler != null) {
            controlsHandler.removeMessages(HIDE_CONTROLS_WHAT);
            controlsHandler.removeCallbacksAndMessages(null);
            controlsHandler = null;
        }
        if (progressHandler != null) {
            progressHandler.removeMessages(PROGRESS_WHAT);
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
    }

    private void initReserved() {
    }

    /**
     * Its only job is the delayed hide message that setControlsVisible posts; any other message is
     * passed to the base class.
     */
    class ControlsHandler extends Handler {
        private ControlsHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HIDE_CONTROLS_WHAT) {
                setControlsVisible(false);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Drives the one-second progress loop: each PROGRESS_WHAT message calls updateProgress, which
     * posts the next one.
     */
    class ProgressHandler extends Handler {
        private ProgressHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_WHAT) {
                updateProgress();
            }
            super.handleMessage(msg);
        }
    }
}
