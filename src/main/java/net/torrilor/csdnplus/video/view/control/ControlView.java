/*
 * Drives an overlay of video playback controls. It inflates the control layout and sends each tap
 * to one of the listener interfaces that the host sets. It shows the title, next, speed, catalog,
 * screenshot and VIP hint only when the screen mode is landscape (Lands). The host pushes
 * position, buffer and duration through setters, and updateProgress draws them on the seek bar
 * unless the user is dragging it. Taps on most controls restart a five-second timer; when it
 * fires, HideHandler hides the top and bottom bars. release() recycles the screenshot bitmap and
 * clears pending hide messages.
 */
package net.torrilor.csdnplus.video.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.ref.WeakReference;

import net.torrilor.csdnplus.R;

import org.apache.commons.lang3.StringUtils;

import unnamed.PlayerParams;
import net.torrilor.csdnplus.utils.ScreenMode;
import unnamed.TextSpanUtil;
import unnamed.TimeFormatUtil;

public class ControlView extends FrameLayout {
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    /**
     * Delay in milliseconds before the bars auto-hide. Each scheduleHide call restarts this
     * countdown, so continued interaction keeps the controls up.
     */
    private final int HIDE_DELAY_MS = 5 * 1000;
    private ImageView videoBack, imgNext, imgPlay, imgFull;
    private TextView tvCatalog, tvSpeed, tvCurrentTime, tvDurationTime;
    private SeekBar videoSeek;
    private LinearLayout smallShotFrame;
    private ImageView imgScreenShot, screenShot;
    private TextView tvVideoTitle, tvSaveTag;
    private LinearLayout llControlTop, llControlBottom;
    /**
     * Held weakly, so get() may return null once the bitmap is reclaimed; the click handler on the
     * thumbnail hands that result on unchecked.
     */
    private WeakReference<Bitmap> shotBitmap;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch. While it is set, updateProgress
     * leaves the thumb and the current-time label alone, so incoming player positions do not pull
     * the thumb away from the user's finger.
     */
    private boolean isSeeking;

    private PlayStatusListener playStatusListener;
    private BackListener backListener;
    private NextListener nextListener;
    private SpeedListener speedListener;
    private CatalogListener catalogListener;
    private ScreenModeListener screenModeListener;
    private ShotListener shotListener;
    private SeekListener seekListener;
    private VipOpenListener vipListener;

    /**
     * The three values are written only by their setters (and by reset for position) and are cast
     * to int for the seek bar, so all must be in the seek bar's unit.
     */
    private long videoPosition;
    private long videoBufferProgress; // 当前缓冲多少
    private long videoDuration;
    /**
     * Starts paused; updatePlayIcon reacts only to STATE_PLAYING and STATE_PAUSED and leaves the
     * icon as it is for any other value.
     */
    private int playState = STATE_PAUSED;
    private boolean showVipHint = false;
    /**
     * Speeds cycled by the speed label; speedIndex 0 means 1.0 is the starting rate.
     */
    private float[] speeds = new float[]{1.0F, 1.25F, 1.5F, 2.0F};
    private int speedIndex = 0;

    private RelativeLayout rlVideoVip;
    private TextView tvVideoVip;

    /**
     * Set to null by release(); scheduleHide and release both go through this field.
     */
    private HideHandler hideHandler = new HideHandler(this);
    /**
     * Starts as portrait, but the per-mode visibility rules run only when setScreenMode is called,
     * so until then the controls show as the layout XML defines them.
     */
    private ScreenMode screenMode = ScreenMode.Port;

    public ControlView(Context context) {
        super(context);
        initViews();
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates with this view as parent and attaches to it, so view is this frame. Every handler
     * below null-checks its listener, so a tap made before the host sets that listener only has
     * its local effect (hiding the thumbnail, advancing the speed, restarting the timer).
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_video_control, this);
        videoBack = view.findViewById(R.id.video_back);
        imgNext = view.findViewById(R.id.next);
        imgPlay = view.findViewById(R.id.play);
        imgFull = view.findViewById(R.id.img_full);
        videoSeek = view.findViewById(R.id.video_seek);
        tvCatalog = view.findViewById(R.id.tv_video_catalog);
        tvSpeed = view.findViewById(R.id.tv_speed);
        tvCurrentTime = view.findViewById(R.id.tv_current_time);
        tvDurationTime = view.findViewById(R.id.tv_duration_time);
        imgScreenShot = view.findViewById(R.id.img_screen_shot);
        screenShot = view.findViewById(R.id.screen_shot);
        smallShotFrame = view.findViewById(R.id.small_shot_frame);
        tvVideoTitle = view.findViewById(R.id.tv_video_title);
        tvSaveTag = view.findViewById(R.id.tv_save_tag);
        llControlTop = view.findViewById(R.id.ll_control_top);
        rlVideoVip = view.findViewById(R.id.rl_video_vip);
        tvVideoVip = view.findViewById(R.id.tv_video_vip);
        llControlBottom = view.findViewById(R.id.ll_control_bottom);
        smallShotFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The thumbnail hides before sharing, so a second tap cannot share the same shot
                // twice.
                smallShotFrame.setVisibility(View.GONE);
                // 分享
                if (shotListener != null && shotBitmap != null) {
                    shotListener.onShareShotClick(shotBitmap.get());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        imgScreenShot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Restarts the auto-hide countdown so the bars stay up while the user is taking a
                // screenshot.
                scheduleHide();
                // 截屏
                if (shotListener != null) {
                    shotListener.onShotClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        videoBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (backListener != null) {
                    // Passes the current mode so the listener can decide what "back" means in that
                    // mode.
                    backListener.onBackClick(screenMode);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                scheduleHide();
                // Wraps around the four speeds: from index 3 (2.0) it goes to 4, which is not less
                // than 4, so it resets to 0 and the label reads "1.0X".
                speedIndex++;
                if (speedIndex >= speeds.length) {
                    speedIndex = 0;
                }
                // The label is built by float-to-string concatenation, so it shows "1.25X" or
                // "1.0X" rather than a rounded value.
                tvSpeed.setText(speeds[speedIndex] + "X");
                if (speedListener != null) {
                    speedListener.onSpeedClick(speeds[speedIndex]);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        videoSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags pass. Programmatic setProgress calls from updateProgress neither
                // restart the hide timer nor rewrite the label here, and during a drag the label
                // follows the finger.
                if (fromUser) {
                    scheduleHide();
                    tvCurrentTime.setText(TimeFormatUtil.formatTime((long) progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onSeekStart();
                }
                // The flag is raised after the listener is told, and it stays up until the finger
                // lifts, blocking progress writes in updateProgress.
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    // Reports the final thumb position in seek-bar units; the view does not move
                    // videoPosition itself, so the host must push the new position back with
                    // setVideoProgress.
                    seekListener.onSeekStop(seekBar.getProgress());
                }
                isSeeking = false;
            }
        });
        imgFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                scheduleHide();
                if (screenModeListener != null) {
                    // Reports the mode in effect before the switch. This view re-lays out its
                    // controls only when setScreenMode is called afterwards.
                    screenModeListener.onScreenChangeClick(screenMode);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvCatalog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                scheduleHide();
                if (catalogListener != null) {
                    catalogListener.onShowCatalogClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        imgPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The icon does not flip here; it changes only when the host calls setPlayState.
                if (playStatusListener != null) {
                    playStatusListener.onPlayStatusClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        imgNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (nextListener != null) {
                    nextListener.onNextClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rlVideoVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (vipListener != null) {
                    vipListener.onOpenVipClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Colors the last two characters of the VIP hint with a fixed color. The length check
        // keeps the span range valid: for a 6-character string the span covers indexes 4 to 6.
        // Shorter strings are left plain.
        String vip = tvVideoVip.getResources().getString(R.string.tv_video_vip);
        if (StringUtils.isNotEmpty(vip) && vip.length() > 2) {
            // color the last two characters of the hint
            tvVideoVip.setText(TextSpanUtil.getColorSpan(Color.parseColor("#FFD92E2E"), vip, vip.length() - 2, vip.length()));
        }
    }

    private void updatePlayIcon() {
        if (playState == STATE_PLAYING) {
            imgPlay.setImageResource(R.drawable.video_pause);
        } else if (playState == STATE_PAUSED) {
            imgPlay.setImageResource(R.drawable.video_play);
        }
    }

    /**
     * Reapplies each per-mode rule. Lands shows the catalog, speed, next, screenshot and title
     * controls, and shows the VIP hint only if it was requested; any other mode hides all of them.
     */
    public void setScreenMode(ScreenMode mode) {
        screenMode = mode;
        updateCatalogVisibility();
        updateSpeedVisibility();
        updateNextVisibility();
        updateScreenShotVisibility();
        updateTitle();
        updateVipVisibility();
    }

    /**
     * Stored as well as applied, so a later setScreenMode(Lands) shows the hint if it was
     * requested while in portrait.
     */
    public void setShowVipHint(boolean isShow) {
        showVipHint = isShow;
        updateVipVisibility();
    }

    private void updateVipVisibility() {
        if (screenMode == ScreenMode.Lands) {
            if (showVipHint) {
                rlVideoVip.setVisibility(View.VISIBLE);
            } else {
                rlVideoVip.setVisibility(View.GONE);
            }
        } else {
            rlVideoVip.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the shared PlayerParams.videoTitle at call time and shows "" when it is null or empty;
     * it is public so the host can refresh the title without changing mode.
     */
    public void updateTitle() {
        if (screenMode == ScreenMode.Lands) {
            tvVideoTitle.setVisibility(View.VISIBLE);
            tvVideoTitle.setText(StringUtils.isNotEmpty(PlayerParams.videoTitle) ? PlayerParams.videoTitle : "");
        } else {
            tvVideoTitle.setVisibility(View.GONE);
        }
    }

    private void updateScreenShotVisibility() {
        if (screenMode == ScreenMode.Lands) {
            imgScreenShot.setVisibility(View.VISIBLE);
        } else {
            imgScreenShot.setVisibility(View.GONE);
            // Leaving landscape also removes any screenshot thumbnail still on screen.
            smallShotFrame.setVisibility(View.GONE);
        }
    }

    private void updateNextVisibility() {
        if (screenMode == ScreenMode.Lands) {
            imgNext.setVisibility(View.VISIBLE);
        } else {
            imgNext.setVisibility(View.GONE);
        }
    }

    public void updateSpeedVisibility() {
        if (screenMode == ScreenMode.Lands) {
            tvSpeed.setVisibility(View.VISIBLE);
        } else {
            tvSpeed.setVisibility(View.GONE);
        }
    }

    public void updateCatalogVisibility() {
        if (screenMode == ScreenMode.Lands) {
            tvCatalog.setVisibility(View.VISIBLE);
        } else {
            tvCatalog.setVisibility(View.GONE);
        }
    }

    /**
     * Max and duration text are always refreshed; position and buffer are skipped while dragging.
     * Example: duration 600000 and position 30000 give max 600000 and progress 30000, with the
     * thumb at 5%.
     */
    public void updateProgress() {
        videoSeek.setMax((int) videoDuration);
        tvDurationTime.setText(TimeFormatUtil.formatTime(videoDuration));
        if (!isSeeking) {
            tvCurrentTime.setText(TimeFormatUtil.formatTime(videoPosition));
            videoSeek.setProgress((int) videoPosition);
            videoSeek.setSecondaryProgress((int) videoBufferProgress);
        }
    }

    /**
     * A null bitmap only hides the "saved" tag and keeps the previous shot. A non-null one
     * recycles the old shot first and then shows the new one in the thumbnail.
     */
    public void setShotImg(Bitmap bitmap) {
        tvSaveTag.setVisibility(View.GONE);
        if (bitmap != null) {
            recycleShot();
            shotBitmap = new WeakReference<>(bitmap);
            smallShotFrame.setVisibility(View.VISIBLE);
            screenShot.setImageBitmap(shotBitmap.get());
        }
    }

    private void recycleShot() {
        if (shotBitmap != null) {
            // Recycles the old bitmap before dropping the reference, so its pixel memory is freed
            // at once instead of waiting for collection.
            shotBitmap.get().recycle();
            shotBitmap.clear();
            shotBitmap = null;
        }
    }

    public void release() {
        recycleShot();
        if (hideHandler != null) {
            // removeCallbacksAndMessages(null) clears everything queued on the handler, including
            // the pending hide message.
            hideHandler.removeMessages(0);
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }
    }

    public void setVideoProgress(long pos) {
        videoPosition = pos;
        updateProgress();
    }

    /**
     * The int argument widens into the long field and sets the seek bar's secondary (buffered)
     * bar.
     */
    public void setVideoBufferProgress(int pos) {
        videoBufferProgress = pos;
        updateProgress();
    }

    public void setDurationProgress(long progress) {
        videoDuration = progress;
        updateProgress();
    }

    public void setPlayState(int state) {
        playState = state;
        updatePlayIcon();
    }

    /**
     * Only position, play state and the seeking flag are cleared. Duration and buffer stay, so the
     * seek bar keeps its old max and buffered bar until new values are pushed.
     */
    public void reset() {
        videoPosition = 0;
        playState = STATE_PAUSED;
        isSeeking = false;
        updateProgress();
        updateSpeedVisibility();
        updatePlayIcon();
    }

    public long getVideoPosition() {
        return videoPosition;
    }

    public void showSaveTag() {
        tvSaveTag.setVisibility(View.VISIBLE);
    }

    /**
     * True when either bar is visible, i.e. the controls count as shown even if only one of them
     * is.
     */
    public boolean getViewVisibility() {
        return llControlTop.getVisibility() == View.VISIBLE || llControlBottom.getVisibility() == View.VISIBLE;
    }

    /**
     * Called by HideHandler when the timer fires; it also drops the screenshot thumbnail.
     */
    public void hideControls() {
        smallShotFrame.setVisibility(GONE);
        llControlBottom.setVisibility(GONE);
        llControlTop.setVisibility(GONE);
    }

    /**
     * Both bars are toggled together, using the bottom bar as the marker. Calling this while they
     * are already visible only extends the hide countdown.
     */
    public void showControls() {
        if (llControlBottom.getVisibility() != VISIBLE) {
            llControlBottom.setVisibility(VISIBLE);
            llControlTop.setVisibility(VISIBLE);
        }
        scheduleHide();
    }

    /**
     * Removing message 0 first keeps at most one hide pending, so the delay counts from the latest
     * call. If this view is not VISIBLE, nothing is posted and the bars stay until the next call.
     */
    private void scheduleHide() {
        hideHandler.removeMessages(0);
        if (this.getVisibility() == View.VISIBLE) {
            hideHandler.sendEmptyMessageDelayed(0, HIDE_DELAY_MS);
        }
    }

    public void setOnPlayStatusClickListener(PlayStatusListener listener) {
        playStatusListener = listener;
    }

    public void setOnVideoBackClickListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setOnNextPlayClickListener(NextListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setOnSpeedClickListener(SpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    public void setOnShowCatalogClickListener(CatalogListener catalogListener) {
        this.catalogListener = catalogListener;
    }

    public void setScreenModeClickListener(ScreenModeListener fullListener) {
        this.screenModeListener = fullListener;
    }

    public void setOnScreenShotClickListener(ShotListener shotListener) {
        this.shotListener = shotListener;
    }

    public void setOnSeekClickListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setOnOpenVipClickListener(VipOpenListener vipListener) {
        this.vipListener = vipListener;
    }

    /**
     * onShotClick fires from the screenshot button. onShareShotClick fires from the thumbnail and
     * may receive null if the weakly held bitmap was reclaimed.
     */
    public interface ShotListener {
        void onShotClick();

        void onShareShotClick(Bitmap bitmap);
    }

    public interface ScreenModeListener {
        void onScreenChangeClick(ScreenMode mode);
    }

    public interface PlayStatusListener {
        void onPlayStatusClick();
    }

    public interface BackListener {
        void onBackClick(ScreenMode mode);
    }

    public interface NextListener {
        void onNextClick();
    }

    public interface CatalogListener {
        void onShowCatalogClick();
    }

    public interface SpeedListener {
        void onSpeedClick(float speed);
    }

    /**
     * onSeekStart fires when the finger touches the bar; onSeekStop gets the final progress in
     * seek-bar units.
     */
    public interface SeekListener {
        void onSeekStart();

        void onSeekStop(int progress);
    }

    public interface VipOpenListener {
        void onOpenVipClick();
    }

    /**
     * Keeps only a weak reference, so a queued hide message does not keep the view reachable. Any
     * message it handles hides the controls, whatever its what value.
     */
    class HideHandler extends Handler {
        private WeakReference<ControlView> viewRef;

        public HideHandler(ControlView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ControlView view = viewRef.get();
            if (view != null) {
                view.hideControls();
            }
        }
    }
}
