package unnamed;

import net.torrilor.csdnplus.bean.Audio;

/**
 * Hands out the shared AudioPlayer and answers for its current audio and play state.
 */
public class AudioPlayerManager {

    private static AudioPlayerManager instance;

    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public AudioPlayer getAudioPlayer() {
        return AudioPlayer.getInstance();
    }

    public Audio getCurrentAudio() {
        return getAudioPlayer().getCurrentAudio();
    }

    public boolean isPlaying() {
        return getAudioPlayer().isPlaying();
    }
}
