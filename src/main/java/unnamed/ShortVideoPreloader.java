package unnamed;

import android.app.Activity;
import com.aliyun.player.AliPlayer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prepares the players of the videos recommended next to one short video (one instance per video
 * id); the players wait in PlayerCache. When one of them is chosen (report), the others are
 * released; release lets go of them all.
 */
public class ShortVideoPreloader {

    public static final Map<String, ShortVideoPreloader> instances = new HashMap<>();

    public final String videoId;
    public final List<String> urls = new ArrayList<>();

    public ShortVideoPreloader(String videoId) {
        this.videoId = videoId;
    }

    public static synchronized ShortVideoPreloader getInstance(String videoId) {
        ShortVideoPreloader preloader = instances.get(videoId);
        if (preloader == null) {
            preloader = new ShortVideoPreloader(videoId);
            instances.put(videoId, preloader);
        }
        return preloader;
    }

    public void preloadVideos(List<String> urls, Activity activity) {
        if (!VideoPreloader2.enabled || urls == null) {
            return;
        }
        for (String url : urls) {
            PlayerCache.preload(url);
            this.urls.add(url);
        }
    }

    /** The video at url was chosen: its player stays for it, the others are released. */
    public void report(String url) {
        releaseExcept(url);
    }

    public void release() {
        releaseExcept(null);
        synchronized (ShortVideoPreloader.class) {
            instances.remove(videoId);
        }
    }

    public void releaseExcept(String keep) {
        for (String url : urls) {
            if (url.equals(keep)) {
                continue;
            }
            AliPlayer player = PlayerCache.getPlayer(url);
            if (player != null) {
                PlayerCache.removePlayer(url);
                player.release();
            }
        }
        urls.clear();
    }
}
