package unnamed;

/**
 * Called when following or unfollowing is done.
 */
public interface FollowCallback {
    void onFollowCallback();
}
