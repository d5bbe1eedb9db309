package unnamed;

/**
 * Told when a follow request ends: whether it succeeded and the follow state now. Callers call
 * onStateChanged or onStateChange; listeners define onStateChanged.
 */
public interface StateChangeListener {

    void onStateChanged(boolean success, boolean state);

    default void onStateChange(boolean success, boolean state) {
        onStateChanged(success, state);
    }
}
