/*
 * Changes the music stream volume from a drag offset and mirrors it on an icon and a progress bar.
 * The constructor sets the bar's maximum to the stream's maximum volume. show records the current
 * volume and applies a zero offset. setVolume subtracts each offset from that recorded base,
 * clamps the result, updates the icon and the bar, and writes the value through AudioManager. Each
 * helper looks up the AudioManager again from the activity.
 */
package net.torrilor.csdnplus.module.common.player.attribute;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;

import unnamed.BaseHolder;

public class PlayerVolumeHolder extends BaseHolder {
    @BindView(R.id.layout_player_volume)
    LinearLayout volumeLayout;
    @BindView(R.id.iv_dialog_player_volume_icon)
    ImageView iconImage;
    @BindView(R.id.view_dialog_player_volume_progress)
    ProgressBar seekView;

    private int originalVolume;

    public boolean isShowing(){
        return volumeLayout.getVisibility() == View.VISIBLE;
    }

    public void show(){
        volumeLayout.setVisibility(View.VISIBLE);
        originalVolume = getCurrentVolume();
        setVolume(0);
    }

    public void setVolume(int volume){
        volume = computeVolume(volume);
        updateVolumeView(volume);
        applyVolume(volume);
    }

    public void hide(){volumeLayout.setVisibility(View.GONE);}

    /**
     * seekView is used here, so it must already be bound by the time super(...) returns.
     */
    public PlayerVolumeHolder(BaseActivity activity, View view) {
        super(activity, view);
        seekView.setMax(getMaxVolume());
    }

    private int getMaxVolume(){
        //获取手机系统的最大声音值
        return ((AudioManager)activity.getSystemService(Context.AUDIO_SERVICE))
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * A positive offset lowers the volume. With a maximum of 15 and a base of 7, an offset of -5
     * gives 12, an offset of 10 gives -3, which is raised to 0, and an offset of -20 gives 27,
     * which is clamped to 15.
     */
    private int computeVolume(int volume){
        int delta =  originalVolume - volume;
        if(delta > getMaxVolume()){
            delta = getMaxVolume();
        }else if(delta < 0){
            delta = 0;
        }
        return delta;
    }

    private void updateVolumeView(int volume) {
        //改变ImageView显示图片
        if(volume <= 0){
            iconImage.setImageResource(R.drawable.icon_player_volume_min);
        }else{
            iconImage.setImageResource(R.drawable.icon_player_volume_max);
        }
        //改变进度条
        seekView.setProgress(volume);
    }

    private int getCurrentVolume(){
        //获取手机系统的当前声音值
        return ((AudioManager)activity.getSystemService(Context.AUDIO_SERVICE))
                .getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * FLAG_PLAY_SOUND asks the system to play its feedback sound each time the volume is set.
     */
    private void applyVolume(int volume){
        ((AudioManager)activity.getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC,volume,AudioManager.FLAG_PLAY_SOUND);
    }
}
