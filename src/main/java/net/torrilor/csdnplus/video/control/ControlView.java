/*
 * Overlay of playback controls drawn over a video. It inflates a layout with top and bottom bars,
 * sends button taps and seek-bar gestures to optional listener interfaces, and redraws from state
 * that the host pushes in through setters. Duration, position and buffer values are stored in
 * fields and all pass through updateProgress, which stops moving the thumb while a drag is active.
 * The screen mode decides which landscape-only widgets are shown. The bars are hidden after a
 * delay by a single handler message (what 0); most taps restart that timer, and release cancels it
 * and drops the screenshot.
 */
package net.torrilor.csdnplus.video.control;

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

import java.lang.ref.WeakReference;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.ScreenMode;

import unnamed.JsonUtils;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.CourseCache;

/**
 * 视频控制layoutview
 *
 */
public class ControlView extends FrameLayout {

    /**
     * Child views found in initViews; every constructor runs that inflation, so these are set once
     * construction returns.
     */
    public ImageView backImage;
    public ImageView nextImage;
    public ImageView playImage;
    public ImageView fullScreenImage;
    public SeekBar seekBar;
    public TextView catalogText;
    public TextView speedText;
    public TextView currentTimeText;
    public TextView durationText;
    public ImageView screenShotImage;
    public ImageView shotImage;
    public LinearLayout smallShotFrame;
    public TextView saveTagText;
    public TextView titleText;
    public LinearLayout topLayout;
    public RelativeLayout vipLayout;
    public TextView vipText;
    public LinearLayout bottomLayout;

    /**
     * Host callbacks. Any of them may stay null: each click handler checks for null first, so an
     * unset listener makes the tap do nothing beyond tracking.
     */
    public BackClickListener backListener;
    public NextClickListener nextPlayListener;
    public ScreenChangeClickListener screenModeListener;
    public SpeedClickListener speedListener;
    public ShowCatalogClickListener catalogListener;
    public SeekClickListener seekListener;
    public ScreenShotClickListener screenShotListener;
    public PlayStatusClickListener playStatusListener;
    public OpenVipClickListener openVipListener;

    /**
     * Only setScreenMode changes this, and that call reapplies the visibility of every
     * mode-dependent widget in one pass.
     */
    public ScreenMode screenMode = ScreenMode.Port;

    /**
     * Has effect only in landscape; updateVipVisibility shows the VIP bar when this is true and
     * the mode is Lands.
     */
    public boolean showVipHint = false;

    /**
     * updatePlayIcon reacts only to these two values; any other value passed to setPlayState
     * leaves the icon as it was.
     */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public int playState = STATE_PAUSED;

    public static final int HIDE_DELAY_MS = 5000; // 5秒后自动隐藏

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, updateProgress
     * leaves the thumb, the current-time text and the buffer bar alone, so playback updates don't
     * pull the thumb away from the user's finger.
     */
    public boolean seeking;
    /**
     * All three share the seek bar's units and are cast to int when handed to the SeekBar.
     */
    public long duration;
    public long videoPosition;
    public long bufferProgress;

    /**
     * Speeds the speed button cycles through; speedIndex points into this array and starts at 1.0.
     */
    public float[] speedOptions = new float[]{1.0f, 1.25f, 1.5f, 2.0f};
    public int speedIndex = 0;

    /**
     * Latest screenshot, held weakly; recycleShot recycles it and clears the reference before a
     * new one is stored.
     */
    public WeakReference<Bitmap> shotBitmap;

    /**
     * Hide timer. release sets this to null, and restartHideTimer dereferences it, so no
     * timer-restarting method may run after release.
     */
    public WeakHandler handler = new WeakHandler(this);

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

    public final void initViews() {
        // Inflating with this view as root attaches the layout directly under the FrameLayout; the
        // lookups below search that inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_video_control, this);
        backImage = view.findViewById(R.id.video_back);
        nextImage = view.findViewById(R.id.next);
        playImage = view.findViewById(R.id.play);
        fullScreenImage = view.findViewById(R.id.img_full);
        seekBar = view.findViewById(R.id.video_seek);
        catalogText = view.findViewById(R.id.tv_video_catalog);
        speedText = view.findViewById(R.id.tv_speed);
        currentTimeText = view.findViewById(R.id.tv_current_time);
        durationText = view.findViewById(R.id.tv_duration_time);
        screenShotImage = view.findViewById(R.id.img_screen_shot);
        shotImage = view.findViewById(R.id.screen_shot);
        smallShotFrame = view.findViewById(R.id.small_shot_frame);
        titleText = view.findViewById(R.id.tv_video_title);
        saveTagText = view.findViewById(R.id.tv_save_tag);

        topLayout = view.findViewById(R.id.ll_control_top);
        vipLayout = view.findViewById(R.id.rl_video_vip);
        vipText = view.findViewById(R.id.tv_video_vip);
        bottomLayout = view.findViewById(R.id.ll_control_bottom);

        // Tapping the thumbnail hides it and passes the stored screenshot to the listener for
        // sharing; the bitmap passed is null if the weak reference has been cleared.
        smallShotFrame.setOnClickListener(v -> {
            smallShotFrame.setVisibility(GONE);
            if (screenShotListener != null && shotBitmap != null) {
                screenShotListener.onShareShotClick(shotBitmap.get());
            }
            // Every handler ends by reporting the click to the ASMProbeHelp tracker, whether or
            // not a listener was set.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Restarting the timer keeps the bars up while the host captures a frame; a captured
        // bitmap is displayed only through setShotImg.
        screenShotImage.setOnClickListener(v -> {
            restartHideTimer();
            if (screenShotListener != null) {
                screenShotListener.onShotClick();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Passes the current screen mode to the listener; unlike most controls, Back doesn't
        // restart the hide timer.
        backImage.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onBackClick(screenMode);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        speedText.setOnClickListener(v -> {
            restartHideTimer();
            // Cyclic advance: with four options, index 3 (2.0) plus one gives 4, which resets to 0
            // (1.0). The label comes from the float's string form, so 1.25 shows as "1.25X" and
            // 1.0 as "1.0X".
            speedIndex += 1;
            if (speedIndex >= speedOptions.length) {
                speedIndex = 0;
            }
            speedText.setText(speedOptions[speedIndex] + "X");
            if (speedListener != null) {
                speedListener.onSpeedClick(speedOptions[speedIndex]);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from updateProgress also fire this callback; fromUser filters
                // them out, so only the user's drag updates the time label live.
                if (fromUser) {
                    restartHideTimer();
                    currentTimeText.setText(TimeFormatter.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onSeekStart();
                }
                // From here on, updateProgress stops overwriting the thumb until the drag ends.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    // The final position is reported in seek-bar units, the same as the duration
                    // and position the host sets. seeking is cleared afterwards, so the next
                    // setVideoProgress moves the thumb again.
                    seekListener.onSeekEnd(seekBar.getProgress());
                }
                seeking = false;
                ASMProbeHelp.getInstance().trackViewOnClick(seekBar, false);
            }
        });

        fullScreenImage.setOnClickListener(v -> {
            restartHideTimer();
            if (screenModeListener != null) {
                // The listener receives the current mode. This view never changes screenMode
                // itself; only setScreenMode does.
                screenModeListener.onScreenChangeClick(screenMode);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        catalogText.setOnClickListener(v -> {
            restartHideTimer();
            if (catalogListener != null) {
                catalogListener.onShowCatalogClick();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        playImage.setOnClickListener(v -> {
            if (playStatusListener != null) {
                // playState is not flipped here; the icon changes only when setPlayState is
                // called.
                playStatusListener.onPlayStatusClick();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        nextImage.setOnClickListener(v -> {
            if (nextPlayListener != null) {
                nextPlayListener.onNextClick();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        vipLayout.setOnClickListener(v -> {
            if (openVipListener != null) {
                openVipListener.onOpenVipClick();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Colors the last two characters of the VIP string resource. A string of two characters or
        // fewer is left as plain text.
        String vipTag = vipText.getResources().getString(R.string.tv_video_vip);
        if (StringUtils.isNotEmpty(vipTag) && vipTag.length() > 2) {
            vipText.setText(JsonUtils.colorText(Color.parseColor("#FFFC5531"), vipTag, vipTag.length() - 2, vipTag.length()));
        }
    }

    /**
     * 重置view
     */
    public void reset() {
        // Clears position and play state but keeps duration, buffer and speed index;
        // updateProgress then redraws with position 0.
        videoPosition = 0;
        playState = STATE_PAUSED;
        seeking = false;
        updateProgress();
        updateSpeedVisibility();
        updatePlayIcon();
    }

    public final void restartHideTimer() {
        // Cancels any pending hide and schedules a new one only while this whole view is visible;
        // if it is hidden, no hide is queued.
        handler.removeMessages(0);
        if (getVisibility() == VISIBLE) {
            handler.sendEmptyMessageDelayed(0, HIDE_DELAY_MS);
        }
    }

    public void showTitle() {
        titleText.setVisibility(VISIBLE);
        // An empty cached title sets an empty string, so the label is cleared rather than left
        // with the previous text.
        titleText.setText(StringUtils.isNotEmpty(CourseCache.courseTitle) ? CourseCache.courseTitle : "");
    }

    public void showControls() {
        // The bottom bar's visibility stands for both bars. The timer restarts on every call, so
        // repeated calls keep pushing the auto-hide back by HIDE_DELAY_MS.
        if (bottomLayout.getVisibility() != VISIBLE) {
            bottomLayout.setVisibility(VISIBLE);
            topLayout.setVisibility(VISIBLE);
        }
        restartHideTimer();
    }

    public void hideOverlays() {
        // Run when the hide timer fires. It touches only the thumbnail and the two bars.
        smallShotFrame.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        topLayout.setVisibility(GONE);
    }

    public void showSaveTag() {
        saveTagText.setVisibility(VISIBLE);
    }

    public void release() {
        // After this, handler is null, so call it only once the view is finished with.
        recycleShot();
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public final void recycleShot() {
        // Recycling frees the bitmap's pixel memory, and it must not be drawn afterwards; that is
        // why setShotImg calls this before storing a replacement.
        if(shotBitmap != null){
            Bitmap bitmap = this.shotBitmap.get();
            bitmap.recycle();
            shotBitmap.clear();
            shotBitmap = null;
        }
    }

    public void hideFullScreenButton() {
        fullScreenImage.setVisibility(GONE);
    }

    /**
     * Each of these per-widget updates reads screenMode: Lands shows the widget and any other mode
     * hides it.
     */
    public void updateCatalogVisibility() {
        if (screenMode == ScreenMode.Lands) {
            catalogText.setVisibility(VISIBLE);
        } else {
            catalogText.setVisibility(GONE);
        }
    }

    public void updateSpeedVisibility() {
        if (screenMode == ScreenMode.Lands) {
            speedText.setVisibility(VISIBLE);
        } else {
            speedText.setVisibility(GONE);
        }
    }

    public final void updateNextVisibility() {
        if (screenMode == ScreenMode.Lands) {
            nextImage.setVisibility(VISIBLE);
        } else {
            nextImage.setVisibility(GONE);
        }
    }

    public final void updateShotVisibility() {
        if (screenMode == ScreenMode.Lands) {
            screenShotImage.setVisibility(VISIBLE);
        } else {
            screenShotImage.setVisibility(GONE);
            // Leaving landscape also hides any screenshot thumbnail still on screen.
            smallShotFrame.setVisibility(GONE);
        }
    }

    public void updateTitleVisibility() {
        if (screenMode == ScreenMode.Lands) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(StringUtils.isNotEmpty(CourseCache.courseTitle) ? CourseCache.courseTitle : "");
        } else {
            titleText.setVisibility(GONE);
        }
    }

    public final void updateVipVisibility() {
        // The VIP bar needs both landscape mode and showVipHint.
        if (screenMode == ScreenMode.Lands) {
            if (showVipHint) {
                vipLayout.setVisibility(VISIBLE);
            } else {
                vipLayout.setVisibility(GONE);
            }
        } else {
            vipLayout.setVisibility(GONE);
        }
    }

    public final void updatePlayIcon() {
        if (playState == STATE_PLAYING) {
            playImage.setImageResource(R.drawable.video_pause);
        } else if (playState == STATE_PAUSED) {
            playImage.setImageResource(R.drawable.video_play);
        }
    }

    /**
     * The max and the total-time label refresh even during a drag; position, its label and buffer
     * are skipped while seeking. Example: duration 90000 and position 30000 place the thumb a
     * third of the way along.
     */
    public void updateProgress() {
        seekBar.setMax((int) duration);
        durationText.setText(TimeFormatter.formatTime(duration));
        if (!seeking) {
            currentTimeText.setText(TimeFormatter.formatTime(videoPosition));
            seekBar.setProgress((int) videoPosition);
            seekBar.setSecondaryProgress((int) bufferProgress);
        }
    }

    public void setScreenMode(ScreenMode screenMode) {
        // Stored first, because every update call below reads the field.
        this.screenMode = screenMode;
        updateCatalogVisibility();
        updateSpeedVisibility();
        updateNextVisibility();
        updateShotVisibility();
        updateTitleVisibility();
        updateVipVisibility();
    }

    public void setDurationProgress(long duration) {
        this.duration = duration;
        updateProgress();
    }

    public void setVideoBufferProgress(int progress) {
        this.bufferProgress = progress;
        updateProgress();
    }

    public void setVideoProgress(long progress) {
        this.videoPosition = progress;
        updateProgress();
    }

    public void setPlayState(int playState) {
        this.playState = playState;
        updatePlayIcon();
    }

    public boolean getViewVisibility() {
        // Reflects the two bars only, not this view's own visibility.
        return topLayout.getVisibility() == VISIBLE || bottomLayout.getVisibility() == VISIBLE;
    }

    public void setShotImg(Bitmap b) {
        // Hides the save tag on every call, even when b is null. A non-null bitmap recycles the
        // previous one, is stored, and shows the thumbnail.
        saveTagText.setVisibility(GONE);
        if (b != null) {
            recycleShot();
            shotBitmap = new WeakReference<>(b);
            smallShotFrame.setVisibility(VISIBLE);
            shotImage.setImageBitmap(shotBitmap.get());
        }
    }

    public void setShowVipHint(boolean showVipHint) {
        this.showVipHint = showVipHint;
        updateVipVisibility();
    }

    public long getVideoPosition() {
        return videoPosition;
    }

    public TextView getTv_speed() {
        return speedText;
    }

    public void setOnVideoBackClickListener(BackClickListener listener) {
        backListener = listener;
    }

    public void setScreenModeClickListener(ScreenChangeClickListener screenModeListener) {
        this.screenModeListener = screenModeListener;
    }

    public void setOnSpeedClickListener(SpeedClickListener listener) {
        this.speedListener = listener;
    }

    public void setOnShowCatalogClickListener(ShowCatalogClickListener listener) {
        this.catalogListener = listener;
    }

    public void setOnPlayStatusClickListener(PlayStatusClickListener listener) {
        this.playStatusListener = listener;
    }

    public void setOnSeekClickListener(SeekClickListener listener) {
        this.seekListener = listener;
    }

    public void setOnScreenShotClickListener(ScreenShotClickListener listener) {
        this.screenShotListener = listener;
    }

    public void setOnNextPlayClickListener(NextClickListener listener) {
        this.nextPlayListener = listener;
    }

    public void setOnOpenVipClickListener(OpenVipClickListener openVipListener) {
        this.openVipListener = openVipListener;
    }

    public interface BackClickListener {
        void onBackClick(ScreenMode screenMode);
    }

    public interface ScreenChangeClickListener {
        void onScreenChangeClick(ScreenMode screenMode);
    }

    public interface SpeedClickListener {
        void onSpeedClick(float speed);
    }

    public interface ShowCatalogClickListener {
        void onShowCatalogClick();
    }

    public interface PlayStatusClickListener {
        void onPlayStatusClick();
    }

    public interface NextClickListener {
        void onNextClick();
    }

    /**
     * onSeekEnd gets seek-bar progress, in the same units as setDurationProgress and
     * setVideoProgress.
     */
    public interface SeekClickListener {
        void onSeekStart();

        void onSeekEnd(int progress);
    }

    /**
     * onShotClick asks for a capture; onShareShotClick gets the stored bitmap, which may be null.
     */
    public interface ScreenShotClickListener {
        void onShotClick();

        void onShareShotClick(Bitmap bitmap);
    }

    public interface OpenVipClickListener {
        void onOpenVipClick();
    }

    /**
     * 通过弱引用持有ControlView，定时隐藏控制栏
     */
    public class WeakHandler extends Handler {
        /**
         * Read on each message. If the reference has been cleared by then, the message is ignored.
         */
        public WeakReference<ControlView> controlViewRef;

        public WeakHandler(ControlView fullScreenView) {
            controlViewRef = new WeakReference<>(fullScreenView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ControlView fullScreenView = controlViewRef.get();
            if (fullScreenView != null) {
                // Any delivered message hides the bars; restartHideTimer only ever sends what 0.
                fullScreenView.hideOverlays();
            }
        }
    }
}
