package unnamed;

/**
 * Hears the player layout's error view: shown with an error code, dismissed, and a retry.
 */
public interface PlayerErrorListener {

    void onError(int code);

    void onDismiss();

    void onRetry();
}
