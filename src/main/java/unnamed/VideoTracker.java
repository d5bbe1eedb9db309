package unnamed;

/**
 * Same per-video preloading as ShortVideoPreloader, looked up by video id.
 */
public class VideoTracker extends ShortVideoPreloader {

    public VideoTracker(String videoId) {
        super(videoId);
    }

    public static ShortVideoPreloader forVideo(String videoId) {
        return getInstance(videoId);
    }
}
