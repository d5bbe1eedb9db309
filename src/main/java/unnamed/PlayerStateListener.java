package unnamed;

/**
 * Told what the short video player does: playing, near the end, complete, an error with its
 * status code, a retry, and on release how far it got (whether it played to the end, the
 * length and the position, in milliseconds).
 */
public interface PlayerStateListener {

    void onPlay();

    void onNearEnd();

    void onComplete();

    void onError(int statusCode);

    void onRetry();

    void onPlayReport(boolean completed, long durationMs, long positionMs);
}
