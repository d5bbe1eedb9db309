/*
 * Returns at once when there is no network. Otherwise it collects, on VideoPreloader2's executor,
 * the non-empty video urls of every card in range and passes the whole list to VideoPreloadManager
 * in one call. The list is read later, on that executor's thread, not at the time of the call.
 */
package unnamed;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.mixvideolist.entity.MixVideoBeans;
import net.torrilor.tools.network.NetworkUtil;

/**
 * Preloads the videos of the mixed video cards from position start to end (both included).
 */
public class MixVideoPreloader {

    public static void preloadMixVideos(int start, int end, List<MixVideoBeans> list, Activity activity) {
        if (!NetworkUtil.isNetworkAvailable(activity)) return;
        try {
            VideoPreloader2.executor.execute(() -> {
                List<String> videoUrls = new ArrayList<>();
                // The range is clamped to the list: start -3 and end 10 on a five-card list read
                // positions 0 to 4. If start is above end, no card is read and an empty url list
                // is still passed on.
                for (int i = Math.max(start, 0); i <= end && i < list.size(); i++) {
                    MixVideoBeans beans = list.get(i);
                    if (beans == null || beans.getItems() == null) continue;
                    for (FeedVideoBean video : beans.getItems()) {
                        if (video != null && !StringUtils.isEmpty(video.getVideoUrl())) {
                            videoUrls.add(video.getVideoUrl());
                        }
                    }
                }
                VideoPreloadManager.getInstance().preloadVideos(activity, videoUrls);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
