package unnamed;

/**
 * The app's shared audio player, to be torn down before a screen takes the audio for itself.
 */
public class PlayerManager {

    private static final PlayerManager INSTANCE = new PlayerManager();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Frees the shared player and drops its current audio.
     */
    public void destroy() {
        AudioPlayerManager.getInstance().getAudioPlayer().reset();
    }
}
