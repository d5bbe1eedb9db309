/*
 * Shows a volume indicator tied to the music stream's system volume. The constructor sizes the
 * progress bar to the stream's maximum. showVolume records the current stream volume and reapplies
 * it, and each later setVolume subtracts a gesture offset from that recorded value, clamps it,
 * updates the icon and bar, and writes it back to the system. Each AudioManager call fetches the
 * service from the activity again.
 */
package net.torrilor.csdnplus.module.common.player.common.attribute;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;

import unnamed.BaseEventPresenter;

public class PlayerVolumeHolder extends BaseEventPresenter {

    @BindView(R.id.layout_player_volume)
    LinearLayout volumeLayout;
    @BindView(R.id.iv_dialog_player_volume_icon)
    ImageView iconImage;
    @BindView(R.id.view_dialog_player_volume_progress)
    ProgressBar seekView;

    public int volume; // 设置的音量值

    public PlayerVolumeHolder(OriginActivity activity, View rootView) {
        super(activity, rootView);
        // seekView must already be bound when super returns, since it is used here to match the
        // bar to the stream's 0..max range.
        seekView.setMax(getMaxVolume());
    }


    public boolean isVolumeVisible() {
        return volumeLayout.getVisibility() == View.VISIBLE;
    }

    public void hideVolume() {
        volumeLayout.setVisibility(View.GONE);
    }

    public void showVolume() {
        volumeLayout.setVisibility(View.VISIBLE);
        volume = getCurrentVolume();
        setVolume(0);
    }

    public void setVolume(int offset) {
        int value = clampVolume(offset);
        updateVolumeView(value);
        setSystemVolume(value);
    }

    // 以记录的音量减去偏移量，限制在 0 到最大音量之间
    public final int clampVolume(int offset) {
        // Negative offsets raise the volume: recorded 8 with max 15 and offset -10 gives 18, which
        // is clamped to 15.
        int value = volume - offset;
        if (value > getMaxVolume()) {
            value = getMaxVolume();
        } else if (value < 0) {
            value = 0;
        }
        return value;
    }

    public final void updateVolumeView(int volume) {
        // Only 0 shows the minimum icon; any audible level shows the maximum one.
        if (volume <= 0) {
            iconImage.setImageResource(R.drawable.icon_player_volume_min);
        } else {
            iconImage.setImageResource(R.drawable.icon_player_volume_max);
        }
        seekView.setProgress(volume);
    }

    public final void setSystemVolume(int volume) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // FLAG_PLAY_SOUND makes the system play a short feedback tone at the new level.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * 获取当前系统音量值
     */
    public final int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取系统最大音量
     */
    public final int getMaxVolume() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
