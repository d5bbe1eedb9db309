/*
 * Keeps video players created and prepared ahead of time, keyed by URL. Work is posted to the
 * executor held by VideoPreloader2, and that executor object also serves as the lock around the
 * map. updatePreloadList releases players whose URL is no longer listed and asks the UI thread to
 * create players for new URLs. Each new player's source is then set and prepared back on the
 * executor. The async entry points do nothing unless VideoPreloader2.enabled is set.
 */
package unnamed;

import android.app.Activity;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;

public class VideoPreloader {

    /**
     * An entry is added before its player is prepared, so a second preload of the same URL does
     * not create another player.
     */
    public Map<String, AliPlayer> players = new HashMap<>();

    public static VideoPreloader getInstance() {
        return PreloadHolder.getInstance();
    }

    public static class PreloadHolder {
        public static VideoPreloader instance = new VideoPreloader();

        public static VideoPreloader getInstance() {
            return instance;
        }
    }

    // 仅限在主线程调用
    private void preloadOnMainThread(String url) {
        preload(url);
    }

    // 仅限在子线程调用
    private void syncPreloadList(List<String> urls, Activity activity) {
        synchronized (VideoPreloader2.executor) {
            // 要释放的数据
            List<String> keysToRemove = new ArrayList<>();
            for (String key : players.keySet()) {
                if (!urls.contains(key)) {
                    keysToRemove.add(key);
                }
            }
            // 停止预加载
            for (String key : keysToRemove) {
                releasePlayer(key);
            }
            // 预加载
            for (String url : urls) {
                if (!players.containsKey(url)) {
                    // Player creation is posted to the UI thread and runs after this lock is
                    // released, so preload checks the map again before creating anything.
                    activity.runOnUiThread(() -> {
                        preloadOnMainThread(url);
                    });
                }
            }
        }
    }

    private void prepareSource(String url, AliPlayer player) {
        synchronized (VideoPreloader2.executor) {
            UrlSource source = new UrlSource();
            source.setUri(url);
            player.setDataSource(source);
            player.setAutoPlay(false);
            player.prepare();
            FeedLogger.getInstance().w("feed", "新增预加载视频，url = " + url + "，预加载视频总数为：" + players.size());
        }
    }

    private void releaseAllPlayers() {
        synchronized (VideoPreloader2.executor) {
            // Iterates over a copy of the keys because releasePlayer removes entries from the map.
            for (String key : new ArrayList<>(players.keySet())) {
                releasePlayer(key);
            }
            FeedLogger.getInstance().w("feed", "停止所有预加载视频，剩余" + players.size() + "条数据");
        }
    }

    private void releaseAllExcept(String key) {
        synchronized (VideoPreloader2.executor) {
            for (String pKey : new ArrayList<>(players.keySet())) {
                if (!pKey.equals(key)) {
                    releasePlayer(pKey);
                }
            }
            FeedLogger.getInstance().w("feed", "停止所有预加载视频，保留" + key);
        }
    }

    public void updatePreloadList(List<String> urls, Activity activity) {
        if (!VideoPreloader2.enabled) return;
        VideoPreloader2.executor.execute(() -> syncPreloadList(urls, activity));
    }

    public AliPlayer getPlayer(String url) {
        synchronized (VideoPreloader2.executor) {
            return players.get(url);
        }
    }

    /**
     * Drops the entry without releasing the player, so whoever got it from getPlayer keeps a
     * usable player.
     */
    public void removePlayer(String url) {
        synchronized (VideoPreloader2.executor) {
            players.remove(url);
        }
    }

    public final void preload(String url) {
        synchronized (VideoPreloader2.executor) {
            // An empty URL, or one that already has a player, is ignored.
            if (StringUtils2.isEmpty(url) || players.containsKey(url)) return;

            try {
                AliPlayer player = AliPlayerFactory.createAliPlayer(CSDNApp.csdnApp);

                PlayerConfig config = player.getConfig();
                config.mReferrer = ApiConfig.REFERRER;
                player.setConfig(config);

                // Preparation is queued rather than done here, so getPlayer can return a player
                // whose prepare has not run yet.
                players.put(url, player);
                VideoPreloader2.executor.execute(() -> prepareSource(url, player));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void releaseAllAsync() {
        if (!VideoPreloader2.enabled) return;
        VideoPreloader2.executor.execute(this::releaseAllPlayers);
    }

    public void releaseAllExceptAsync(String url) {
        if (!VideoPreloader2.enabled) return;
        VideoPreloader2.executor.execute(() -> releaseAllExcept(url));
    }

    public final void releasePlayer(String url) {
        // Does nothing for an empty or unmapped URL. Otherwise it releases the player and then
        // removes its entry. The callers in this class hold the executor lock around it.
        if (StringUtils2.isEmpty(url) || !players.containsKey(url)) return;

        AliPlayer player = players.get(url);
        if (player != null) {
            player.release();
        }

        players.remove(url);
        FeedLogger.getInstance().w("feed", "停止预加载视频，url = " + url + "，预加载视频总数为：" + players.size());
    }
}
