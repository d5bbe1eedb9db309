/*
 * A RelativeLayout that shows one recorded audio clip with a play/pause icon, duration text,
 * progress bar and delete button, driven by a player obtained from AudioPlayerManager. setAudio
 * must run before the controls do anything: it fetches the player once, registers this view as its
 * listener and draws the initial state. Player callbacks (updatePlayState, onPlayEnd,
 * refreshProgress) then keep the icon and bar in step. isCurrentAudio decides whether the player's
 * current clip is this view's, and only then are play state and progress drawn and
 * PlaybackController bound. The delete button confirms through a lazily built dialog, then stops
 * playback, removes a flagged local file and hides the view.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Audio;
import net.torrilor.csdnplus.bean.event.TeamTransData;

import org.apache.commons.lang3.StringUtils;

import unnamed.DensityUtil;
import unnamed.AudioPlayerManager;
import unnamed.AudioPlayer;
import unnamed.ConfirmDialog;
import unnamed.LogUtils;
import unnamed.PlaybackController;

public class BlinkAudioView extends RelativeLayout implements AudioPlayer.AudioPlayerListener, PlaybackController.PlaybackListener {

    private Context context;
    /**
     * Null until setAudio obtains one; the click listener and most methods check for null before
     * using it.
     */
    AudioPlayer player;
    /**
     * Package-visible so BlinkAudioView$1 can read it; cleared when the user confirms deletion.
     */
    Audio audio;

    @ViewInject(R.id.ll_record)
    private LinearLayout recordLayout;
    @ViewInject(R.id.img_blink_record_play)
    private ImageView playImage;
    @ViewInject(R.id.tv_blink_record_play_time)
    private TextView playTimeText;
    @ViewInject(R.id.img_cancel_record)
    private ImageView cancelImage;
    @ViewInject(R.id.img_progress_bar)
    private ImageView progressBar;
    @ViewInject(R.id.img_progress_bar_bg)
    private ImageView progressBarBg;

    private int loadState;
    /**
     * Created on the first delete click and reused afterwards.
     */
    private ConfirmDialog deleteDialog;
    private CancelRecordListener cancelListener;

    /**
     * When set and not clickable, taps on the record row are ignored; null places no restriction.
     */
    TeamTransData teamTransData;

    public BlinkAudioView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BlinkAudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BlinkAudioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Inflation must come before inject so the annotated fields find their views, and
     * clearProgress needs progressBar already injected. Every constructor ends here.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_blink_audio, this);
        ViewUtils.inject(this);
        clearProgress();
        initListeners();
    }

    private void initListeners() {
        recordLayout.setOnClickListener(new BlinkAudioView$1(this));
        cancelImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without a player (setAudio never ran or failed) the delete button does nothing
                // and no dialog appears.
                if (player == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }

                // Fires on every delete tap before the dialog shows, even if the user then
                // declines.
                if (cancelListener != null) {
                    cancelListener.onCancelClick();
                }
                // The confirm handler is attached only once; because it reads the fields when
                // confirmed, it acts on whatever audio is set at that moment.
                if (deleteDialog == null) {
                    deleteDialog = new ConfirmDialog(context);
                    deleteDialog.setAffirmText("删除");
                    deleteDialog.affirmView.setTextColor(Color.parseColor("#FFD92E2E"));
                    deleteDialog.setContentText("是否删除音频内容？");
                    deleteDialog.setAffirmClickListener(new ConfirmDialog.AffirmClickListener() {
                        @Override
                        public void onAffirmClick() {
                            // Playback is halted only if this view's clip is the one playing;
                            // another clip keeps playing.
                            if (player.isPlaying() && isCurrentAudio()) {
                                player.pause();
                                player.stop();
                            }
                            // Only audio flagged by isDelete has the file at its voice URL
                            // removed; other audio keeps its file.
                            if (audio != null && audio.isDelete()) {
                                File file = new File(audio.getVoiceUrl());
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            // Clearing audio makes isCurrentAudio return false from now on, so
                            // later player callbacks leave this view alone.
                            audio = null;
                            setVisibility(GONE);
                            if (cancelListener != null) {
                                cancelListener.onRecordDeleted();
                            }
                            deleteDialog.dismiss();
                        }
                    });
                }
                deleteDialog.show();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }

    public void setTeamTransData(TeamTransData data) {
        teamTransData = data;
    }

    final void playAudio() {
        if (player != null) {
            player.play(audio);
        }
    }

    public void setAudio(Audio audio) {
        // Audio with neither a voice URL nor a media id is ignored, leaving the previous audio and
        // player untouched.
        if (audio == null || (StringUtils.isEmpty(audio.getVoiceUrl()) && StringUtils.isEmpty(audio.getMediaId()))) {
            return;
        }
        // The player is fetched only once per view. If fetching throws, it is logged and player
        // stays null, so isCurrentAudio is false and the idle icon is drawn below.
        if (player == null) {
            try {
                player = AudioPlayerManager.getInstance().getAudioPlayer();
                if (player != null) {
                    player.addListener(this);
                    player.setAudioList(null, 1001);
                }
            } catch (Exception e) {
                LogUtils.log("INI_PLAY", "error:" + e.toString());
            }
        }
        this.audio = audio;
        playTimeText.setText(this.audio.getVoiceTime());

        if (isCurrentAudio()) {
            PlaybackController.getInstance().bind(this);
            if (player.isLoading()) {
                //正在缓冲中
                clearProgress();
                playImage.setImageResource(R.drawable.icon_audio_loading);
                startLoadingAni(playImage);
            } else {
                stopLoading(playImage);
                if (player.isPlaying()) {//播放中
                    playImage.setImageResource(R.drawable.icon_blink_record_pause);
                } else {
                    playImage.setImageResource(R.drawable.icon_blink_record_play);
                }
                // Posted so the width is read after layout, when progressBarBg has a measured
                // size.
                progressBarBg.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: position 15,000 of duration 60,000 on a 400 px background gives
                        // a 100 px bar.
                        float width = (float) player.getCurrentPosition() * 1.0f / player.getDuration() * progressBarBg.getWidth();
                        LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
                        params.width = (int) width;
                        progressBar.setLayoutParams(params);
                    }
                });
            }
        } else {
            clearProgress();
            stopLoading(playImage);
            playImage.setImageResource(R.drawable.icon_blink_record_play);
        }
    }

    public Audio getAudio() {
        return audio;
    }

    public void setOnCancelRecordListener(CancelRecordListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onDetached() {
        PlaybackController.getInstance().release();
    }

    @Override
    public void onPlayProgress(int progress) {
    }

    @Override
    public void onPlayEnd(@Nullable Audio audio) {
        // Resets the bar without checking which audio ended.
        LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
        params.width = 0;
        progressBar.setLayoutParams(params);
    }

    @Override
    public void onAudioDeleted(@Nullable Audio audio) {
    }

    @Override
    public void updatePlayState(boolean play, boolean loading) {
        // Draws nothing until both the player's current clip and this view's audio exist.
        if (player == null || player.getCurrentAudio() == null || audio == null) return;

        // A view whose clip is not current is reset to idle, so only one view in a list shows
        // playing or loading.
        if (isCurrentAudio()) {
            PlaybackController.getInstance().bind(this);
            if (loading) {
                clearProgress();
                playImage.setImageResource(R.drawable.icon_audio_loading);
                startLoadingAni(playImage);
            } else {
                stopLoading(playImage);
                if (play) {
                    // After binding, PlaybackController is told to start or pause to match the
                    // player state.
                    PlaybackController.getInstance().start();
                    playImage.setImageResource(R.drawable.icon_blink_record_pause);
                } else {
                    PlaybackController.getInstance().pause();
                    playImage.setImageResource(R.drawable.icon_blink_record_play);
                }
            }
        } else {
            clearProgress();
            stopLoading(playImage);
            playImage.setImageResource(R.drawable.icon_blink_record_play);
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void setAudioList(List<Audio> audios) {
        if (player != null) {
            player.setAudioList(audios, 1001);
        }
    }

    @Override
    public void refreshProgress() {
        // The bar moves only for this view's clip; updateProgress also skips while paused, so the
        // bar holds its place.
        if (player != null && isCurrentAudio()) {
            updateProgress(player.getCurrentPosition());
        }
    }

    /**
     * Stops callbacks but keeps the player reference, so play and pause still work if called.
     */
    public void unregisterPlayer() {
        if (player != null) {
            player.removeListener(this);
        }
    }

    /**
     * 设置取消按钮是否可见
     */
    public void setCancelVisible(boolean cancelVisible) {
        // The 12 dp margin is converted to pixels so the record row leaves room for the visible
        // cancel icon; hiding it sets the margin back to 0.
        if (cancelVisible) {
            cancelImage.setVisibility(VISIBLE);
            LayoutParams layoutParams = (LayoutParams) recordLayout.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dip2px(context, 12.0F);
            recordLayout.setLayoutParams(layoutParams);
        } else {
            cancelImage.setVisibility(GONE);
            LayoutParams layoutParams = (LayoutParams) recordLayout.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dip2px(context, 0.0F);
            recordLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Time is in whole seconds, with seconds always two digits. Examples: 7 gives "0'07''", 75
     * gives m=1, s=15 and "1'15''", and 605 gives "10'05''".
     */
    public String formatTime(int time) {
        String second = "";
        if (time < 60) {
            if (time >= 10) {
                second = "0'" + time + "''";
            } else {
                second = "0'0" + time + "''";
            }
        } else {
            int m = time / 60;
            int s = time % 60;
            if (s >= 10) {
                second = m + "'" + s + "''";
            } else {
                second = m + "'0" + s + "''";
            }
        }
        return second;
    }

    private void startLoadingAni(View view) {
        // Loaded afresh on each call; the linear interpolator makes the spinner turn at a steady
        // speed.
        Animation loadingAni = AnimationUtils.loadAnimation(context, R.anim.audio_loading_anim);
        loadingAni.setInterpolator(new LinearInterpolator());
        view.startAnimation(loadingAni);
    }

    private void stopLoading(View view) {
        view.clearAnimation();
    }

    /**
     * Audio with no id but a voice URL is matched by URL. Anything else is matched by id, and a
     * null id never matches. Example: two clips with empty ids and the same URL count as the same
     * clip.
     */
    final boolean isCurrentAudio() {
        if (audio != null && player != null && player.getCurrentAudio() != null) {
            if (StringUtils.isEmpty(audio.getId()) && StringUtils.isNotEmpty(audio.getVoiceUrl())) {
                return audio.getVoiceUrl().equals(player.getCurrentAudio().getVoiceUrl());
            }
            return audio.getId() != null && audio.getId().equals(player.getCurrentAudio().getId());
        }
        return false;
    }

    private void updateProgress(int progress) {
        if (player != null && player.isPlaying()) {
            // Same formula as the one posted in setAudio.
            float width = (float) progress * 1.0f / player.getDuration() * progressBarBg.getWidth();
            LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
            params.width = (int) width;
            progressBar.setLayoutParams(params);
        }
    }

    public void clearProgress() {
        // Sets the bar width to zero; used on init, while loading, and whenever this view's clip
        // is not current.
        LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
        params.width = 0;
        progressBar.setLayoutParams(params);
    }

    /**
     * 语音取消监听
     */
    public interface CancelRecordListener {

        void onCancelClick();

        void onRecordDeleted();

    }

}
