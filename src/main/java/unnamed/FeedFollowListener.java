package unnamed;

/**
 * The feed card's follow tap listener (OnFeedFollowClickListener) under the name the home
 * recommend feed uses.
 */
public interface FeedFollowListener extends OnFeedFollowClickListener {
}
