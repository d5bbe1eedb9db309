package unnamed;

/**
 * The outcome of a mute toggle: the audio was muted, or the mute was lifted.
 */
public interface MuteCallback {

    void onMuted();

    void onCanceled();
}
