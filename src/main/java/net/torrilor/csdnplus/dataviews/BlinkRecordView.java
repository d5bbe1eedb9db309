/*
 * A panel for recording a voice clip of 10 to 180 seconds, then playing it back, retaking it or
 * deleting it. A tap on the record frame posts MSG_START, which starts RecordService and begins a
 * one-second loop of tickRunnable and MSG_TICK. MSG_STOP comes from a second tap, the 180-second
 * limit or the keyboard appearing, and it stops the service and the loop. The view registers
 * itself with RecordService as file and state listener. In onFileSaved, elapsedSeconds decides
 * whether the file is kept and shown or deleted. The panel's height follows the soft keyboard,
 * never below minHeight.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.audio.record.RecordHelper;
import net.torrilor.csdnplus.audio.record.RecordService;
import net.torrilor.csdnplus.bean.Audio;

import unnamed.AudioPlayer;
import unnamed.AudioPlayerManager;
import unnamed.ConfirmDialog;
import unnamed.DensityUtils;
import unnamed.KeyboardHelper;
import unnamed.RecordFileListener;
import unnamed.RecordStateListener;
import unnamed.ToastUtils2;

public class BlinkRecordView extends FrameLayout implements RecordFileListener, RecordStateListener {
    @ViewInject(R.id.rel_record_idle)
    RelativeLayout idleLayout;
    @ViewInject(R.id.tv_record_hint)
    private TextView hintText;
    /**
     * While false, record-frame taps in the idle state are ignored.
     */
    boolean recordPermission;
    /**
     * Lower bound for the panel height, 258 dp converted to pixels once at class load.
     */
    private final static int minHeight = DensityUtils.dpToPx(258.0F);
    @ViewInject(R.id.frag_record)
    private FrameLayout recordFrame;
    @ViewInject(R.id.frag_record_content)
    private FrameLayout contentFrame;
    @ViewInject(R.id.img_record)
    private ImageView recordImage;
    @ViewInject(R.id.tv_record_time)
    private TextView timeText;
    @ViewInject(R.id.rel_record_finish)
    RelativeLayout finishLayout;
    @ViewInject(R.id.view_blink_audio)
    BlinkAudioView audioView;
    @ViewInject(R.id.tv_record_retake)
    private TextView retakeText;
    @ViewInject(R.id.tv_record_ok)
    private TextView okText;
    Activity activity;
    private KeyboardHelper.KeyboardChangeListener2 keyboardListener;
    private int keyboardHeight;
    private boolean keyboardShowing;
    private int tickInterval = 1000; // 1秒一次更新
    private int maxSeconds = 180; // 最长3分钟
    private int minSeconds = 10;  //最短10秒
    /**
     * 当前页面的状态
     */
    int viewState = STATE_IDLE;
    public static final int STATE_IDLE = 1000; //开始录制状态
    public static final int STATE_RECORDED = 1001; //录制完成状态
    public static final int STATE_DELETED = 1002; //删除语音状态

    private AudioPlayer recorder;
    private boolean pendingFlag = false;
    /**
     * 当前的录制状态
     */
    RecordHelper.RecordState recordState = RecordHelper.RecordState.IDLE;

    /**
     * The click listeners send the literal values 0 and 2, so these codes must keep matching
     * MSG_START and MSG_STOP.
     */
    private final int MSG_START = 0;
    private final int MSG_TICK = 1;
    private final int MSG_STOP = 2;
    /**
     * Whole seconds counted by tickRunnable. A value of 0 tells onFileSaved to discard the file,
     * so every cancel or too-short stop resets it.
     */
    int elapsedSeconds = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * messages and tickRunnable run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    // resetState also sets recordState to IDLE; the first tick comes one interval
                    // later.
                    resetState();
                    elapsedSeconds = 0;
                    RecordService.startRecording(activity);
                    handler.postDelayed(tickRunnable, tickInterval);
                    break;
                // tickRunnable sends MSG_TICK, which posts tickRunnable again after tickInterval,
                // keeping the loop going once per second.
                case MSG_TICK:
                    handler.postDelayed(tickRunnable, tickInterval);
                    break;
                case MSG_STOP:
                    // A recording stopped before minSeconds, for example at 7 seconds, has its
                    // counter zeroed here so onFileSaved deletes the file.
                    if (recordState == RecordHelper.RecordState.RECORDING &&
                            elapsedSeconds < minSeconds) {
                        elapsedSeconds = 0;
                        finishLayout.setVisibility(GONE);
                        idleLayout.setVisibility(VISIBLE);
                        ToastUtils2.showMessage("录制少于10秒时间太短");
                    }
                    RecordService.stopRecording(activity);
                    // Clearing the tick loop and any queued MSG_START keeps a delayed start from
                    // firing after this stop.
                    handler.removeCallbacks(tickRunnable);
                    handler.removeMessages(MSG_TICK);
                    handler.removeMessages(MSG_START);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Each run adds one second and updates the time text. At maxSeconds, after 180 runs 1000 ms
     * apart, it sends MSG_STOP instead of ticking again.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            timeText.setText(audioView.formatTime(elapsedSeconds));
            if (elapsedSeconds >= maxSeconds) {
                handler.sendEmptyMessage(MSG_STOP);
            } else {
                handler.sendEmptyMessage(MSG_TICK);
            }
        }
    };
    OnRecordPlayListener playListener;
    /**
     * Set only when onFileSaved keeps a file; the delete confirmation removes it from disk.
     */
    File recordFile;
    ConfirmDialog deleteDialog;
    private Audio audio;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public BlinkRecordView(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
        initView();
    }

    public BlinkRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initView();
    }

    public BlinkRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.view_blink_record, this);
        ViewUtils.inject(this);
        recorder = AudioPlayerManager.getInstance().getAudioPlayer();
        initListeners();
    }

    private void initListeners() {
        KeyboardHelper keyboardHelper = new KeyboardHelper(activity);
        keyboardHelper.setKeyboardChangeListener(new KeyboardHelper.KeyboardChangeListener2() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Only positive, changed heights are stored, so the last known keyboard height
                // survives a hide event that reports 0.
                if (keyboardHeight > 0 && BlinkRecordView.this.keyboardHeight != keyboardHeight) {
                    BlinkRecordView.this.keyboardHeight = keyboardHeight;
                }
                BlinkRecordView.this.keyboardShowing = isShow;
                updateLayoutHeight();
                // Showing the keyboard stops a running recording.
                if (isShow && recordState == RecordHelper.RecordState.RECORDING){
                    handler.sendEmptyMessage(MSG_STOP);
                }
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardChange(isShow, BlinkRecordView.this.keyboardHeight);
                }
            }
        });
        RecordService.setFileListener(this);
        RecordService.setStateListener(this);
        recordFrame.setOnClickListener(new BlinkRecordView$2(this));
        retakeText.setOnClickListener(new BlinkRecordView$3(this));
        okText.setOnClickListener(new BlinkRecordView$4(this));
    }

    /**
     * 停止并释放播放器
     */
    final void releaseRecorder() {
        try {
            if (recorder != null && recorder.isPlaying()) {
                recorder.stop();
                recorder.release();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Until a keyboard height is known, the content frame stays hidden. After that, the panel
     * takes the keyboard height, raised to minHeight if smaller. With minHeight at 774 px, a 600
     * px keyboard gives 774 and a 900 px keyboard gives 900. The cast requires the parent to be a
     * RelativeLayout.
     */
    private void updateLayoutHeight() {
        // 尚未获得键盘高度时隐藏内容面板
        if (keyboardHeight <= 0) {
            contentFrame.setVisibility(GONE);
            return;
        }

        int targetHeight;
        if (keyboardHeight > 0 && keyboardHeight < minHeight) {
            targetHeight = minHeight;
        } else {
            targetHeight = keyboardHeight;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.height = targetHeight;
        setLayoutParams(params);
    }

    public void setKeyBoardListener(KeyboardHelper.KeyboardChangeListener2 listener) {
        this.keyboardListener = listener;
    }

    public void showContent() {
        contentFrame.setVisibility(VISIBLE);
    }

    public void hideContent() {
        contentFrame.setVisibility(GONE);
    }

    public boolean isContentVisible() {
        return contentFrame.getVisibility() == VISIBLE;
    }

    @Override
    public void onError(String errorMsg) {
    }


    @Override
    public void onFileSaved(File file) {
        // resetState runs first, so both branches start from IDLE and STATE_IDLE; the kept branch
        // then sets STATE_RECORDED.
        resetState();
        // Zero seconds means the recording was cancelled or too short, so the file is deleted and
        // the idle layout returns.
        if (elapsedSeconds == 0) {
            if (file != null && file.exists()) {
                file.delete();
            }
            finishLayout.setVisibility(GONE);
            idleLayout.setVisibility(VISIBLE);
            if (stateListener != null) {
                stateListener.onRecordStateChanged(recordState);
            }
            return;
        }
        // The kept clip becomes an Audio with its formatted and raw duration and its local path.
        // It is shown in the audio view and passed to the play listener.
        audio = new Audio();
        audio.setVoiceTime(audioView.formatTime(elapsedSeconds));
        audio.setVoiceUrl(file.getAbsolutePath());
        audio.setTotalTime(elapsedSeconds);
        audio.setAudioType(0);
        audio.setNotify(false);
        audioView.setAudio(audio);
        audioView.setAudioList(null);
        if (playListener != null) {
            playListener.onRecordSaved(audio);
        }

        finishLayout.setVisibility(VISIBLE);
        idleLayout.setVisibility(GONE);
        recordFile = file;
        viewState = STATE_RECORDED;
    }

    @Override
    public void onRecordStateChanged(RecordHelper.RecordState state) {
        this.recordState = state;
        if (recordState == RecordHelper.RecordState.RECORDING) {
            hintText.setText("录音中（最长可录3分钟）");
            recordImage.setVisibility(GONE);
            timeText.setVisibility(VISIBLE);
            if (stateListener != null) {
                stateListener.onRecordStateChanged(recordState);
            }
        }
    }

    /**
     * Leaves elapsedSeconds alone; callers reset it where needed.
     */
    public void resetState() {
        viewState = STATE_IDLE;
        recordState = RecordHelper.RecordState.IDLE;
        hintText.setText("点击录音");
        recordImage.setVisibility(VISIBLE);
        timeText.setVisibility(GONE);
        timeText.setText("0'00''");
    }

    /**
     * Does nothing unless recording. Zeroing the counter makes onFileSaved discard the file.
     */
    public void cancelRecording() {
        if (recordState == RecordHelper.RecordState.RECORDING) {
            elapsedSeconds = 0;
            RecordService.stopRecording(activity);
            handler.removeCallbacks(tickRunnable);
            handler.removeMessages(MSG_TICK);
            handler.removeMessages(MSG_START);
        }
    }

    /**
     * 释放所有资源
     */
    public void release() {
        cancelRecording();
        handler.removeCallbacksAndMessages(null);
        audioView.unregisterPlayer();
    }

    public void setOnRecordPlayListener(OnRecordPlayListener listener) {
        this.playListener = listener;
    }

    public void setRecordPermission(boolean hasPermission) {
        this.recordPermission = hasPermission;
    }

    /**
     * Puts the view in STATE_DELETED, which blocks new recordings from the record frame.
     */
    public void markAsDeleted() {
        this.viewState = STATE_DELETED;
    }

    public interface OnRecordPlayListener {
        void onRecordSaved(Audio audio);

        void onRetake();
    }

    OnRecordStateListener stateListener;

    public void setOnRecordStateListener(OnRecordStateListener listener) {
        this.stateListener = listener;
    }

    public interface OnRecordStateListener {
        void onRecordStateChanged(RecordHelper.RecordState state);
    }
}
