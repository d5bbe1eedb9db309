package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

import net.torrilor.csdnplus.bean.Audio;

/**
 * Playback controls shared by the AudioPlayer and the play service that wraps it.
 */
public interface AudioPlayerControl {

    boolean playAudio(Audio audio);

    boolean play();

    boolean playAt(int index);

    boolean playNext();

    boolean playPrevious();

    boolean pause();

    boolean stop();

    void reset();

    void releasePlayer();

    boolean isPlaying();

    boolean isPrepared();

    Audio getPlayingAudio();

    int getProgress();

    int getDuration();

    void setPlayList(List list, int type);

    void registerListener(AudioPlayerListener listener);

    void unregisterListener(AudioPlayerListener listener);

    /**
     * Told of play/loading changes, track switches, progress (ms) and the start of preparing.
     */
    interface AudioPlayerListener {

        void onPlayStateChanged(boolean isPlaying, boolean isLoading);

        void onSwitchNext(@Nullable Audio next);

        void onSwitchLast(@Nullable Audio last);

        void onProgress(int progress);

        void onPrepare();
    }
}
