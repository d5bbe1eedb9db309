/*
 * Shows one audio item and listens to the player shared through AudioPlayerManager2. The
 * constructor binds the views, fetches the player, registers this holder as its listener and sets
 * up two click handlers; bind then records the list, position and activity. Tapping the row hands
 * the whole list to the player once after each bind, then pauses or calls play(position). Tapping
 * the detail area opens BlogDetailActivity for the item's blog URL. Player callbacks switch the
 * icon between the loading animation, playing and idle, comparing audio ids to tell whether this
 * row is the one the player holds.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogDetailActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Audio;
import net.torrilor.csdnplus.bean.AudioList;

import unnamed.AnalyticsHelper;
import unnamed.AudioPlayer;
import unnamed.AudioPlayerManager2;
import unnamed.BlinTracker;

public class AudioListHolder extends RecyclerView.ViewHolder implements AudioPlayer.AudioPlayerListener {

    /**
     * These fields are filled by ButterKnife.bind in the constructor, which must run before
     * setupClickListeners uses mAudioView.
     */
    @BindView(R.id.audio_play)
    ImageView mAudioPlay;
    @BindView(R.id.audio_title)
    TextView mAudioTitle;
    @BindView(R.id.audio_date)
    TextView mAudioDate;

    @BindView(R.id.audio_length)
    TextView mAudioLength;
    @BindView(R.id.audio_detail)
    View mAudioView;

    /**
     * Stays null if fetching the player fails; every use checks for that.
     */
    private AudioPlayer player;

    /**
     * The list, item, position and activity below all come from the latest bind.
     */
    private List<Audio> audioList;
    private Audio audio;
    private int position;
    private Activity activity;

    /**
     * Set by every bind and cleared once the list is handed to the player on the next row tap, so
     * the list is sent at most once per bind.
     */
    private boolean needsQueue = false;
    /**
     * Mirrors the loading flag of the last player callback.
     */
    private boolean loading = false;
    /**
     * Fixed at construction; read-only rows ignore detail taps and are the only rows
     * resumePlayback acts on.
     */
    private boolean readOnly = false;

    /**
     * Carries the list and the tapped position to the detail screen as a serializable extra.
     */
    private AudioList playList;

    public AudioListHolder(View itemView, boolean readOnly) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.readOnly = readOnly;
        this.playList = new AudioList();

        // If fetching the player throws, the click handlers are never installed and the row
        // ignores taps.
        try {
            player = AudioPlayerManager2.getInstance().getPlayer();
            init();
            setupClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {

    }

    private void setupClickListeners() {
        if (player != null) {
            player.addListener(this);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The checks run in order: empty list, missing player, then this row's audio still
                // loading. Each shows a toast and leaves only after closing the click tracking.
                if (audioList == null || audioList.size() == 0) {// 0 length
                    Toast.makeText(itemView.getContext(), R.string.no_audio, Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }

                if (player == null) {
                    Toast.makeText(itemView.getContext(), R.string.csdnplayer_null, Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }

                // Loading blocks the tap only on the row whose audio is the player's current one.
                if (loading && isCurrentAudio()) {
                    Toast.makeText(itemView.getContext(), R.string.audio_loading, Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }

                if (needsQueue) {
                    AudioPlayerManager2.getInstance().getPlayer().setPlayList(audioList, 1000);
                    needsQueue = false;
                }

                // Pauses only when this row's audio is current and playing; otherwise
                // play(position) starts this row's item or resumes it.
                if (isCurrentlyPlaying(player.isPlaying())) {
                    player.pause();
                } else {
                    player.play(position);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        mAudioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Read-only rows and rows not yet bound ignore taps on the detail area.
                if (audio != null && !readOnly) {
                    BlinTracker.uploadClick(audio);

                    try {
                        String url = audio.getBlogUrl();
                        // The dots and slashes are escaped for the regex. The user is the first
                        // path segment after "//blog.torrilor.net/". Any URL without that part throws,
                        // is caught, and nothing opens.
                        String beginStr = "\\/\\/blog\\.csdn\\.net\\/";
                        String user = url.split(beginStr)[1].split("/")[0];
                        // The tapped position is stored in playList before it is put into the
                        // bundle, so the detail screen receives that index.
                        playList.setPosition(position);

                        Intent intent = new Intent(activity, BlogDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("username", user);
                        // The article id is parsed from the same blog URL.
                        bundle.putString("id", AnalyticsHelper.parseArticleId(url));
                        bundle.putString("from", "audio");
                        bundle.putSerializable("audio", playList);
                        intent.putExtras(bundle);

                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void bind(List<Audio> audioList, int position, Activity activity) {
        this.activity = activity;
        // Every bind marks the list to be handed to the player again on the next tap.
        needsQueue = true;

        audio = audioList.get(position);
        this.audioList = audioList;
        playList.setAudioList(this.audioList);
        this.position = position;

        mAudioTitle.setText(audio.getTitile());
        mAudioDate.setText(audio.getShowTime());
        mAudioLength.setText("时长 " + audio.getVoiceTime());

        // Without a player the icon keeps its previous state.
        if (player == null) return;
        updatePlayIcon(player.isPlaying());
    }

    // 如果控制器为播放状态，且处于选中状态
    private boolean isCurrentlyPlaying(boolean isPlaying) {
        // True only when this row's audio is the player's current one and the given flag says it
        // is playing.
        return isCurrentAudio() && isPlaying;
    }

    @Override
    public void onPlayerStateChanged(boolean playing, boolean loading) {
        // The flag is stored before the null checks, so it stays in step even when no audio is
        // current.
        this.loading = loading;
        if (null == audio || null == player || null == player.getCurrentAudio()) return;

        // Only the current row shows the loading animation; every other row stops any animation
        // and redraws its play icon.
        if (loading && isCurrentAudio()) {
            mAudioPlay.setImageResource(R.drawable.audio_loading);
            startLoadingAni(mAudioPlay);
        } else {
            stopLoading(mAudioPlay);
            updatePlayIcon(playing);
        }
    }

    private void updatePlayIcon(boolean isPlaying) {
        // Playing shows the playing icon with the title in the theme's red color; otherwise the
        // play icon with the description color.
        if (isCurrentlyPlaying(isPlaying)) {
            mAudioPlay.setImageResource(R.drawable.drawable_audio_playing);
            mAudioTitle.setTextColor(AnalyticsHelper.getThemeColor(activity, R.attr.redColor));
        } else {
            mAudioPlay.setImageResource(R.drawable.drawable_audio_play);
            int color = AnalyticsHelper.getThemeColor(activity, R.attr.newItemDescColor);
            mAudioTitle.setTextColor(color);
        }
    }

    @Override
    public void onPlayerReset() {
    }

    private boolean isCurrentAudio() {
        // Rows match the player by comparing audio ids with equals, not by list position.
        return audio != null && player != null && player.getCurrentAudio() != null
                && audio.getId().equals(player.getCurrentAudio().getId());
    }

    @Override
    public void onAudioChanged(@Nullable Audio audio) {

    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onAudioFinished(@Nullable Audio audio) {

    }

    /**
     * 开始加载动画
     */
    private void startLoadingAni(View view) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.audio_loading_anim);
        // A linear interpolator keeps the loading animation at a constant speed instead of easing
        // in and out.
        LinearInterpolator lir = new LinearInterpolator();
        anim.setInterpolator(lir);
        view.startAnimation(anim);
    }

    /**
     * 取消加载动画
     */
    private void stopLoading(View view) {
        view.clearAnimation();
    }

    /**
     * 重新恢复到播放状态
     */
    public void resumePlayback() {
        // Only a read-only row that finds the player stopped re-queues its list and plays its own
        // position; a playing player is left alone.
        if (player == null || mAudioPlay == null) return;

        if (readOnly && !player.isPlaying()) {
            AudioPlayerManager2.getInstance().getPlayer().setPlayList(audioList, 1000);
            player.play(position);
        }

    }
}
