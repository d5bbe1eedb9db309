package unnamed;

/**
 * Told how a share popup went: the share started, finished or the popup closed. Every call hands
 * on to onFinish, so a lambda can take them all.
 */
public interface ShareCallback {

    void onFinish(boolean done);

    default void onShareStart(boolean started) {
        onFinish(started);
    }

    default void onDismiss(boolean dismissed) {
        onFinish(dismissed);
    }
}
