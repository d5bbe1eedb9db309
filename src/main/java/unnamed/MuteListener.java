package unnamed;

/**
 * A mute toggle's outcome as the publishing screen names it: confirmed (muted) or canceled.
 */
public interface MuteListener extends MuteCallback {

    void onConfirmed();

    @Override
    default void onMuted() {
        onConfirmed();
    }
}
