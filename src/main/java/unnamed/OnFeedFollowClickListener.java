package unnamed;

/**
 * Told that the follow button of a feed card was tapped.
 */
public interface OnFeedFollowClickListener extends FollowCallback {

    void onFollowCallback();
}
