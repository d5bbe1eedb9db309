/*
 * Wraps a video playback container in a RelativeLayout that draws the controls around it: cover,
 * start and replay buttons, three synced seek bars, time labels, lock, rate switch and danmaku
 * entry. A page hands over its data through setVideoData and attachToActivity; then play or
 * playInList either reuses the container pooled under the same group id in the static
 * playerContainers map, or fetches video details and builds a new container. Playback callbacks
 * come in through playerListener and drive what is visible, while two Handlers run the
 * three-second auto-hide and the one-second progress refresh. EventBus carries PlayStartEvent
 * between layouts, so every registered layout with a different group id resets its UI when another
 * one starts. Gestures, seek-bar drags and network changes feed back into the container through
 * seekTo, pausePlayback and togglePlayback.
 */
package net.torrilor.csdnplus.module.common.player.huoshanvideo;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.HsVideoListActivity;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HsVideoDetail;
import net.torrilor.csdnplus.bean.HsVideoDetailItem;
import net.torrilor.csdnplus.bean.HsVideoExtend;
import net.torrilor.csdnplus.bean.LivePlayerShowControl;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.LockScreen;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.module.common.player.huoshanvideo.holder.HuoshanVideoSeekHolder;
import net.torrilor.csdnplus.module.huoshanvideo.HuoshanVideoDetailActivity;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClickUtils;
import unnamed.CoverVisibleListener;
import unnamed.DanmakuClickListener;
import unnamed.DanmakuEvent;
import unnamed.DanmakuInputEvent;
import unnamed.DanmakuProgressListener;
import unnamed.DensityUtils;
import unnamed.DeviceUtils;
import unnamed.GestureListener;
import unnamed.ImageLoader;
import unnamed.NetworkUtils2;
import unnamed.NetworkUtils3;
import unnamed.PlayStartEvent;
import unnamed.PlayStats;
import unnamed.PlayerEventListener;
import unnamed.PlayerListener;
import unnamed.RateEvent;
import unnamed.RateUtils;
import unnamed.ShareUtils;
import unnamed.StatisticsUtils;
import unnamed.StatusWatcher;
import unnamed.StringUtils2;
import unnamed.TimeUtils;
import unnamed.ToastUtils;
import unnamed.WatcherEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ze4;

/**
 * 视频播放插件
 * 介绍：
 * 1.在页面内通过 initData 方法初始化传参
 * 2.手动触发播放通过 play 方法播放 且无网络默认不播放
 * 3.播放结束 播放失败 各种逻辑通过 PlayerEventListener 抛出
 * 4.屏幕切换 通过 PlayViewScreenChangeListener 抛出
 */
public class HuoshanVideoPlayerLayout extends RelativeLayout {
    /**
     * Inflated layout returned by initView; it is also the view the container binds gestures to
     * and the root given to the seek preview holder.
     */
    private View rootView;
    //播放容器
    private HuoshanVideoPlayerContainer playerContainer;
    //seek 框
    @BindView(R.id.view_huoshan_video_player_seek)
    public SeekBar seekView;
    /**
     * The portrait bar, this landscape bar and the dark bar share one change listener and are
     * refreshed together by refreshProgress, so their max and progress must stay in step.
     */
    @BindView(R.id.view_huoshan_video_player_seek_land)
    public SeekBar landSeekView;
    @BindView(R.id.view_huoshan_video_player_shadow_top)
    public View shadowView;
    /**
     * Thin bar shown only while the controls are hidden and NetworkUtils2.isRestricted reports
     * true; setControlsVisible toggles it.
     */
    @BindView(R.id.view_huoshan_video_player_seek_dark)
    public SeekBar darkSeekView;
    //头部标题
    @BindView(R.id.tv_huoshan_video_title)
    public TextView titleText;
    @BindView(R.id.layout_huoshan_video_title)
    public LinearLayout titleLayout;
    @BindView(R.id.iv_huoshan_video_back)
    public ImageView backImage;
    @BindView(R.id.iv_huoshan_video_share)
    public ImageView shareButton;
    @BindView(R.id.layout_huoshan_video_close)
    public FrameLayout closeButton;
    @BindView(R.id.layout_huoshan_video_close_loading)
    public FrameLayout loadingCloseButton;
    @BindView(R.id.layout_huoshan_video_player_speed)
    public LinearLayout speedLayout;
    //底部 控件栏
    @BindView(R.id.layout_huoshan_video_player_control_land)
    public LinearLayout landControlLayout;
    @BindView(R.id.layout_huoshan_video_player_control)
    public LinearLayout controlLayout;
    //播放按钮
    @BindView(R.id.iv_huoshan_video_player_loading)
    public ImageView pbLoading;
    @BindView(R.id.iv_huoshan_video_player_start)
    public ImageView startButton;
    @BindView(R.id.iv_huoshan_video_detail_course_danmaku_land)
    public ImageView landDanmakuButton;
    @BindView(R.id.tv_huoshan_video_detail_course_danmaku_land)
    public TextView landDanmakuText;
    @BindView(R.id.iv_huoshan_video_player_reply)
    public ImageView replayButton;
    //切换清晰度
    @BindView(R.id.layout_huoshan_video_player_rate_land)
    public FrameLayout landRateLayout;
    @BindView(R.id.tv_huoshan_video_player_rate_land)
    public TextView landRateText;
    //全屏按钮
    @BindView(R.id.iv_huoshan_video_detail_course_full)
    public ImageView fullButton;
    //锁屏
    @BindView(R.id.iv_huoshan_video_player_lock)
    public ImageView lockButton;

    @BindView(R.id.tv_huoshan_video_player_duration)
    public TextView durationText;
    @BindView(R.id.tv_huoshan_video_player_total)
    public TextView totalTimeText;
    @BindView(R.id.tv_huoshan_video_player_duration_land)
    public TextView landDurationText;
    @BindView(R.id.tv_huoshan_video_player_total_land)
    public TextView landTotalTimeText;
    //封面
    @BindView(R.id.iv_huoshan_video_player_cover)
    public ImageView coverImage;
    @BindView(R.id.layout_huoshan_video_player_container)
    public RelativeLayout containerLayout;
    //播放出错 页面
    @BindView(R.id.layout_huoshan_video_player_error)
    public LinearLayout errorLayout;
    @BindView(R.id.layout_huoshan_video_player_not_found)
    public LinearLayout notFoundLayout;

    // isShow 是否展示播放器的Controller
    private boolean controlsShown = true;

    //是否需要提示流量播放
    private boolean showTrafficTip = true;
    //是否已开始播放
    private boolean playStarted = false;
    //是否需要播放视频
    private boolean needPlay = true;
    //是否暂停
    private boolean stopped = false;
    //是否是全屏浏览
    private boolean fullScreen = false;
    //传递的group id
    private long groupId;
    //视频id
    private String videoId;
    //当前播放的信息流 位置
    private String position;
    //信息流页面的根节点id
    private String rootId = "";
    //是否启动了播放器
    private boolean hasPlayer = false;
    //是否锁屏
    private boolean screenLocked = false;
    //是否设置了关闭事件
    private boolean closeEnabled = false;
    //是否list 列表中
    private boolean fromList = false;
    //控制栏自动隐藏的延时
    private static final long HIDE_CONTROL_DELAY_MS = 3 * 1000;

    //标题
    private String title = "";

    //清晰度
    public static String defaultRate = "360p";
    /**
     * Static, so every instance starts with the same danmaku toggle state; the landscape danmaku
     * button writes it on each click.
     */
    public static boolean danmakuEnabled = true;

    /**
     * Set only by attachToActivity; until then it is null, which turns off the network check in
     * playWithUrl and the seek preview holder.
     */
    private BaseActivity activity;
    /**
     * Passed on to the container in buildPlayer; it is only assigned by playInList, so plain play
     * leaves whatever was stored before.
     */
    private FeedListFragment feedListFragment;

    /**
     * Told true when rendering starts or a tap resumes playback, and false on completion or when a
     * tap pauses.
     */
    private UpPlayClickListener upPlayClickListener;
    /**
     * Receives onComplete, onRecover and numeric error codes; several error-layout changes are
     * only paired with a callback when this is set.
     */
    private PlayerEventListener playerErrorListener;
    private PlayViewScreenChangeListener screenChangeListener;
    private DanmakuProgressListener danmakuProgressListener;
    //开关 监听
    private DanmakuClickListener danmakuClickListener;
    //封面 隐藏 显示 监听
    private CoverVisibleListener coverVisibleListener;

    //Handler 消息类型
    public static final int MSG_HIDE_CONTROLS = 1000;
    /**
     * Message codes are checked in each Handler, so the two handlers could share one code without
     * stepping on each other, but keeping them apart makes removeMessages precise.
     */
    public static final int MSG_UPDATE_PROGRESS = 1001;
    //播放器 引用 容器 通过map保留 保证能够初始化 多个播放器并且方便search
    public static final Map<Long, HuoshanVideoPlayerContainer> playerContainers = new HashMap<>();

    //隐藏的 Handler
    private ControlHideHandler hideControlHandler = new ControlHideHandler();
    //进度更新的 Handler
    private ProgressHandler progressHandler = new ProgressHandler();

    /**
     * True while a finger drags a seek bar or a seek gesture is in progress; refreshProgress skips
     * updating the bars while it is set, so the playback position does not overwrite the dragged
     * value.
     */
    private boolean seeking;
    /**
     * Started in onResume and on the start-watcher event, stopped by stopMonitoring and the
     * stop-watcher event, released in onDestroy; every use is null-checked.
     */
    private StatusWatcher watcher;
    /**
     * Created only in attachToActivity, so drag and gesture seeks show no preview before that
     * call.
     */
    private HuoshanVideoSeekHolder seekHolder;
    /**
     * Built in initView, registered in onResume and unregistered in stopMonitoring.
     */
    private NetworkUtils3 networkMonitor;

    /**
     * Inner, non-static handler on the thread that builds the layout; each sender removes pending
     * MSG_HIDE_CONTROLS first, so only the latest three-second timer can hide the controls.
     */
    @SuppressLint("HandlerLeak")
    public class ControlHideHandler extends Handler {

        private ControlHideHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other message code is passed to the base class without action.
            if (msg.what == MSG_HIDE_CONTROLS) {
                setControlsVisible(false);
            }
            super.handleMessage(msg);
        }
    }

    // 通过定时器不停持续 获取更新播放器进度
    @SuppressLint("HandlerLeak")
    public class ProgressHandler extends Handler {

        private ProgressHandler() {
        }

        /**
         * A single MSG_UPDATE_PROGRESS starts a loop: refreshProgress(true) posts the next message
         * one second later, and the loop stops only when the messages are removed in onDestroy.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_PROGRESS) {
                refreshProgress(true);
            }
            super.handleMessage(msg);
        }
    }

    //播放器回调
    private final PlayerListener playerListener = new PlayerListener() {
        // End of playback resets the UI to its idle look: cover shown, start icon restored,
        // controls and loading hidden, and the listeners told in order before updateEndState runs.
        @Override
        public void onCompletion() {
            if (upPlayClickListener != null) {
                upPlayClickListener.onPlayClick(false);
            }
            playStarted = false;
            showLoading(false);
            setControlsVisible(false);
            startButton.setImageResource(R.drawable.icon_huoshan_video_play_start);
            coverImage.setVisibility(VISIBLE);
            if (playerErrorListener != null) {
                playerErrorListener.onComplete();
            }
            // In list mode this shows the replay button, stops monitoring and sets needPlay to
            // false; outside list mode it does nothing.
            updateEndState(true);

            if (playerContainer != null) {
                // Undoes any 2x speed left over from a long press so that the next playback starts
                // at normal speed.
                playerContainer.setSpeed(1.0F);
                speedLayout.setVisibility(GONE);
            }
            // Emptying the static pool means the next play call cannot reuse the finished
            // container and goes through fetchAndPlay instead.
            playerContainers.clear();
        }

        @Override
        public void onError() {
            showError();
        }

        @Override
        public void onPlay() {
            // Restarts the auto-hide timer, so the controls disappear three seconds after playback
            // resumes unless something shows them again.
            startButton.setImageResource(R.drawable.icon_huoshan_video_play_pause);
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.resume"));
            if (hideControlHandler != null) {
                hideControlHandler.removeMessages(MSG_HIDE_CONTROLS);
                hideControlHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROL_DELAY_MS);
            }
        }

        @Override
        public void onProgress(long currentPosition) {
            // Forwards the position to the danmaku listener and also broadcasts a progress event
            // without the position.
            if (danmakuProgressListener != null){
                danmakuProgressListener.onProgress(currentPosition);
            }
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.progress"));
        }

        @Override
        public void onBufferUpdate(long bufferedPosition) {

        }

        // First rendered frame: hides the cover, fills the duration views, starts the one-second
        // progress loop and marks playStarted, which onSingleTap needs before it will toggle the
        // controls.
        @Override
        public void onRenderingStart() {
            if (upPlayClickListener != null) {
                upPlayClickListener.onPlayClick(true);
            }
            coverImage.setVisibility(GONE);
            if (coverVisibleListener != null) {
                coverVisibleListener.onCoverHidden();
            }
            showLoading(false);
            setControlsVisible(false);
            updateDurationViews();
            scheduleProgressUpdate();
            playStarted = true;
            startButton.setImageResource(R.drawable.icon_huoshan_video_play_pause);
            // needPlay is false after updateEndState ran in list mode, so a container that starts
            // rendering afterwards is stopped at once.
            if (playerContainer != null && !needPlay) {
                playerContainer.stop();
            }
            // When the foreground activity, compared by class name, is none of the three listed,
            // playback is paused with controls shown right after rendering begins.
            String currentActivityName = CSDNUtils.getCurrentActivityName();
            if (!currentActivityName.equals(HuoshanVideoDetailActivity.class.getName())
                    && !currentActivityName.equals(MainActivity.class.getName())
                    && !currentActivityName.equals(HsVideoListActivity.class.getName())){
                pausePlayback(true);
            }
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.resume"));
        }

        // showControl is the flag passed to pausePlayback; double tap, the start button and
        // network loss pass true, while stopMonitoring passes false.
        @Override
        public void onPause(boolean showControl) {
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.pause"));
            if (hideControlHandler != null) {
                hideControlHandler.removeMessages(MSG_HIDE_CONTROLS);
            }
            startButton.setImageResource(R.drawable.icon_huoshan_video_play_start);
            if (showControl) {
                setControlsVisible(true);
            }
        }

        // Loading hides the controls and pauses the danmaku until onLoadingEnd.
        @Override
        public void onLoadingBegin() {
            showLoading(true);
            setControlsVisible(false);
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.pause"));
        }

        @Override
        public void onLoadingEnd() {
            showLoading(false);
            setControlsVisible(true);
            // Danmaku resume is only posted when the container reports status 3, the same status
            // for which this class issues pause.
            if (playerContainer != null && playerContainer.getPlayStatus() == 3){
                EventBus.getDefault().post(new DanmakuEvent("video.danmaku.resume"));
            }
        }
    };

    //播放视频失败
    private void showError() {
        // Shared by onError: clears playStarted so single taps stop toggling controls, shows the
        // error layout, reports code 404 and applies updateEndState(false).
        playStarted = false;
        showLoading(false);
        setControlsVisible(false);
        errorLayout.setVisibility(VISIBLE);
        if (playerErrorListener != null) {
            playerErrorListener.onError(404);
        }
        updateEndState(false);
    }

    /**
     * Gestures are bound through the current container, so this must run again each time
     * playerContainer changes; playWithUrl's reuse path and buildPlayer both call it. Every
     * handler returns at once while the screen is locked.
     */
    private void setupGestureListener() {
        // 通过mPlayerContainer绑定设置手势监听
        if (playerContainer != null) {
            playerContainer.bindGesture(rootView, new GestureListener() {
                //设置双击播放->暂停、暂停->播放方法
                @Override
                public void onDoubleTap() {
                    if (screenLocked) {
                        return;
                    }
                    if (playerContainer != null) {
                        // Status 3 pauses; status 4 or 2 goes to togglePlayback, which calls start
                        // for 4 and otherwise resets the progress to zero and prepares again.
                        // Other statuses are ignored.
                        if (playerContainer.getPlayStatus() == 3) {
                            pausePlayback(true);
                        } else if (playerContainer.getPlayStatus() == 4
                                || playerContainer.getPlayStatus() == 2) {
                            togglePlayback();
                        }
                    }
                }

                //长按 倍速播放
                @Override
                public void onLongPress() {
                    if (screenLocked) {
                        return;
                    }
                    if (playerContainer != null && playerContainer.getPlayStatus() == 3) {
                        // Long press raises speed to 2.0 only at status 3 and shows the speed
                        // badge; onLongPressEnd sets it back to 1.0.
                        playerContainer.setSpeed(2.0F);
                        setControlsVisible(true);
                        speedLayout.setVisibility(VISIBLE);
                    }
                }

                //拖动 快慢进 确定
                @Override
                public void onSeekEnd() {
                    if (screenLocked) {
                        return;
                    }
                    if (playerContainer == null) return;
                    // Clamps the final seek to one second before the end. Example: duration 60000
                    // ms and progress 60000 give 59000. With a duration under 1000 ms the result
                    // is negative, so the seek is skipped by the check below.
                    if (seekHolder != null && seekHolder.isSeekShowing()) {
                        int progress = seekHolder.finishSeek();
                        if (progress >= getDurationMS()) {
                            progress = (int) getDurationMS() - 1000;
                        }
                        if (progress >= 0) {
                            seekTo(progress);
                            seeking = false;
                        }
                    }
                }

                //拖动 快慢进
                @Override
                public void onSeek(long progressMS) {
                    if (screenLocked) {
                        return;
                    }
                    if (seekHolder != null && playerContainer != null) {
                        if (!seekHolder.isSeekShowing()) {
                            // The first onSeek of a gesture fixes the preview range from the
                            // current position; later calls in the same gesture only update it.
                            seekHolder.setSeekRange(HuoshanVideoPlayer.getCurrentPos(), (long) getDurationMS());
                        }
                        seekHolder.updateSeek(HuoshanVideoPlayer.getCurrentPos(), progressMS, playerContainer.getBufferCurrentPos());
                    }
                    // Set even when no holder or container exists, so refreshProgress pauses bar
                    // updates until onSeekEnd clears it.
                    seeking = true;
                }

                //点击 表示显示或者未显示 切换 显示或未显示的逻辑
                @Override
                public void onSingleTap() {
                    if (screenLocked) {
                        return;
                    }
                    // Before the first frame has rendered, a single tap does nothing, so the
                    // controls cannot be toggled over the cover.
                    if (playStarted) {
                        setControlsVisible(!controlsShown);
                    }
                }

                //手势松开 恢复正常倍数化
                @Override
                public void onLongPressEnd() {
                    if (screenLocked) {
                        return;
                    }
                    if (playerContainer != null) {
                        // 隐藏控制器
                        playerContainer.setSpeed(1.0F);
                        setControlsVisible(false);
                        speedLayout.setVisibility(GONE);
                    }
                }
            });
        }
    }

    //初始化拖动进度提示
    private void initSeekHolder(BaseActivity activity) {
        if (activity != null) {
            // The holder reports preview positions back through updateSeekProgress and is
            // registered with the activity through addHolder.
            seekHolder = new HuoshanVideoSeekHolder(activity, rootView, this::updateSeekProgress);
            activity.addHolder(seekHolder);
        }
    }

    /**
     * Moves only the portrait and dark bars; landSeekView follows on the next refreshProgress once
     * seeking is cleared.
     */
    private void updateSeekProgress(long currentSeek) {
        seekView.setProgress((int) currentSeek);
        darkSeekView.setProgress((int) currentSeek);
    }

    //注册 网络状态
    private void initNetworkMonitor() {
        // The listener is only active between register in onResume and unregister in
        // stopMonitoring.
        networkMonitor = new NetworkUtils3(getContext());
        networkMonitor.setListener(new NetworkUtils3.NetworkListener() {
            @Override
            public void onNetworkConnected(boolean isReconnect) {
                try {
                    // Reacts only to a reconnect while a container exists and the shared player
                    // position is not zero; any exception is printed and swallowed so the callback
                    // never throws.
                    if (isReconnect && playerContainer != null
                            && HuoshanVideoPlayer.getCurrentPos() != 0L) {
                        resumePlayer();
                        // The error layout is hidden only together with the onRecover callback, so
                        // without an error listener it stays as it was.
                        if (playerErrorListener != null) {
                            errorLayout.setVisibility(GONE);
                            playerErrorListener.onRecover();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkDisconnected() {
                // 处理无网络逻辑
                ToastUtils.show("网络断开连接");
                // Pauses with controls shown and shows the loading spinner, then re-checks after
                // 15000 ms through a runnable posted on errorLayout.
                pausePlayback(true);
                showLoading(true);
                errorLayout.postDelayed(this::checkNetwork, 15000L);
            }

            //检测当前网络连接是否真正断开并做出相应处理
            private void checkNetwork() {
                // If the device is still offline after the delay, shows the error layout, reports
                // code 400 and applies updateEndState(false); if it came back, nothing changes
                // here.
                if (!DeviceUtils.isConnected()) {
                    errorLayout.setVisibility(VISIBLE);
                    if (playerErrorListener != null) {
                        playerErrorListener.onError(400);
                    }
                    updateEndState(false);
                }
            }
        });
    }

    //初始化进度条和时长
    private void updateDurationViews() {
        // Returns with the bars untouched when the duration is not yet known (zero or below).
        // Example: 125000 ms sets each bar max to 125000, the elapsed labels to zero and the total
        // labels to the formatted 125000.
        if (playerContainer == null || getDurationMS() <= 0) return;
        int duration = (int) getDurationMS();
        //更新 seekBar 的状态
        seekView.setMax(duration);
        darkSeekView.setMax(duration);
        landSeekView.setMax(duration);
        durationText.setText(TimeUtils.formatTime(0L));
        landDurationText.setText(TimeUtils.formatTime(0L));
        totalTimeText.setText(TimeUtils.formatTime(duration));
        landTotalTimeText.setText(TimeUtils.formatTime(duration));
    }

    /**
     * Runs once from initView, after ButterKnife has bound the views it uses.
     */
    private void initViewListener() {
        // 初始化弹幕
        landDanmakuButton.setSelected(danmakuEnabled);
        // When danmaku starts off, the entry text is collapsed to zero width at once, without the
        // animation used on later toggles.
        if (!danmakuEnabled){
            ((LinearLayout.LayoutParams)landDanmakuText.getLayoutParams()).width = 0;
            landDanmakuText.requestLayout();
        }
        // 打开/关闭弹幕
        landDanmakuButton.setOnClickListener((view) -> {
            // Flips the selection first and reads it back, so the static flag, the animation
            // choice and the listener all see the new state.
            view.setSelected(!view.isSelected());
            danmakuEnabled = view.isSelected();
            if (view.isSelected()){
                expandDanmaku();
            } else {
                collapseDanmaku();
            }
            if (danmakuClickListener != null) danmakuClickListener.onDanmakuButtonClick(view.isSelected());
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable ignored) {
            }
        });
        // 呼起输入框
        landDanmakuText.setOnClickListener((view) -> {
            // A click that ClickUtils reports as too fast is still tracked but posts no input
            // event.
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable ignored) {
                }
                return;
            }
            // The event carries fullScreen and groupId so the receiver can tell which player the
            // input belongs to.
            EventBus.getDefault().post(new DanmakuInputEvent("video.danmaku.input.show", fullScreen, groupId));
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable ignored) {
            }
        });
        // 播放器点击按钮切换播放或暂停
        startButton.setOnClickListener(v -> {
            // Before any player exists the button starts loading through play(false); afterwards
            // status 3 pauses and any other status goes through togglePlayback.
            if (hasPlayer) {
                if (playerContainer != null) {
                    if (playerContainer.getPlayStatus() == 3) {
                        pausePlayback(true);
                        if (upPlayClickListener != null) {
                            upPlayClickListener.onPlayClick(false);
                        }
                    } else {
                        togglePlayback();
                        if (upPlayClickListener != null) {
                            upPlayClickListener.onPlayClick(true);
                        }
                    }
                }
            } else {
                play(false);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable ignored) {
            }
        });

        // 播放器重新开始播放
        replayButton.setOnClickListener(v -> {
            // Releasing first empties the pool, so play(false) cannot reuse the finished container
            // and builds a fresh one. needPlay is restored because updateEndState set it to false
            // in list mode, and onRenderingStart would otherwise stop the replay.
            releasePlayer(-1L);
            play(false);
            setNeedPlay(true);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable ignored) {
            }
        });

        // 切换横屏
        fullButton.setOnClickListener(v -> {
            ((Activity) getContext()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // The orientation request is made before the listener is told, so the listener runs
            // with the landscape request already issued.
            if (screenChangeListener != null) {
                screenChangeListener.onFullScreen();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable ignored) {
            }
        });
        //拖拽 监听
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only finger drags update the labels and the preview; programmatic setProgress
                // calls from refreshProgress arrive with fromUser false and are ignored here.
                if (fromUser) {
                    // Removes and reposts the refresh message, pushing the next refresh one second
                    // past the latest drag step.
                    scheduleProgressUpdate();
                    durationText.setText(TimeUtils.formatTime((long) progress));
                    landDurationText.setText(TimeUtils.formatTime((long) progress));
                    if (seekHolder != null) {
                        if (!seekHolder.isSeekShowing()) {
                            seekHolder.setSeekRange(progress, (long) getDurationMS());
                        }
                        if (playerContainer != null) {
                            seekHolder.showProgress(progress, playerContainer.getBufferCurrentPos());
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops refreshProgress from moving the bars under the finger.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared before seekTo so the refresh loop resumes right after the seek; the
                // danmaku listener is told the new position before the container seeks.
                seeking = false;
                if (danmakuProgressListener != null){
                    danmakuProgressListener.onProgress(seekBar.getProgress());
                }
                seekTo(seekBar.getProgress());
                durationText.setText(TimeUtils.formatTime((long) seekBar.getProgress()));
                landDurationText.setText(TimeUtils.formatTime((long) seekBar.getProgress()));
                if (seekHolder != null) {
                    seekHolder.hideSeek();
                }

                ASMProbeHelp.getInstance().trackViewOnClick(seekBar, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(seekBar, false);
                } catch (Throwable ignored) {
                }
            }
        };
        // One listener serves all three bars, so a drag on any of them seeks the same container.
        seekView.setOnSeekBarChangeListener(seekListener);
        darkSeekView.setOnSeekBarChangeListener(seekListener);
        landSeekView.setOnSeekBarChangeListener(seekListener);
    }

    /**
     * Pauses without showing controls, so the pause callback leaves the controls as they are.
     */
    public void stopMonitoring() {
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        if (watcher != null) {
            watcher.stop();
        }
        pausePlayback(false);
    }

    /**
     * Status 4 resumes through start. Any other status goes through startPlayback, which restarts
     * from zero; the mobile-data toast appears at most once per instance because showTrafficTip is
     * never set back to true.
     */
    public void togglePlayback() {
        if (playerContainer == null) {
            return;
        }
        if (playerContainer.getPlayStatus() == 4) {
            playerContainer.start();
        } else {
            startPlayback();
            if (showTrafficTip && NetworkUtils3.isMobileNetwork((getContext()))){
                // 需要提醒用户
                ToastUtils.show("当前环境为流量播放");
                showTrafficTip = false;
            }
        }
    }

    /**
     * Order matters: loading is shown and the progress reset before prepareAgain, and danmaku is
     * seeked to 0 to match. Any exception is printed and swallowed.
     */
    private void startPlayback() {
        try {
            showLoading(true);
            setControlsVisible(false);
            resetProgress();
            if (!stopped && playerContainer != null) {
                playerContainer.prepareAgain();
            }

            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.seek", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared player position is only reset once this layout has a player, so a layout that has
     * not played leaves another player's position alone.
     */
    private void resetProgress() {
        //重置 弹幕
        if (danmakuProgressListener != null) danmakuProgressListener.onProgress(0L);
        //重置 播放器
        if (hasPlayer) HuoshanVideoPlayer.setCurrentPos(0L);
        seekView.setProgress(0);
        darkSeekView.setProgress(0);
        landSeekView.setProgress(0);
    }

    /**
     * Returns 0 without a container; callers treat zero as an unknown duration.
     */
    private float getDurationMS() {
        if (playerContainer != null) {
            return playerContainer.getDurationMS();
        }
        return 0.0F;
    }

    /**
     * The float position is truncated to long before use, so 12345.9 seeks to 12345 ms; the
     * danmaku listener and a seek event get the same value.
     */
    private void seekTo(float ms) {
        if (playerContainer != null) {
            long positionMS = (long) ms;
            playerContainer.seekTo(positionMS);
            if (danmakuProgressListener != null) {
                danmakuProgressListener.onProgress(positionMS);
            }
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.seek", positionMS));
        }
    }

    /**
     * Skipped while seeking or before a player exists. When circle is true, the next refresh is
     * scheduled even if this one was skipped, so the loop keeps running.
     */
    private void refreshProgress(boolean circle) {
        if (hasPlayer && playerContainer != null && !seeking) {
            //更新 播放状态
            seekView.setProgress((int) HuoshanVideoPlayer.getCurrentPos());
            seekView.setSecondaryProgress((int) playerContainer.getBufferCurrentPos());
            darkSeekView.setProgress((int) HuoshanVideoPlayer.getCurrentPos());
            darkSeekView.setSecondaryProgress((int) playerContainer.getBufferCurrentPos());
            landSeekView.setProgress((int) HuoshanVideoPlayer.getCurrentPos());
            landSeekView.setSecondaryProgress((int) playerContainer.getBufferCurrentPos());
            // The time labels update only while the position does not exceed the duration.
            // Example: before the duration is known it is 0, so a position of 500 leaves the
            // labels as they were.
            if (getDurationMS() >= HuoshanVideoPlayer.getCurrentPos()) {
                durationText.setText(TimeUtils.formatTime(HuoshanVideoPlayer.getCurrentPos()));
                landDurationText.setText(TimeUtils.formatTime(HuoshanVideoPlayer.getCurrentPos()));
            }
        }
        if (circle) {
            scheduleProgressUpdate();
        }
    }

    /**
     * 调度更新进度
     */
    private void scheduleProgressUpdate() {
        // Removing before posting keeps at most one pending refresh, so repeated calls never stack
        // several loops.
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000L);
        }
    }

    //重新恢复视频播放器
    public void resumePlayer() {
        // Does nothing while stopped is true or no container is attached.
        if (playerContainer != null && !stopped) {
            playerContainer.resume();
        }
    }

    /**
     * -----------------------------------------------------------STATIC--------------------------------------------
     **/

    //停止并清空播放器池子 并且通知更新
    public static void stopAllPlayers(final long groupId) {
        // Stops every pooled container, empties the pool and broadcasts PlayStartEvent with the
        // given id; every registered layout whose groupId differs from it resets to its idle look.
        for (HuoshanVideoPlayerContainer value : playerContainers.values()) {
            if (value != null) {
                value.stopAndReport();
            }
        }
        playerContainers.clear();
        EventBus.getDefault().post(new PlayStartEvent("huoshan.video.player.start", groupId));
    }

    //获取播放器池子中最新的 视频组id
    public static String getCacheGroupIdString() {
        // Returns the id string of the last non-null entry in HashMap order, or the empty string
        // when the pool is empty. buildPlayer clears the pool before its single put, so after it
        // the pool holds one entry.
        String groupIdString = "";
        for (HuoshanVideoPlayerContainer value : playerContainers.values()) {
            if (value != null) {
                groupIdString =  value.getGroup_id_str();
            }
        }
        return groupIdString;
    }

    //暂停池子中正在播放的播放器
    public static void pauseAllPlayers() {
        // Only containers at status 3 are paused, and through pauseByUser so that resumeAllPlayers
        // can tell them apart.
        for (HuoshanVideoPlayerContainer value : playerContainers.values()) {
            if (value != null && value.getPlayStatus() == 3) {
                value.pauseByUser();
            }
        }
    }

    //恢复池子中被暂停的播放器
    public static void resumeAllPlayers() {
        for (HuoshanVideoPlayerContainer value : playerContainers.values()) {
            // Resumes only containers at status 4 that report isPausedByUser, so players paused
            // some other way stay paused.
            if (value != null && value.getPlayStatus() == 4 && value.isPausedByUser()) {
                value.start();
            }
        }
    }

    /**
     * Does nothing unless the container is at status 3; showControl comes back through
     * playerListener.onPause.
     */
    public void pausePlayback(boolean showControl) {
        if (playerContainer != null && playerContainer.getPlayStatus() == 3) {
            playerContainer.pause(showControl);
        }
    }

    /**
     * Every constructor ends in initView, so views are bound and EventBus is registered whichever
     * one the inflater uses.
     */
    public HuoshanVideoPlayerLayout(Context context) {
        super(context);
        initView();
    }

    public HuoshanVideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HuoshanVideoPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //加载 context
    private void initView() {
        // Inflating with this as the parent attaches the layout to this view; ButterKnife then
        // fills the @BindView fields, which the listener setup after it needs.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_huoshan_video_player, this);
        ButterKnife.bind(this, rootView);
        // EventBus throws if the same subscriber registers twice, hence the guard; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewListener();
        initNetworkMonitor();
    }

    /**
     * activity must not be null: its window is used directly. The seek preview holder is created
     * here, so gestures have no preview before attachToActivity.
     */
    public void attachToActivity(boolean isList, BaseActivity activity) {
        this.activity = activity;
        this.fromList = isList;
        // Keeps the screen on both through this view and through the window flag of the attached
        // activity.
        setKeepScreenOn(true);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initSeekHolder(activity);
    }

    /**
     * Registers network monitoring, starts the watcher, then togglePlayback: a container at status
     * 4 resumes, any other status restarts from zero, and with no container nothing plays.
     */
    public void onResume() {
        if (networkMonitor != null) {
            networkMonitor.register();
        }
        if (watcher != null) {
            watcher.start();
        }
        togglePlayback();
    }

    //赋值 全屏 视频介绍 标题
    public void setVideoData(boolean fullScreen,String position, long groupId, String videoId,String title) {
        // Must run before play, because groupId decides pool reuse and the reset on
        // PlayStartEvent, and videoId is what fetchAndPlay requests.
        this.fullScreen = fullScreen;
        this.position = position;
        this.groupId = groupId;
        this.videoId = videoId;
        this.title = title;

        // The lock button exists only in full screen; each call sets a fresh click listener that
        // replaces the previous one.
        if (fullScreen) {
            lockButton.setVisibility(VISIBLE);
            lockButton.setOnClickListener(v -> {
                // Locking hides the controls and makes every gesture handler return early;
                // unlocking only flips the flag and icon. The new state is broadcast either way.
                if (screenLocked) {
                    lockButton.setImageResource(R.drawable.icon_huoshan_video_player_unlock);
                    screenLocked = false;
                } else {
                    lockButton.setImageResource(R.drawable.icon_huoshan_video_player_lock);
                    screenLocked = true;
                    setControlsVisible(false);
                }
                EventBus.getDefault().post(new LockScreen(screenLocked));
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            });
        } else {
            lockButton.setVisibility(GONE);
        }
    }

    /**
     * Posts LivePlayerShowControl on every call, even when the state does not change. Showing
     * schedules the three-second auto-hide; hiding cancels it.
     */
    public void setControlsVisible(boolean isShow) {
        EventBus.getDefault().post(new LivePlayerShowControl(isShow));
        controlsShown = isShow;
        if (isShow) {//显示
            startButton.setVisibility(VISIBLE);
            darkSeekView.setVisibility(GONE);
            // Full screen shows the landscape control bar and the title, portrait shows the normal
            // bar and, when a close listener was set, the close button.
            if (fullScreen){
                landControlLayout.setVisibility(VISIBLE);
                controlLayout.setVisibility(GONE);
            } else {
                controlLayout.setVisibility(VISIBLE);
                landControlLayout.setVisibility(GONE);
            }
            shadowView.setVisibility(VISIBLE);
            if (fullScreen){
                titleLayout.setVisibility(VISIBLE);
            } else {
                if (closeEnabled) {
                    closeButton.setVisibility(VISIBLE);
                }
            }
            if (hideControlHandler != null) {
                hideControlHandler.removeMessages(MSG_HIDE_CONTROLS);
                hideControlHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROL_DELAY_MS);
            }
        } else {
            // Before any player exists, the start button stays visible while the controls are
            // hidden, so it can still begin playback.
            if (hasPlayer){
                startButton.setVisibility(GONE);
            }
            // The dark bar appears in place of the controls only when NetworkUtils2.isRestricted
            // is true for this context.
            if (NetworkUtils2.isRestricted(getContext())){
                darkSeekView.setVisibility(VISIBLE);
            }
            controlLayout.setVisibility(GONE);
            landControlLayout.setVisibility(GONE);
            shadowView.setVisibility(GONE);
            titleLayout.setVisibility(GONE);
            closeButton.setVisibility(GONE);
            if (hideControlHandler != null){
                hideControlHandler.removeMessages(MSG_HIDE_CONTROLS);
            }
        }
    }

    /**
     * The full-screen button is shown only on request from the page.
     */
    public void showFullButton() {
        this.fullButton.setVisibility(VISIBLE);
    }


    /**
     * Only acts in list mode: completion swaps the start button for replay, a failure shows the
     * start button, and both stop monitoring and block playback through needPlay.
     */
    public void updateEndState(boolean isCompleted) {
        if (fromList){
            if (isCompleted) {
                this.replayButton.setVisibility(VISIBLE);
                this.startButton.setVisibility(GONE);
            } else {
                this.replayButton.setVisibility(GONE);
                this.startButton.setVisibility(VISIBLE);
            }
            stopMonitoring();
            setNeedPlay(false);
        }

    }

    /**
     * 更新切换清晰度
     */
    public void updateRates(List<HsVideoDetailItem> videoList) {
        // Returns without changes for a null list. Each item becomes a LiveRateBean carrying its
        // definition name and main URL.
        List<LiveRateBean> rateBeans = new ArrayList<>();
        if (videoList == null){
            return;
        }
        for(HsVideoDetailItem video : videoList){
            LiveRateBean bean = new LiveRateBean();
            bean.setNameWithoutChange(video.definition);
            bean.setVideoUrl(video.main_url);
            rateBeans.add(bean);
        }
        //点击显示切换清晰度弹框
        OnClickListener rateClick = v -> {
            // The rate popup is only requested when NetworkUtils2.isRestricted is false for the
            // activity; the click is tracked either way.
            if (!NetworkUtils2.isRestricted(activity)) {
                EventBus.getDefault().post(new RateEvent("video.show.rate", 12017, groupId));
            }
            ASMProbeHelp.getInstance()
                    .trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable ignored) {
            }
        };
        // The rate switch shows only when there is more than one definition. Example: two items
        // show it labelled with defaultRate's name; one item hides it.
        if (videoList.size() > 1) {
            landRateLayout.setVisibility(VISIBLE);
            landRateLayout.setOnClickListener(rateClick);
            // 更新当前展示的清晰度
            landRateText.setText(RateUtils.getRateName(defaultRate));
            // 更新弹窗显示清晰度
            if (fullScreen){
                // The rate list is sent to the popup only in full screen.
                EventBus.getDefault().post(new RateEvent("video.update.rate", 12017, defaultRate, rateBeans, groupId));
            }
        } else {
            landRateLayout.setVisibility(GONE);
        }
    }

    /**
     * Grows the entry text from 0 to 119 dp over 200 ms; the hint text is set at 500 ms, after the
     * growth has finished.
     */
    private void expandDanmaku() {
        ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtils.dp2px(activity, 119.0F));
        animator.setDuration(200L);
        animator.addUpdateListener(animation -> expandDanmakuText(animation));
        animator.start();
        landDanmakuText.postDelayed(() -> showDanmakuHint(), 500L);
    }

    private void showDanmakuHint() {
        // Skips the text when the activity is gone or going, since the delayed runnable can fire
        // after the page closes.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            landDanmakuText.setText(activity.getResources().getString(R.string.str_short_video_detail_danmaku));
        }
    }

    /**
     * Writes each animated width into the LinearLayout params and requests layout, so the text
     * follows the animation.
     */
    private void expandDanmakuText(ValueAnimator animation) {
        ((LinearLayout.LayoutParams)landDanmakuText.getLayoutParams()).width = (int) animation.getAnimatedValue();
        landDanmakuText.requestLayout();
    }

    /**
     * Text is cleared before shrinking so it does not show inside the narrowing view.
     */
    private void collapseDanmaku() {
        landDanmakuText.setText("");
        ValueAnimator animator = ValueAnimator.ofInt(DensityUtils.dp2px(activity, 119.0F), 0);
        animator.setDuration(200L);
        animator.addUpdateListener(animation -> shrinkDanmakuText(animation));
        animator.start();
    }

    /**
     * Same width update as expandDanmakuText, driven by the shrinking animator.
     */
    private void shrinkDanmakuText(ValueAnimator animation) {
        ((LinearLayout.LayoutParams)landDanmakuText.getLayoutParams()).width = (int) animation.getAnimatedValue();
        landDanmakuText.requestLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DanmakuEvent entity) {
        // Syncs this layout's landscape button and text width when the danmaku switch changes on
        // the other screen orientation.
        if ("video.danmaku.switch.land".equals(entity.getType())) {  //屏幕状态改变时
            landDanmakuButton.setSelected(entity.isChecked());
            if (entity.isChecked()){
                expandDanmaku();
            } else {
                collapseDanmaku();
            }
        }
    }

    //页面调用第一个共同入口 播放视频
    public void play(boolean isAutoPlay) {
        // Empty URL and null list make fetchAndPlay request the video details unless a pooled
        // container for this group can be reused.
        playWithUrl(isAutoPlay,"",null,0L);
    }

    /**
     * 切换清晰度 指定视频地址
     * @param url 视频地址
     */
    public void playWithUrl(boolean isAutoPlay, String url, List<HsVideoDetailItem> tempVideoList, long tempPosition) {
        // The connectivity check runs only after attachToActivity; without an activity the call
        // goes ahead offline.
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showMessage("网络断开了,检查后再试吧~");
            return;
        }

        // hasPlayer is set before reuse or fetch, so from here the start button toggles instead of
        // calling play again.
        replayButton.setVisibility(GONE);
        hasPlayer = true;
        setControlsVisible(false);
        HuoshanVideoPlayerContainer playerContainer = null;

        // 播放器满足条件的复用 前提是 页面的 group id 要一样
        for (Long groupId : playerContainers.keySet()) {
            HuoshanVideoPlayerContainer container = playerContainers.get(groupId);
            if (container != null) {
                // The Long key is unboxed, so the ids are compared by value.
                if (this.groupId == groupId) {
                    playerContainer = container;
                } else {
                    container.stopAndReport();
                }
            }
        }

        boolean isAddedToContainer = false;
        if (playerContainer != null) {
            isAddedToContainer = true;
            this.playerContainer = playerContainer;
        }

        if (isAddedToContainer) {
            if (this.playerContainer == null
                    || this.playerContainer.getParent() != containerLayout) {
                //复用的播放器不在当前布局中时 移到当前布局
                ((ViewGroup) this.playerContainer.getParent()).removeView(this.playerContainer);
                containerLayout.addView(this.playerContainer);
            }
            if (this.playerContainer.getPlayStatus() == 3) {
                startButton.setImageResource(R.drawable.icon_huoshan_video_play_pause);
            } else {
                startButton.setImageResource(R.drawable.icon_huoshan_video_play_start);
            }
            coverImage.setVisibility(GONE);
            if (coverVisibleListener != null) {
                coverVisibleListener.onCoverHidden();
            }
            setControlsVisible(false);
            // Danmaku is made visible on the container according to fromList.
            this.playerContainer.setDanmakuVisible(fromList);
            playStarted = true;
        }

        if (isAddedToContainer) {
            //如果 缓存里有的话 默认配置
            this.playerContainer.setPlayerListener(playerListener);
            updateDurationViews();
            refreshProgress(false);
            scheduleProgressUpdate();
            // A container left paused by pauseAllPlayers is resumed when it is reused.
            if (this.playerContainer.isPausedByUser()){
                this.playerContainer.start();
            }
            //需要手动为该播放器再次设置手势
            setupGestureListener();
            // Other layouts reset their UI, while this one ignores the event because its group id
            // matches.
            EventBus.getDefault().post(new PlayStartEvent("huoshan.video.player.start", groupId));
            if (fullScreen){
                updateRates(this.playerContainer.getVideoList());
            }
        } else {
            // 缓存中没有则获取视频地址后创建播放器
            fetchAndPlay(isAutoPlay, playerListener, url, tempVideoList,tempPosition);
        }
    }

    private void fetchAndPlay(boolean isAutoPlay, PlayerListener playerListener, String url, List<HsVideoDetailItem> videoList, long tempPosition) {
        // Nothing happens without a video id; hasPlayer stays true in that case.
        if (!StringUtils2.isNotEmpty(videoId)) {
            return;
        }
        // With a URL and a list, as switchRate supplies them, the player is built directly without
        // a request and without refreshing the rate views.
        if (StringUtils2.isNotEmpty(url) && videoList != null){
            buildPlayer(false,isAutoPlay, playerListener, url, videoList,tempPosition);
        } else {
            if (!StringUtils2.isNotEmpty(videoId)) {
                return;
            }
            PlayStats.getVideoDetail(videoId, new Callback<ResponseResult<HsVideoDetail>>() {
                @Override
                public void onResponse(@ze4 Call<ResponseResult<HsVideoDetail>> call, @ze4 Response<ResponseResult<HsVideoDetail>> response) {
                    if (response.body() != null && response.body().getData() != null && response.body().getData().video_list != null) {
                        // Only data with status 10 is played; any other status shows the not-found
                        // layout. A missing body, data or video list changes nothing.
                        if (response.body().getData().status == 10) {
                            String cacheUrl = "";
                            // Picks the last item whose definition equals defaultRate, else the
                            // first item. Example: with defaultRate "360p" and items [480p, 360p],
                            // the 360p URL is used.
                            for(HsVideoDetailItem video : response.body().getData().video_list){
                                if (StringUtils2.isNotEmpty(video.definition) && video.definition.equals(defaultRate)){
                                    cacheUrl = video.main_url;
                                }
                            }
                            String finalUrl = cacheUrl;
                            if (StringUtils2.isEmpty(finalUrl)){
                                finalUrl =response.body().getData().video_list.get(0).main_url;
                            }
                            buildPlayer(true,isAutoPlay, playerListener, finalUrl, response.body().getData().video_list,tempPosition);
                        } else {
                            notFoundLayout.setVisibility(VISIBLE);
                        }

                    }

                }

                @Override
                public void onFailure(@ze4 Call<ResponseResult<HsVideoDetail>> call, @ze4 Throwable t) {
                    // Resets hasPlayer so that the next tap on the start button goes through play
                    // again.
                    hasPlayer = false;
                    errorLayout.setVisibility(VISIBLE);
                    startButton.setVisibility(VISIBLE);
                }
            });
        }

    }

    /**
     * Each call builds a new container. Gestures are bound before stopAllPlayers empties the pool
     * of older containers, and the new one is added only afterwards, so it is not stopped itself.
     */
    private void buildPlayer(boolean needCache, boolean isAutoPlay, PlayerListener playerListener, String url, List<HsVideoDetailItem> videoList, long tempPosition) {
        playerContainer = new HuoshanVideoPlayerContainer(getContext());
        playerContainer.setVideoList(videoList);
        // Rates are pushed only on the request path in full screen; the direct path from
        // switchRate updates the label itself.
        if (needCache && fullScreen) {
            updateRates(playerContainer.getVideoList());
        }
        resetProgress();
        containerLayout.addView(playerContainer);
        playerContainer.setPlayData(activity, feedListFragment, fromList, groupId, title, fullScreen, position, rootId,
                isAutoPlay, url, tempPosition, playerListener);
        setupGestureListener();
        //清空播放器池子 并且通知更新
        stopAllPlayers(groupId);
        playerContainers.put(groupId, playerContainer);
        EventBus.getDefault().post(new PlayStartEvent("huoshan.video.player.start", groupId));
    }

    //支持isAutoPlay
    public void playInList(boolean isAutoPlay,FeedListFragment feedListFragment) {
        // Stores the fragment handed to new containers, then takes the same path as play.
        this.feedListFragment = feedListFragment;
        playWithUrl(isAutoPlay,"",null,0L);
    }

    //设置封面
    public void setCoverImage(String coverImageUrl) {
        // The cover hides when the container reports status 3 or 4 and shows otherwise; the image
        // is loaded in both cases.
        if (playerContainer != null
                && (playerContainer.getPlayStatus() == 3
                || playerContainer.getPlayStatus() == 4)) {
            coverImage.setVisibility(GONE);
            if (coverVisibleListener != null) {
                coverVisibleListener.onCoverHidden();
            }
        } else {
            coverImage.setVisibility(VISIBLE);
            if (coverVisibleListener != null) {
                coverVisibleListener.onCoverShown();
            }
        }
        ImageLoader.getInstance().loadImage(getContext(), coverImageUrl, coverImage);
    }

    public void setCoverVisibleListener(CoverVisibleListener coverVisibleListener) {
        this.coverVisibleListener = coverVisibleListener;
    }

    public void setListener(DanmakuClickListener listener) {
        this.danmakuClickListener = listener;
    }

    //是否需要播放
    public void setNeedPlay(boolean needPlay) {
        this.needPlay = needPlay;
    }

    //回退事件
    public void setOnBackListener(OnClickListener onBackListener) {
        backImage.setOnClickListener(onBackListener);
    }

    //关闭 事件
    public void setOnCloseListener(OnClickListener onCloseListener) {
        // Enabling close lets setControlsVisible and showLoading show the two close buttons; both
        // buttons share one listener.
        this.closeEnabled = true;
        loadingCloseButton.setOnClickListener(onCloseListener);
        closeButton.setOnClickListener(onCloseListener);
    }

    //横屏事件
    public void setOnPlayViewScreenChangeListener(PlayViewScreenChangeListener onPlayViewScreenChangeListener) {
        this.screenChangeListener = onPlayViewScreenChangeListener;
    }

    //错误事件
    public void setOnPlayerErrorListener(PlayerEventListener onPlayerErrorListener) {
        this.playerErrorListener = onPlayerErrorListener;
    }

    //开始播放事件
    public void setOnUpPlayClickListener(UpPlayClickListener listener) {
        this.upPlayClickListener = listener;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public void setTitleAndShare(HsVideoExtend hsVideoExtend) {
        // Outside full screen neither title nor share is set, so setVideoData must come first with
        // fullScreen true.
        if (fullScreen) {
            titleText.setText(hsVideoExtend.title);
            shareButton.setOnClickListener(v -> {
                shareVideo(hsVideoExtend,v);
            });
        }
    }

    //点击分享功能
    private void shareVideo(final HsVideoExtend videoData, View v) {
        // The statistics label depends on fromList, so list and detail shares are counted apart.
        ShareUtils.share(activity, videoData);
        StatisticsUtils.trackVideoClick(fromList ? "视频流" : "详情页", "分享");
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable ignored) {
        }
    }

    //释放播放器资源
    public void releasePlayer(long groupId) {
        // Goes through the static stopAllPlayers, so every pooled container is stopped and other
        // layouts are reset by the broadcast; this layout's own reference is dropped afterwards.
        if (playerContainer != null){
            stopped = false;
            stopAllPlayers(groupId);
            playerContainer = null;
        }
    }

    //显示或隐藏加载中
    private void showLoading(boolean isShow) {
        // Showing assumes the loading view's background is an AnimationDrawable, which is started
        // if idle; it also hides the error layout and reports recovery.
        pbLoading.setVisibility(isShow ? VISIBLE : GONE);
        if (closeEnabled) {
            loadingCloseButton.setVisibility(isShow ? VISIBLE : GONE);
        }
        if (isShow) {
            AnimationDrawable background = (AnimationDrawable) pbLoading.getBackground();
            if (!background.isRunning()) {
                background.start();
            }
            errorLayout.setVisibility(GONE);
            if (playerErrorListener != null) {
                playerErrorListener.onRecover();
            }
        }
    }

    /**
     * Both handlers are removed and nulled; every other use checks for null, so later calls skip
     * hiding and refreshing instead of posting.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (hideControlHandler != null) {
            hideControlHandler.removeMessages(MSG_HIDE_CONTROLS);
            hideControlHandler.removeCallbacksAndMessages(null);
            hideControlHandler = null;
        }
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
        if (watcher != null) {
            watcher.release();
        }
    }

    //切换清晰度使用
    public void switchRate(LiveRateBean data) {
        // The static defaultRate changes for all instances, so later detail fetches pick this
        // rate.
        HuoshanVideoPlayerLayout.defaultRate = data.getO_name();
        List<HsVideoDetailItem> tempVideoList = null;
        long tempPosition = 0L;
        // The list and the current position are taken from the pooled container before it is
        // stopped, so the new player can start at the same position. With an empty pool the list
        // stays null, and playback restarts from a fresh request at position 0.
        for (Long groupId : playerContainers.keySet()) {
            HuoshanVideoPlayerContainer container = playerContainers.get(groupId);
            if (container != null) {
                tempVideoList = container.getVideoList();
                tempPosition = HuoshanVideoPlayer.getCurrentPos();
                container.stopAndReport();
            }
        }
        //释放 搞成空的
        playerContainers.clear();
        landRateText.setText(RateUtils.getRateName(data.getO_name()));
        showLoading(true);
        // Re-applying the same data sets a fresh lock listener before playing; playWithUrl then
        // finds an empty pool and builds from the given URL.
        setVideoData(fullScreen,position, groupId, videoId,title);
        playWithUrl(false, data.getVideoUrl(), tempVideoList,tempPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final WatcherEvent event) {
        String action = event.getType();
        // Only the two watcher event types are acted on; any other type is ignored.
        switch (action) {
            case "video.start.watcher":
                if (watcher != null) {
                    watcher.start();
                }
                break;
            case "video.stop.watcher":
                if (watcher != null) {
                    watcher.stop();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayStartEvent event) {
        // 其它播放器开启 重置本地播放器
        if ("huoshan.video.player.start".equals(event.getType())) {
            // Events for this layout's own group are ignored. Any other group start puts this
            // layout back to its idle look, with the cover and start button shown and the progress
            // reset.
            if (groupId != event.getGroupId()) {
                coverImage.setVisibility(VISIBLE);
                if (coverVisibleListener != null) {
                    coverVisibleListener.onCoverShown();
                }
                startButton.setVisibility(VISIBLE);
                startButton.setImageResource(R.drawable.icon_huoshan_video_play_start);
                hasPlayer = false;
                playStarted = false;
                setControlsVisible(false);
                showLoading(false);
                resetProgress();
            }
        }
    }

    /**
     * The flag is true when playback begins or resumes and false when it ends or is paused by the
     * start button.
     */
    public interface UpPlayClickListener {
        void onPlayClick(boolean isStar);
    }

    /**
     * Called from the full-screen button after landscape orientation has been requested.
     */
    public interface PlayViewScreenChangeListener {
        void onFullScreen();
    }
}
