/*
 * Hosts a live-stream video player inside a RelativeLayout. setPlaySource stores the stream URL,
 * and preparePlayer builds a new SurfaceView and an AliPlayer, reusing a player cached by live id
 * in LiveFloatWindowManager while its floating window is showing. The player's SDK callbacks are
 * routed back into this view, where they drive the cover image, the Lottie loading indicator, the
 * error layout and the auto-hiding controls; state reaches the outside through EventBus posts and
 * the PlayerListener. Activity lifecycle calls (onActivityResume, onActivityPause, release) start,
 * pause or free the player, but skip the pause and the release while the floating window is
 * showing. attachToActivity must run before setPlaySource, because preparePlayer and setupGesture
 * both read detailRepository.
 */
package net.torrilor.csdnplus.module.common.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.bean.LivePlayerBean;
import net.torrilor.csdnplus.bean.LivePlayerShowControl;
import net.torrilor.csdnplus.module.common.player.common.attribute.PlayerBrightnessHolder;
import net.torrilor.csdnplus.module.common.player.common.attribute.PlayerVolumeHolder;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.model.LiveLinkSeiEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.utils.ScreenMode;
import net.torrilor.csdnplus.video.gesture.GestureHelper;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.LiveEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.InsetsUtil;
import unnamed.NetworkMonitor;
import unnamed.PlayerListener;
import unnamed.Logger;
import unnamed.StringUtils2;
import unnamed.Logger5;
import unnamed.LinkController;
import unnamed.ToastUtils;
import unnamed.PlayOrientationEvent;
import unnamed.LiveEventReporter;
import unnamed.TimestampHolder;
import unnamed.ApiConfig;
import unnamed.LiveOrientationEvent;
import unnamed.LiveFloatWindowManager;
import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class LivePlayerLayout extends RelativeLayout {

    /**
     * Holds the SurfaceView, which preparePlayer removes and replaces on every call.
     */
    @BindView(R.id.layout_live_video_player_container)
    RelativeLayout containerLayout;

    /**
     * Shown until the first frame renders, and shown again when a reconnect attempt starts after
     * completion.
     */
    @BindView(R.id.iv_live_player_cover)
    ImageView coverImage;

    @BindView(R.id.iv_live_player_loading)
    LottieAnimationView loadingImage;

    /**
     * Shown on a player error, when the two-minute reconnect window runs out, or 15 s into a
     * network outage; hidden on the first frame, on reconnect and when loading starts.
     */
    @BindView(R.id.layout_live_player_error)
    LinearLayout errorLayout;

    public final Context context;
    public View rootView;
    public SurfaceView surfaceView;
    /**
     * Holds the stream URL; only setPlaySource sets it, and preparePlayer and playWithReason need
     * it.
     */
    public LivePlayerBean playerBean;

    /**
     * Link-controller state that onActivityResume re-applies; it only changes while a link
     * controller exists.
     */
    public boolean autoResume = true;

    public LiveDetailRepository detailRepository;

    public OriginActivity activity;

    public PlayerListener errorListener;

    /**
     * Delay in milliseconds before visible controls hide themselves.
     */
    public static final long HIDE_DELAY_MS = 3000;

    public static final int MSG_HIDE_CONTROLS = 1000;

    public static final boolean DEFAULT_AUTO_PLAY = true;

    /**
     * Mirrors the last value passed to setControlsVisible; single taps toggle it.
     */
    public boolean controlsVisible = true;

    /**
     * Stays true until the mobile-data toast has been shown once for this view.
     */
    public boolean mobileTipPending = true;

    /**
     * Counts the SEI payloads skipped since the last parse; see onSeiData.
     */
    public int seiCounter = 0;

    /**
     * When true, pauseForBackground leaves playback running; resumeFromBackground clears it.
     */
    public boolean backgroundState;

    public LinkController linkController;

    public LiveFloatWindowManager playerCacheManager;

    public AliPlayer player;

    /**
     * Layout of the stream; updateVideoLayout and needsRotation treat 1 as landscape.
     */
    public int liveScreen = 0;

    public LiveEventReporter statsReporter;

    public PlayerBrightnessHolder brightnessHolder;
    public PlayerVolumeHolder volumeHolder;
    /**
     * Static, so every instance shares it; setScreenMode writes it and the layout checks read it.
     */
    public static ScreenMode currentScreenMode = ScreenMode.Port;

    /**
     * Keeps the player's output in step with the SurfaceView: it attaches the surface on creation,
     * passes on size changes, and detaches it on destruction so the player does not keep drawing
     * into a released surface.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (player != null) {
                player.setSurface(surfaceHolder.getSurface());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            if (player != null) {
                player.surfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (player != null) {
                player.setSurface(null);
            }
        }
    };

    /**
     * Runs on the looper of the thread that builds the view, and its only message is the delayed
     * MSG_HIDE_CONTROLS. release() clears and nulls the handler, so every use checks it for null.
     */
    public Handler hideHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_CONTROLS) {
                setControlsVisible(false);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Each constructor ends in initView, which inflates the layout, binds the views, registers for
     * EventBus and starts network monitoring.
     */
    public LivePlayerLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LivePlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LivePlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Starts at -1 and is compared against 3 in resumeFromBackground.
     */
    public int playerState = -1;

    /**
     * An empty URL returns without replacing the previous bean. A null room stores the URL and
     * screen but prepares nothing; otherwise preparePlayer(true) runs and may reuse the floating
     * window's player.
     */
    public void setPlaySource(int screen, LiveRoomBean liveRoomBean, String streamUrl) {
        if (StringUtils2.isEmpty(streamUrl)) return;
        this.playerBean = new LivePlayerBean();
        playerBean.url = streamUrl;
        liveScreen = screen;
        if (liveRoomBean != null) {
            preparePlayer(true);
        }
    }

    public void showControls() {
        setControlsVisible(true);
    }

    public void setControlsVisible(boolean visible) {
        // The event is posted before the flag and the timer change, so subscribers see every call,
        // including repeated calls with the same value.
        EventBus.getDefault().post(new LivePlayerShowControl(visible));
        controlsVisible = visible;
        if (visible) {
            if (hideHandler != null) {
                // Removing the pending message first restarts the 3000 ms timer, so each call with
                // true extends the visible time instead of stacking several hides.
                hideHandler.removeMessages(MSG_HIDE_CONTROLS);
                hideHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
            }
        } else {
            if (hideHandler != null) {
                hideHandler.removeMessages(MSG_HIDE_CONTROLS);
            }
        }
    }

    public void setLoading(boolean isLoading, String from, String origin) {
        if (statsReporter != null) {
            // The reporter stays null until attachToActivity runs, so loading changes before that
            // are not reported.
            statsReporter.uploadEvent(isLoading ? "显示加载条" : "隐藏加载条", from, origin);
        }
        loadingImage.setVisibility(isLoading ? VISIBLE : GONE);
        if (isLoading) {
            loadingImage.playAnimation();
            // Starting to load hides any error panel and tells the listener through onPrepared.
            errorLayout.setVisibility(View.GONE);
            if (errorListener != null) {
                errorListener.onPrepared();
            }
        } else {
            loadingImage.cancelAnimation();
        }
    }

    /**
     * Without a link controller, neither the flag nor the controller changes; the same holds for
     * disableAutoResume.
     */
    public void enableAutoResume() {
        if (linkController != null) {
            autoResume = true;
            linkController.enable();
        }
    }

    public void disableAutoResume() {
        if (linkController != null) {
            autoResume = false;
            linkController.disable();
        }
    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    /**
     * Works as a toggle: Port requests sensor landscape and records Lands, Lands requests sensor
     * portrait and records Port, and any other mode records Port. Outside an Activity context
     * nothing changes, but the controls are still shown.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void setScreenMode(ScreenMode mode) {
        Context context=getContext();
        if (context instanceof Activity){
            ScreenMode crScreenMode=ScreenMode.Port;
            if (mode== ScreenMode.Port){
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                crScreenMode=ScreenMode.Lands;
            }else if (mode==ScreenMode.Lands){
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            this.currentScreenMode = crScreenMode;
        }
        setControlsVisible(true);
    }

    /**
     * Sets the room's screen to 0 when the size is taller than it is wide and to 1 otherwise, so
     * 720x1280 gives 0 and a square 1000x1000 gives 1. The orientation events are posted even when
     * there is no repository.
     */
    public final void updateScreenOrientation(int width, int height) {
        BaseLiveRepository repository = detailRepository;
        if (repository != null && repository.getLiveRoomBean() != null) {
            if (height > width) {
                detailRepository.getLiveRoomBean().setScreen(0);
            } else {
                detailRepository.getLiveRoomBean().setScreen(1);
            }
        }
        EventBus.getDefault().post(new PlayOrientationEvent("live.play.orientation"));
        EventBus.getDefault().post(new LiveOrientationEvent("live.play.orientation"));
    }

    /**
     * Order matters: the link controller is enabled unconditionally first, then the stored
     * autoResume flag decides whether it stays enabled.
     */
    public void onActivityResume() {
        if (networkMonitor != null) {
            networkMonitor.register();
        }
        if (linkController != null) {
            linkController.enable();
        }
        // This start ignores backgroundState; resumeFromBackground may then call playWithReason on
        // top of it.
        if (player != null) {
            player.start();
        }
        resumeFromBackground();
        if (autoResume) {
            enableAutoResume();
        } else {
            disableAutoResume();
        }
    }

    public void onActivityPause() {
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        if (linkController != null) {
            linkController.disable();
        }
        // Playback is left running while the floating window is showing.
        if (!LiveFloatWindowManager.floatShowing) {
            pauseForBackground();
        }
    }

    /**
     * Unregisters from EventBus, frees the player unless the floating window is showing, and drops
     * the hide handler.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // While the floating window is showing, the player is kept and this field still points at
        // it.
        if (!LiveFloatWindowManager.floatShowing) {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        }
        if (this.hideHandler != null) {
            this.hideHandler.removeMessages(MSG_HIDE_CONTROLS);
            this.hideHandler.removeCallbacksAndMessages(null);
            // With the handler nulled, later setControlsVisible calls skip the auto-hide
            // scheduling.
            this.hideHandler = null;
        }
        if (linkController != null) {
            linkController.release();
        }
    }

    /**
     * Unlike release, this also clears autoResume and the field, so onActivityResume and
     * enableAutoResume leave the link controller alone until initLinkController runs again.
     */
    public void releaseLinkController() {
        if (linkController != null) {
            autoResume = false;
            linkController.disable();
            linkController.release();
            linkController = null;
        }
    }

    public void hideErrorLayout() {
        errorLayout.setVisibility(GONE);
    }

    /**
     * Resets the shared reconnect timestamp, so a new view starts with a fresh two-minute window.
     */
    public final void initView() {
        playerCacheManager = LiveFloatWindowManager.getInstance();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflates with this view as the parent, so the layout's views become its children and
        // ButterKnife can bind them from rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.live_view_normal_player, this);
        ButterKnife.bind(this, rootView);
        TimestampHolder.timestamp = 0L;
        initNetworkMonitor();
    }

    /**
     * Treats the end of the stream as a disconnect. The first completion stamps the time, and
     * completions within 2*60*1000 = 120000 ms of that stamp retry. For example, with the stamp at
     * t, a completion at t+90 s retries, while one at t+130 s clears the stamp and shows the error
     * with code 404. The first rendered frame resets the stamp, so a recovered stream gets a new
     * window, and both branches destroy the floating window.
     */
    private void onPlaybackCompleted() {
        if (TimestampHolder.timestamp == 0) {
            TimestampHolder.timestamp = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() <= TimestampHolder.timestamp + 2 * 60 * 1000) {
            // Passing false always creates a new player instead of reusing the cached one.
            preparePlayer(false);
            playWithReason("断开两分钟内尝试重新连接");
            coverImage.setVisibility(VISIBLE);
        } else {
            TimestampHolder.timestamp = 0L;
            setLoading(false, "断开超过两分钟，不再尝试拉流", "");
            setControlsVisible(false);
            errorLayout.setVisibility(View.VISIBLE);
            if (errorListener != null) {
                errorListener.onBufferingUpdate(404);
            }
        }
        LiveFloatWindowManager.getInstance().destroy();
    }

    /**
     * Unlike completion, an SDK error never retries: it clears the reconnect stamp and shows the
     * same error state with code 404 straight away.
     */
    private void onPlayerError(ErrorInfo error) {
        TimestampHolder.timestamp = 0L;
        setLoading(false, "断开超过两分钟，不再尝试拉流", "");
        setControlsVisible(false);
        errorLayout.setVisibility(View.VISIBLE);
        if (errorListener != null) {
            errorListener.onBufferingUpdate(404);
        }
        LiveFloatWindowManager.getInstance().destroy();
    }

    /**
     * On the first frame this hides the cover and the error panel, shows the controls (which then
     * auto-hide), hands the player to the listener and ends the reconnect window.
     */
    private void onFirstFrameRendered() {
        coverImage.setVisibility(GONE);
        setLoading(false, "SDK显示首帧事件", "");
        setControlsVisible(true);
        errorLayout.setVisibility(GONE);
        if (errorListener != null) {
            errorListener.bindPlayer(player);
        }
        TimestampHolder.timestamp = 0L;
    }

    private void onVideoSizeChanged(int width, int height) {
        adjustLayoutForSize(width, height);
    }

    /**
     * Parses only one non-null payload in eleven: calls 1 to 10 raise the counter from 0 to 10,
     * and call 11 finds it at 10, parses the payload and resets the counter. The parsed entity
     * goes out as a live.link.sei LiveEvent.
     */
    private void onSeiData(int type, byte[] data) {
        if (data != null) {
            try {
                if (seiCounter >= 10) {
                    seiCounter = 0;
                    try {
                        // Decoding as ISO-8859-1 and encoding back returns the exact bytes, so the
                        // second string is the payload read as UTF-8.
                        String strSei = new String(data, StandardCharsets.ISO_8859_1);
                        String strSei2 = new String(strSei.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                        // Text before the first brace is removed, so a payload such as abc{"k":1}
                        // becomes {"k":1} before Gson reads it.
                        String[] split = strSei2.split("\\{");
                        String strSei3 = strSei2.replace(split[0], "");
                        LiveLinkSeiEntity model = new Gson().fromJson(strSei3.trim(), new LiveLinkSeiTypeToken(this).getType());
                        Logger.getInstance().w("onPlayMessage", "userName = " + model.getUsername());
                        Logger.getInstance().w("onPlayMessage", "layout = " + model.getContentEntity().getLayout());
                        EventBus.getDefault().post(new LiveEvent("live.link.sei", model));
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    seiCounter++;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Used as the prepared callback, so playback starts once the SDK reports the source as
     * prepared.
     */
    private void startPlayer() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * Adds top and bottom inset margins only for a wide video in a portrait layout (mode not Lands
     * and liveScreen not 1); every other case resets the margins to 0. Both changes are posted to
     * the SurfaceView's queue, and surfaceView must be non-null.
     */
    public final void updateVideoLayout(int width, int height) {
        boolean addMargins = !(currentScreenMode == ScreenMode.Lands || this.liveScreen == 1) && width > height;
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) surfaceView.getLayoutParams();
        if (addMargins) {
            surfaceView.post(() -> applyVideoMargins(layoutParams));
        } else {
            surfaceView.post(() -> resetVideoMargins(layoutParams));
        }
    }

    /**
     * True when the video's shape differs from the layout's: a portrait layout with a tall video
     * such as 720x1280, or a landscape layout with a wide video such as 1280x720. Square sizes
     * always give false.
     */
    public final boolean needsRotation(int width, int height) {
        boolean isLandscape = currentScreenMode == ScreenMode.Lands || this.liveScreen == 1;
        if (!isLandscape && height > width) {
            return true;
        } else {
            return isLandscape && width > height;
        }
    }

    private void applyVideoMargins(RelativeLayout.LayoutParams layoutParams) {
        // The insets are read from the attached activity, so attachToActivity must have run first.
        int topMargin = InsetsUtil.getTopInset(activity);
        int bottomMargin = InsetsUtil.getBottomInset(activity);
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
        surfaceView.requestLayout();
    }

    private void resetVideoMargins(RelativeLayout.LayoutParams layoutParams) {
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        surfaceView.requestLayout();
    }

    /**
     * Does nothing without both a player and a source. Loading and controls are hidden before the
     * start, and origin is passed to the stats report; the mobile-data toast appears at most once,
     * and only when a cellular connection is detected.
     */
    public void playWithReason(String origin) {
        if (player != null && playerBean != null) {
            Logger5.log( "LivePlayer", "startPlay");
            setLoading(false, "尝试开始播放", origin);
            setControlsVisible(false);
            player.start();
            if (mobileTipPending) {
                if (NetworkMonitor.isMobileConnected(context)) {
                    ToastUtils.show("当前环境为流量播放");
                    mobileTipPending = false;
                }
            }
        }
    }

    public final void adjustLayoutForSize(int width, int height) {
        // A zero width or height is ignored, so no margin decision is made from an unknown size.
        if (height == 0 || width == 0) return;
        updateVideoLayout(width, height);
    }

    /**
     * With no player, only the flag is cleared. Otherwise playback resumes unless the view was
     * marked as backgrounded, and also when the float manager allows a float and playerState is
     * not 3, so either condition can start it; the flag is cleared last.
     */
    public final void resumeFromBackground() {
        if (player==null){
            backgroundState = false;
            return;
        }
        if (!backgroundState) {
            playWithReason("从后台返回");
        }
        if (playerCacheManager.canShowFloat() && this.playerState != 3) {
            playWithReason("从后台返回");
        }
        backgroundState = false;
    }

    /**
     * Pauses only when backgroundState is false, so setBackgroundState(true) keeps playback
     * running behind the activity.
     */
    public final void pauseForBackground() {
        if (player==null){
            return;
        }
        if (!backgroundState) {
            pausePlayer();
        }
    }

    /**
     * Created in initView; onActivityResume registers it and onActivityPause unregisters it.
     */
    public NetworkMonitor networkMonitor;

    /**
     * Set on the first disconnect so the toast appears once per outage; cleared on reconnect.
     */
    public boolean networkLost = false;


    /**
     * Must run before setPlaySource and before any size callback, because it supplies the activity
     * for the holders and insets and the repository that preparePlayer and setupGesture read. A
     * null repository leaves the reporter without a room and makes setupGesture fail.
     */
    public void attachToActivity(OriginActivity activity, LiveDetailRepository repository) {
        this.activity = activity;
        this.detailRepository = repository;
        initHolders();
        statsReporter = new LiveEventReporter(activity);
        if (repository != null) {
            statsReporter.setLiveRoom(repository.getLiveRoomBean());
        }
        setupGesture();
    }

    /**
     * Picks one listener based on the repository's live screen: 0 gets only taps, and any other
     * value also gets brightness and volume swipes.
     */
    public final void setupGesture() {
        GestureHelper helper = new GestureHelper(context, rootView);
        GestureHelper.GestureControlListener portraitListener = new GestureHelper.GestureControlListener() {
            @Override
            public void onLeftVerticalScroll(float startY, float endY) {
            }

            @Override
            public void onRightVerticalScroll(float startY, float endY) {
            }

            @Override
            public void onHorizontalScroll(float startX, float endX) {
            }

            @Override
            public void onGestureEnd() {
            }

            @Override
            public void onSingleTap() {
                // A tap flips the controls, and showing them restarts the 3000 ms auto-hide.
                setControlsVisible(!getControlsVisible(LivePlayerLayout.this));
            }

            @Override
            public void onLongPress2() {

            }

            @Override
            public void onDoubleTap(MotionEvent e) {

            }
        };

        GestureHelper.GestureControlListener landscapeListener = new GestureHelper.GestureControlListener() {
            @Override
            public void onLeftVerticalScroll(float startY, float endY) {
                // Maps the swipe distance to a percentage of 80% of the view height. On a 1000 px
                // view, a 400 px downward swipe gives 400*100/800 = 50 and an upward one gives
                // -50, while a swipe longer than 800 px goes past 100.
                float distance = endY - startY;
                int adjustedOffset = (int) (distance * 100 / (getHeight() * 0.8f));
                if (!getBrightnessHolder(LivePlayerLayout.this).isBrightnessVisible()) {
                    getBrightnessHolder(LivePlayerLayout.this).showBrightness();
                }
                getBrightnessHolder(LivePlayerLayout.this).setBrightness(adjustedOffset);
            }

            @Override
            public void onRightVerticalScroll(float startY, float endY) {
                // Same scaling as the brightness swipe, applied to volume.
                float f = endY - startY;
                int adjustedVolume = (int) (f * 100 / (getHeight() * 0.8f));
                if (!getVolumeHolder(LivePlayerLayout.this).isVolumeVisible()) {
                    getVolumeHolder(LivePlayerLayout.this).showVolume();
                }
                getVolumeHolder(LivePlayerLayout.this).setVolume(adjustedVolume);
            }

            @Override
            public void onHorizontalScroll(float startX, float endX) {

            }

            @Override
            public void onGestureEnd() {
                // Ending any gesture hides both overlays, whichever one was shown.
                getBrightnessHolder(LivePlayerLayout.this).hideBrightness();
                getVolumeHolder(LivePlayerLayout.this).hideVolume();
            }

            @Override
            public void onSingleTap() {
                setControlsVisible(!getControlsVisible(LivePlayerLayout.this));
            }

            @Override
            public void onLongPress2() {

            }

            @Override
            public void onDoubleTap(MotionEvent e) {

            }
        };
        if(detailRepository.getLiveScreen()==0) {
            helper.setListener(portraitListener);
        }else {
            helper.setListener(landscapeListener);
        }
    }

    /**
     * Registers both holders as lifecycle observers of the activity so they follow its lifecycle.
     */
    public final void initHolders() {
        brightnessHolder = new PlayerBrightnessHolder(activity, rootView);
        volumeHolder = new PlayerVolumeHolder(activity, rootView);
        activity.addLifecycleObserver(brightnessHolder);
        activity.addLifecycleObserver(volumeHolder);
    }

    public final void initNetworkMonitor() {
        Context context = getContext();
        // Registered straight away at the end of this method, and again by every onActivityResume.
        networkMonitor = new NetworkMonitor(context);
        networkMonitor.setConnectedListener(new NetworkMonitor.ConnectedListener() {
            @Override
            public void onConnectedChanged(boolean isNetConnected) {
                // Reconnecting re-prepares the existing player so the stream reloads, and hides
                // the error panel.
                if (isNetConnected) {
                    if (player != null) {
                        player.prepare();
                    }
                    networkLost = false;
                    errorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDisconnected() {
                if (!networkLost) {
                    ToastUtils.show("网络断开连接");
                    networkLost = true;
                }
                // Each disconnect pauses playback and queues its own 15000 ms check, so several
                // drops queue several checks.
                pausePlayer();
                errorLayout.postDelayed(() -> showNetworkError(), 15 * 1000);
            }

            // Runs after the delay and shows the error with code 400 only if NetworkUtil still
            // reports no connection, so brief drops leave no error.
            private void showNetworkError() {
                if (!NetworkUtil.isConnected()) {
                    errorLayout.setVisibility(View.VISIBLE);
                    if (errorListener != null) {
                        errorListener.onBufferingUpdate(400);
                    }
                }
            }
        });
        networkMonitor.register();
    }

    /**
     * Runs on the main thread because it calls the player; only the mute and unmute link events
     * are handled, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveEvent event) {
        switch (event.getType()) {
            case "live.link.rtmp.mute":
                if (player != null) {
                    player.setMute(true);
                }
                break;
            case "live.link.rtmp.unmute":
                if (player != null) {
                    player.setMute(false);
                }
                break;
        }
    }

    /**
     * Creates the link controller once, and repeated calls keep the existing one; its screen-mode
     * callback goes to setScreenMode.
     */
    public void initLinkController() {
        if (linkController == null) {
            linkController = new LinkController(getContext());
            linkController.setOnScreenModeListener(this::setScreenMode);
            linkController.enable();
        }
    }

    /**
     * Rebuilds playback from playerBean.url: any current player is released and the old
     * SurfaceView is replaced with a new one. The player is reused from the cache only when b is
     * true, a cached player exists for this live id and the floating window is showing; otherwise
     * a new one is created and registered under the live id. playerBean and detailRepository must
     * both be set.
     */
    public final void preparePlayer(boolean b) {
        if (player != null) {
            player.setDisplay(null);
            player.release();
            playerCacheManager.releasePlayer();
        }
        if (surfaceView != null) {
            containerLayout.removeView(surfaceView);
            surfaceView = null;
        }
        surfaceView = new SurfaceView(context);
        containerLayout.addView(surfaceView);
        AliPlayer cacheViewFloatWindow = playerCacheManager.findPlayer(detailRepository.getLiveId());
        player = cacheViewFloatWindow;
        // Empty branch: the cached player is kept as it is.
        if (b && cacheViewFloatWindow != null && LiveFloatWindowManager.floatShowing) {
        } else {
            player = AliPlayerFactory.createAliPlayer(getContext());
            playerCacheManager.registerPlayer(detailRepository.getLiveId(), player);
        }
        surfaceView.getHolder().addCallback(surfaceCallback);
        PlayerConfig config = player.getConfig();
        // SEI must be enabled for onSeiData to receive payloads; the timeout is in milliseconds
        // and the retry count is 24.
        config.mEnableSEI = true;
        config.mNetworkTimeout = 5000;
        config.mNetworkRetryCount = 24;
        config.mReferrer = ApiConfig.REFERRER;
        player.setConfig(config);
        UrlSource aliyunLocalSource = new UrlSource();
        aliyunLocalSource.setUri(playerBean.url);
        // Auto-play, the prepared listener and the final start all request playback; the last
        // branch chooses between attaching the floating surface and starting here.
        player.setAutoPlay(true);
        player.setDataSource(aliyunLocalSource);
        player.prepare();
        player.setOnPreparedListener(() -> startPlayer());
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        player.setOnCompletionListener(() -> onPlaybackCompleted());
        player.setOnErrorListener(errorInfo -> onPlayerError(errorInfo));
        player.setOnRenderingStartListener(() -> onFirstFrameRendered());
        player.setOnVideoSizeChangedListener((w, h) -> onVideoSizeChanged(w, h));
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                setLoading(true, "SDK加载中事件", "");
                setControlsVisible(false);

            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {
                setLoading(false, "SDK开始播放事件", "");
                setControlsVisible(true);
            }
        });
        player.setOnSeiDataListener((type, data) -> onSeiData(type, data));
        // With the floating window showing and a fresh player (b false), the cache manager
        // attaches the surface instead of starting playback here.
        if (LiveFloatWindowManager.floatShowing && !b) {
            playerCacheManager.attachSurface();
        } else {
            player.start();
        }
    }

    public void setOnPlayerErrorListener(PlayerListener listener) {
        this.errorListener = listener;
    }

    public void setBackgroundState(boolean state) {
        this.backgroundState = state;
    }

    /**
     * Static accessors over instance fields; the gesture listeners use the first three.
     */
    public static boolean getControlsVisible(LivePlayerLayout layout) {
        return layout.controlsVisible;
    }

    public static PlayerBrightnessHolder getBrightnessHolder(LivePlayerLayout layout) {
        return layout.brightnessHolder;
    }

    public static PlayerVolumeHolder getVolumeHolder(LivePlayerLayout layout) {
        return layout.volumeHolder;
    }

    public static AliPlayer getPlayer(LivePlayerLayout layout) {
        return layout.player;
    }

    public static PlayerListener getErrorListener(LivePlayerLayout layout) {
        return layout.errorListener;
    }
}
