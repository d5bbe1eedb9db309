/*
 * Plays one video URL at a time on a SurfaceView through an AliPlayer and reports start and end
 * statistics for each play. startPlay stores the statistics context and builds and prepares a new
 * player. It routes the player's callbacks into onPrepared, onCompletion, onError,
 * onRenderingStart and onInfo, reports the start and starts a position timer, and a SurfaceHolder
 * callback attaches and detaches the display as the surface comes and goes. The playback position
 * is a static value shared by all instances: the timer advances it every 5 ms at the current
 * speed, and the player's position reports and seekTo overwrite it. End statistics go out at most
 * once per startPlay, from onCompletion or stopAndReport, whichever runs first.
 */
package net.torrilor.csdnplus.module.common.player.huoshanvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.bean.HsVideoDetailItem;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.GestureHelper;
import unnamed.GestureListener;
import unnamed.PlayStats;
import unnamed.PlayerListener;
import unnamed.StatisticsUtils;
import unnamed.StringUtils2;

public class HuoshanVideoPlayer extends SurfaceView {

    private AliPlayer player;
    /**
     * A position label passed unchanged to every PlayStats start and end call; it is not a
     * playback position.
     */
    private String position;
    private String groupIdStr;
    private String title;
    private PlayerListener playerListener; // 播放器的事件监听器
    private boolean isGestureSeeking = false;   // 是否正在拖动（仅拖动进度中使用）
    private boolean isAutoPlay = false;
    private long startTime = 0l;
    /**
     * Highest whole percentage of the duration seen in onInfo so far. startPlay resets it to 0,
     * and reportPlayStats sends it as the progress.
     */
    private int maxProgress = 0;
    private boolean isFull = false;
    private String rootIdValue = "";
    private boolean isReported = false;
    private List<HsVideoDetailItem> videoList; // 视频列表
    /**
     * Holds one of the IPlayer state constants set by the callbacks and control methods below; it
     * stays 0 until the first of them runs.
     */
    private int playStatus = 0; // 播放器当前播放状态
    private boolean isPausedByUser = false; // 是否在播放中被暂停过
    /**
     * Last buffered position reported through onInfo, returned unchanged by getBufferCurrentPos.
     */
    private long bufferedPos = 0;
    /**
     * Kept so the next startPlay can remove it before registering a new one.
     */
    private SurfaceHolder.Callback surfaceCallback;

    /**
     * The position timer also scales by this value. pause sets it to 0, so the estimated position
     * stops advancing, and start and resume read it back from the player.
     */
    private float speed = 1f; // 播放倍速

    /**
     * 播放器位置计时器：每 5ms 按播放倍速累加当前播放位置
     */
    private static TimerTask positionTask;
    /**
     * Static, like currentPos below, so every instance shares one timer and one position: starting
     * a timer in any instance cancels the previous one, and release in any instance stops it.
     */
    private static Timer positionTimer;
    private static long currentPos = 0L;

    public HuoshanVideoPlayer(Context context) {
        super(context);
    }

    public HuoshanVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuoshanVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 上报视频播放统计
     */
    private void reportPlayStats() {
        if (StringUtils2.isNotEmpty(groupIdStr) && !isReported) {
            // Set before reporting, so a later call (for example onCompletion followed by
            // stopAndReport) reports nothing. startPlay clears it for the next video.
            isReported = true; // 防止重复统计
            StringBuilder rs = new StringBuilder();
            if (videoList != null) {
                for (int i = 0; i < videoList.size(); i++) {
                    if (i != 0) {
                        rs.append(",");
                    }

                    rs.append(videoList.get(i).definition);
                }
            }

            // Milliseconds since startPlay, including any time spent paused.
            long useTime = (System.currentTimeMillis() - startTime);
            // A video that never reached 1% reports 1 instead of 0. For example, maxProgress 0
            // gives per 1, and maxProgress 99 gives per 99 and sets isFinish.
            int per = maxProgress == 0 ? 1 : maxProgress;
            boolean isFinish = false;
            if (per >= 99) {
                isFinish = true;
            }
            // Full screen takes precedence when isFull and isAutoPlay are both set; the
            // full-screen and auto-play branches both send the auto-play upload.
            if (this.isFull) {
                PlayStats.reportFullScreenPlayEnd(groupIdStr, String.valueOf(useTime), String.valueOf(per), rootIdValue, position);
                StatisticsUtils.uploadAutoPlayEnd(isFinish, useTime, rs.toString(), HuoshanVideoPlayerLayout.defaultRate, groupIdStr, title);
            } else if (this.isAutoPlay) {
                PlayStats.reportAutoPlayEnd(groupIdStr, String.valueOf(useTime), String.valueOf(per), position);
                StatisticsUtils.uploadAutoPlayEnd(isFinish, useTime, rs.toString(), HuoshanVideoPlayerLayout.defaultRate, groupIdStr, title);
            } else {
                PlayStats.reportPlayEnd(groupIdStr, String.valueOf(useTime), String.valueOf(per), position);
                StatisticsUtils.uploadPlayEnd(isFinish, useTime, rs.toString(), HuoshanVideoPlayerLayout.defaultRate, groupIdStr, title);
            }
        }
    }

    /**
     * 上报视频起播
     */
    private void reportPlayStart() {
        // Unlike the end report, this has no once-only guard, so each startPlay with a non-empty
        // group id reports a start.
        if (StringUtils2.isNotEmpty(groupIdStr)) {
            if (this.isFull) {
                PlayStats.reportFullScreenPlayStart(groupIdStr, rootIdValue, position);
                StatisticsUtils.uploadAutoPlayStart(groupIdStr, title);
            } else if (this.isAutoPlay) {
                PlayStats.reportAutoPlayStart(groupIdStr, position);
                StatisticsUtils.uploadAutoPlayStart(groupIdStr, title);
            } else {
                PlayStats.reportPlayStart(groupIdStr, position);
                StatisticsUtils.uploadPlayStart(groupIdStr, title);
            }
        }
    }

    /**
     * Static accessors used by the anonymous listener classes below; each reads or writes the
     * given instance's field directly.
     */
    public static PlayerListener getPlayerListener(HuoshanVideoPlayer v) {
        return v.playerListener;
    }

    public static AliPlayer getPlayer(HuoshanVideoPlayer v) {
        return v.player;
    }

    public static boolean isGestureSeeking(HuoshanVideoPlayer v) {
        return v.isGestureSeeking;
    }

    public static boolean setGestureSeeking(HuoshanVideoPlayer v, boolean gestureSeeking) {
        return v.isGestureSeeking = gestureSeeking;
    }

    public static float getPlayerSpeed(HuoshanVideoPlayer v) {
        return v.speed;
    }

    /**
     * Both accessors lock the class object, the same lock the timer task takes, so updates from
     * the timer thread, onInfo and seekTo do not interleave.
     */
    public static synchronized long getCurrentPos() {
        return currentPos;
    }

    public static synchronized void setCurrentPos(long currentPos) {
        HuoshanVideoPlayer.currentPos = currentPos;
    }

    /**
     * Cancels any earlier task and timer before creating new ones, so at most one timer ticks
     * across all instances.
     */
    private void startPositionTimer() {
        if (positionTask != null) {
            positionTask.cancel();
            positionTask = null;
        }
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
        positionTimer = new Timer();
        positionTask = new TimerTask() {
            @Override
            public void run() {
                // Holding the class lock across the read and the write keeps the increment atomic
                // against setCurrentPos from other threads; the synchronized accessors re-enter
                // the same lock.
                synchronized (HuoshanVideoPlayer.class) {
                    // Each tick adds 5 ms scaled by the speed and truncated to a long: at speed
                    // 1.5 it adds 7, and at speed 0 (paused) it adds nothing.
                    setCurrentPos(getCurrentPos() + (long) (5 * getPlayerSpeed(HuoshanVideoPlayer.this)));
                }
            }
        };
        // The first run comes after 5 ms, then one every 5 ms.
        positionTimer.schedule(positionTask, 5, 5);
    }

    /**
     * Runs when preparation finishes. It starts playback and, for a nonzero tempPosition, seeks
     * there to resume from an earlier point. The null check covers a player released before
     * preparation ended.
     */
    private void onPrepared(long tempPosition) {
        if (player == null) {
            return;
        }
        player.start();
        if (tempPosition != 0) {
            seekTo(tempPosition);
        }
    }

    /**
     * Records completion, notifies the listener, then sends end statistics unless stopAndReport
     * already sent them.
     */
    private void onCompletion() {
        playStatus = IPlayer.completion;
        if (playerListener != null) {
            playerListener.onCompletion();
        }
        reportPlayStats();
    }

    /**
     * Only records the state and notifies the listener; an error sends no end statistics.
     */
    private void onError(ErrorInfo errorInfo) {
        playStatus = IPlayer.error;
        if (playerListener != null) {
            playerListener.onError();
        }
    }

    /**
     * Status is set to started before the visibility check, so pauseByUser below also marks the
     * play as paused by the user.
     */
    private void onRenderingStart(FeedListFragment listFragment) {
        playStatus = IPlayer.started;
        if (playerListener != null) {
            playerListener.onRenderingStart();
        }
        // 列表页不可见时暂停播放
        if (listFragment != null && !listFragment.getUserVisibleHint()) {
            pauseByUser();
        }
    }

    private void onInfo(InfoBean infoBean) {
        if (playerListener == null) {
            return;
        }

        // Replaces the timer's estimate with the position the player reports.
        if (infoBean.getCode().equals(InfoCode.CurrentPosition)) {
            long nowPos = infoBean.getExtraValue();
            playerListener.onPositionUpdate(nowPos);
            setCurrentPos(nowPos);

            // getDurationMS returns float, so the division is done in floating point: 30000 of
            // 60000 ms gives 50.
            int per = (int) (nowPos / getDurationMS() * 100);
            if (maxProgress < per) {
                maxProgress = per;
            }
        }
        if (infoBean.getCode().equals(InfoCode.BufferedPosition)) {
            playerListener.onBufferedPositionUpdate(infoBean.getExtraValue());
            bufferedPos = infoBean.getExtraValue();
        }
    }

    /**
     * Keeps the player object and sends no statistics, unlike stopAndReport.
     */
    public void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player and the timer, then sends end statistics. The report uses only
     * startTime, maxProgress and the stored context, so the released player is not needed. Nothing
     * is reported when no player exists.
     */
    public void stopAndReport() {
        try {
            if (player != null) {
                player.stop();
                release();
                reportPlayStats();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Each call resets the statistics context and isReported, so this play can send its own end
     * report, then creates a new AliPlayer and assigns it to player. tempPosition is a start
     * offset that onPrepared applies.
     */
    public void startPlay(String group_id_str, FeedListFragment listFragment, String title, boolean isFull, String position, String rootId, boolean isAutoPlay, String url, long tempPosition, PlayerListener playerListener) {
        this.isAutoPlay = isAutoPlay;
        this.playerListener = playerListener;
        this.startTime = System.currentTimeMillis();
        this.groupIdStr = group_id_str;
        this.isFull = isFull;
        this.position = position;
        this.rootIdValue = rootId;
        this.title = title;
        this.isReported = false;
        this.maxProgress = 0;

        try {
            player = AliPlayerFactory.createAliPlayer(getContext());
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            player.setAutoPlay(true);
            player.setDataSource(urlSource);
            player.setOnPreparedListener(() -> {
                onPrepared(tempPosition);
            });

            PlayerConfig config = player.getConfig();
            config.mNetworkTimeout = 5000;
            config.mNetworkRetryCount = 24;
            player.setConfig(config);
            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            // Attaches the display only if the surface already exists; otherwise surfaceCreated in
            // the callback below attaches it once the surface appears.
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                player.setDisplay(getHolder());
            }
            player.prepare();
            player.setOnCompletionListener(() -> {
                onCompletion();
            });

            player.setOnErrorListener((errorInfo) -> {
                onError(errorInfo);
            });

            player.setOnRenderingStartListener(() -> {
                onRenderingStart(listFragment);
            });

            player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
                @Override
                public void onLoadingBegin() {
                    // The listener is read at event time, so a replacement set through
                    // setPlayerListener takes effect.
                    if (getPlayerListener(HuoshanVideoPlayer.this) != null) {
                        getPlayerListener(HuoshanVideoPlayer.this).onLoadingBegin();
                    }
                }

                @Override
                public void onLoadingProgress(int i, float v) {

                }

                @Override
                public void onLoadingEnd() {
                    if (getPlayerListener(HuoshanVideoPlayer.this) != null) {
                        getPlayerListener(HuoshanVideoPlayer.this).onLoadingEnd();
                    }
                }
            });

            player.setOnInfoListener((infoBean) -> {
                onInfo(infoBean);
            });
            // The start report and the timer run only when all setup above succeeded; an exception
            // skips both.
            reportPlayStart();
            startPositionTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Removes the callback left by the previous call, so repeated plays leave only one
            // callback registered.
            getHolder().removeCallback(surfaceCallback);
            surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    try {
                        // The player is read when the event fires, so the callback acts on the
                        // current player and does nothing after release.
                        if (getPlayer(HuoshanVideoPlayer.this) != null) {
                            getPlayer(HuoshanVideoPlayer.this).setDisplay(holder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    try {
                        if (getPlayer(HuoshanVideoPlayer.this) != null) {
                            getPlayer(HuoshanVideoPlayer.this).redraw();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    try {
                        if (getPlayer(HuoshanVideoPlayer.this) != null) {
                            // Detaches the display because the surface it pointed to no longer
                            // exists.
                            getPlayer(HuoshanVideoPlayer.this).setDisplay(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            getHolder().addCallback(surfaceCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call attaches a new GestureHelper to the given view. Vertical scrolls are ignored, and
     * every event is skipped when gestureListener is null.
     */
    public void bindGesture(View view, GestureListener gestureListener) {
        new GestureHelper(getContext(), view).setGestureCallback(new GestureHelper.GestureCallback() {
            @Override
            public void onHorizontalScroll(float startX, float endX) {
                if (gestureListener != null) {
                    // A zero width would make the division below fail, so the drag is ignored
                    // until the view is laid out.
                    if (getWidth() == 0) {
                        return;
                    }
                    // Turns the drag distance into a time offset from the drag start, not an
                    // absolute position. For example, a 540 px drag on a 1080 px view over a 60000
                    // ms video gives 30000, and a leftward drag gives a negative offset.
                    long targetPostion = (long) (endX - startX) * (long) getDurationMS() / (long) getWidth();
                    gestureListener.onSeek(targetPostion);
                }
            }

            @Override
            public void onRightVerticalScroll(float startY, float endY) {
            }

            @Override
            public void onLeftVerticalScroll(float startY, float endY) {
            }

            @Override
            public void onHorizontalScrollStart() {
                if (gestureListener != null) {
                    gestureListener.onSeekStart();
                    setGestureSeeking(HuoshanVideoPlayer.this, true);
                }
            }

            @Override
            public void onSingleTap() {
                if (gestureListener != null) {
                    gestureListener.onSingleTap();
                }
            }

            @Override
            public void onTouchUp() {
                if (gestureListener != null) {
                    gestureListener.onTouchUp();
                }

                // onSeekEnd fires only for touches that began a horizontal scroll, and the flag is
                // cleared with it.
                if (isGestureSeeking(HuoshanVideoPlayer.this)) {
                    if (gestureListener != null) {
                        gestureListener.onSeekEnd();
                        setGestureSeeking(HuoshanVideoPlayer.this, false);
                    }
                }
            }

            @Override
            public void onDoubleTap(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onDoubleTap();
                }
            }
        });
    }

    public long getBufferCurrentPos() {
        return bufferedPos;
    }

    /**
     * Returns 0 when there is no player or getDuration throws.
     */
    public float getDurationMS() {
        try {
            if (player != null) {
                return player.getDuration();
            } else {
                return 0f;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0f;
        }
    }

    public String getGroup_id_str() {
        return groupIdStr;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public float getSpeed() {
        return speed;
    }

    public List<HsVideoDetailItem> getVideoList() {
        return videoList;
    }

    public boolean isPausedByUser() {
        return isPausedByUser;
    }

    /**
     * The new speed is applied and stored only when a player exists; otherwise the stored speed is
     * unchanged.
     */
    public void setSpeed(float speed) {
        try {
            if (player != null) {
                player.setSpeed(speed);
                this.speed = speed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVideoList(List<HsVideoDetailItem> videoList) {
        this.videoList = videoList;
    }

    /**
     * Used for pauses the user starts and by onRenderingStart. A later start() clears the flag.
     */
    public void pauseByUser() {
        if (playStatus == IPlayer.started) { // 仅在播放中被暂停时记录
            isPausedByUser = true;
        }
        pause(false);
    }

    /**
     * Setting speed to 0 freezes the shared position estimate while paused.
     */
    public void pause(boolean isBySystem) {
        try {
            if (player != null) {
                player.pause();
                playStatus = IPlayer.paused;
                if (playerListener != null) {
                    playerListener.onPaused(isBySystem);
                }
                speed = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on hardware decoding and prepares the same player again. The prepared listener set in
     * startPlay is still registered.
     */
    public void prepareAgain() {
        try {
            if (player != null) {
                player.enableHardwareDecoder(true);
                player.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the display before releasing. With player set to null, the other control methods do
     * nothing, and the shared timer is stopped whichever instance started it.
     */
    public void release() {
        try {
            if (player != null) {
                player.setDisplay(null);
                player.release();
                player = null;
            }

            if (positionTask != null) {
                positionTask.cancel();
                positionTask = null;
            }
            if (positionTimer != null) {
                positionTimer.cancel();
                positionTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike start, this keeps isPausedByUser and does not call onStarted on the listener.
     */
    public void resume() {
        try {
            if (player != null) {
                player.enableHardwareDecoder(true);
                player.start();
                playStatus = IPlayer.started;
                speed = player.getSpeed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void seekTo(long position) {
        try {
            if (player != null) {
                player.seekTo(position);
                // Updates the shared position at once, so the timer continues from the seek
                // target.
                setCurrentPos(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        try {
            if (player != null) {
                player.start();
                playStatus = IPlayer.started;
                isPausedByUser = false;
                if (playerListener != null) {
                    playerListener.onStarted();
                }
                // Reads the rate field back from the player, so a rate set by setSpeed is kept.
                speed = player.getSpeed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
