/*
 * Shows a small floating audio button that opens a playlist dialog. At construction it inflates
 * view_float_audio, plays a day or night GIF in the icon through Glide, and starts hidden. It
 * becomes visible only if the shared AudioPlayerManager already holds a playing audio item of type
 * 2. Tapping ll_float opens a playlist dialog that is created on first use and then reused. If no
 * player instance can be obtained, the tap instead tears down any dialog and hides the button.
 * Every path through onClick closes the instrumentation click-tracking calls opened at its start.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Audio;

import unnamed.AudioPlayerManager;
import unnamed.AudioPlaylistDialog;

//文件名：net.torrilor.csdnplus.dataviews.AudioFloatView.java
@NBSInstrumented
public class AudioFloatView extends FrameLayout implements View.OnClickListener {
    /**
     * Kept for inflation, Glide and building the dialog. The Activity constructor stores the
     * Activity here.
     */
    private Context context;

    private ImageView playIcon;

    private LinearLayout floatLayout;

    /**
     * May be null after initView. onClick tries once more to obtain it.
     */
    private AudioPlayerManager audioPlayer;

    /**
     * Created on the first tap and reused afterwards. release sets it back to null.
     */
    private AudioPlaylistDialog audioDialog;

    public AudioFloatView(@NonNull Activity activity) {
        super(activity);
        this.context = activity;
        initView();
    }

    public AudioFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AudioFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Any failure during setup is only printed, which can leave the icon or the click listener
        // unset.
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.view_float_audio, this);
            floatLayout = rootView.findViewById(R.id.ll_float);
            playIcon = rootView.findViewById(R.id.img_play);
            bindClickListener();
            // The GIF is chosen once from the day/night mode at construction and is not updated if
            // the mode changes later.
            Glide.with(context).asGif().load(CSDNApp.isDayMode ? R.drawable.play_audio : R.drawable.play_night).into(playIcon);
            //默认隐藏
            setVisibility(GONE);
            audioPlayer = AudioPlayerManager.getInstance();
            if (audioPlayer != null) {
                Audio audio = audioPlayer.getCurrentAudio();
                // Only audio of type 2 that is currently playing shows the button. Paused audio or
                // any other type leaves it hidden.
                if (audio != null && audio.getAudioType() == 2) {
                    if (audioPlayer.isPlaying()) {
                        show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindClickListener() {
        floatLayout.setOnClickListener(this);
    }

    public void show() {
        // Sets visibility only when it would change, so repeated calls do nothing.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.ll_float) {
            // The manager may not have existed at construction, so it is fetched again before
            // deciding.
            if (audioPlayer == null) {
                audioPlayer = AudioPlayerManager.getInstance();
            }
            if (audioPlayer == null) {
                // With no player, an existing dialog is dismissed and released, and the button
                // hides itself.
                if (audioDialog != null) {
                    audioDialog.dismiss();
                    audioDialog.release();
                }
                hide();
                // The early return must close the tracking calls itself, because it skips the
                // closing calls at the end of the method.
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (audioDialog == null) {
                // Built on first use and kept, so repeated taps reopen the same dialog.
                audioDialog = new AudioPlaylistDialog(context);
            }
            audioDialog.showDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 释放
     */
    public void release() {
        hide();
        // The dialog is released and dropped whether or not it is showing.
        if (audioDialog != null) {
            audioDialog.release();
            audioDialog.dismiss();
            // Dropping the reference means the next tap builds a fresh dialog.
            audioDialog = null;
        }
    }

    /**
     * 关闭dialog
     */
    public void dismissDialog() {
        // Closes only a showing dialog and keeps the instance, unlike release.
        if (audioDialog != null && audioDialog.isShowing()) {
            audioDialog.dismiss();
        }
    }
}
