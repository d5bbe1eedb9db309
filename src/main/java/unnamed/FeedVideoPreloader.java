package unnamed;

/**
 * The feed's video preloads, as VideoPreloadManager keeps them.
 */
public class FeedVideoPreloader {

    public static VideoPreloadManager getInstance() {
        return VideoPreloadManager.getInstance();
    }
}
