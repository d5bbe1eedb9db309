package unnamed;

import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;

/**
 * The key under which a feed video's exposure is remembered as reported.
 */
public class VideoReportKeys {

    public static String get(FeedVideoBean video) {
        return "video_" + video.getId();
    }
}
