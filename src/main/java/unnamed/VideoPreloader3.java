/*
 * Keeps one AliPlayer per video URL, prepared without autoplay so the video is buffered before it
 * is shown. Work runs on VideoPreloader2.executor, and the methods that read or change the players
 * map lock on that executor object; releasePlayer takes no lock itself and is called here only
 * from inside those locks. preloadVideos releases players for URLs missing from the new list and
 * posts creation of the others to the UI thread. createPlayer stores a configured player and
 * schedules startPreload back on the executor to set its source and prepare it. preloadVideos and
 * the stop methods do nothing while VideoPreloader2.enabled is false.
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

/**
 * 视频的预加载功能
 */
public class VideoPreloader3 {

    public Map<String, AliPlayer> players = new HashMap<>();

    public static VideoPreloader3 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 预加载视频
     */
    public void preloadVideos(List<String> videoUrls, Activity activity) {
        if (!VideoPreloader2.enabled) {
            return;
        }
        VideoPreloader2.executor.execute(() -> {
            synchronized (VideoPreloader2.executor) {
                // 清理缓存中不再需要的播放器
                List<String> toRemove = new ArrayList<>();
                // Removal URLs are gathered first because releasePlayer deletes from players,
                // which would break the loop over its key set.
                for (String url : players.keySet()) {
                    if (!videoUrls.contains(url)) {
                        toRemove.add(url);
                    }
                }

                for (String url : toRemove) {
                    releasePlayer(url);
                }

                // 预加载新的视频
                for (String url : videoUrls) {
                    if (!players.containsKey(url)) {
                        // Several posts can carry the same URL, for instance when the list repeats
                        // it, so createPlayer checks the map again under the lock.
                        activity.runOnUiThread(() -> createPlayerOnUi(url));
                    }
                }
            }
        });
    }

    /**
     * 获取播放器实例
     */
    public AliPlayer getPlayer(String videoUrl) {
        synchronized (VideoPreloader2.executor) {
            // The player stays in the map; removePlayer drops the entry without releasing it, so
            // the stop methods no longer reach it.
            return players.get(videoUrl);
        }
    }

    /**
     * 移除时使用
     */
    public void removePlayer(String videoUrl) {
        synchronized (VideoPreloader2.executor) {
            players.remove(videoUrl);
        }
    }

    private void createPlayerOnUi(String url) {
        createPlayer(url);
    }

    public final void createPlayer(String url) {
        synchronized (VideoPreloader2.executor) {
            if (StringUtils.isEmpty(url) || players.containsKey(url)) {
                return;
            }
            try {
                AliPlayer aliyunVodPlayer = AliPlayerFactory.createAliPlayer(CSDNApp.csdnApp);
                //防盗链
                PlayerConfig config = aliyunVodPlayer.getConfig();
                config.mReferrer = ApiConfig.REFERER;
                aliyunVodPlayer.setConfig(config);

                // Stored before preparing, so getPlayer can hand it out at once and a later
                // preloadVideos will not create a second one.
                players.put(url, aliyunVodPlayer);
                VideoPreloader2.executor.execute(() -> startPreload(url, aliyunVodPlayer));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void startPreload(String url, AliPlayer player) {
        synchronized (VideoPreloader2.executor) {
            // If the player was released or replaced between scheduling and running, it is not
            // prepared.
            if (players.get(url) != player) {
                return;
            }
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            player.setDataSource(urlSource);
            // With autoplay off, prepare does not start playback.
            player.setAutoPlay(false);
            player.prepare();

            AppLogger.getInstance().log("feed", "新增预加载视频，" + "url = " + url + "，预加载视频总数为：" + players.size());
        }

    }


    /**
     * 停止所有预加载
     */
    public void stopAllPreloads() {
        if (!VideoPreloader2.enabled) {
            return;
        }
        VideoPreloader2.executor.execute(() -> {
            releaseAllPlayers();
        });
    }

    /**
     * 停止其他预加载
     */
    public void stopOtherPreloads(String url) {
        if (!VideoPreloader2.enabled) {
            return;
        }
        VideoPreloader2.executor.execute(() -> {
            releaseOtherPlayers(url);
        });
    }

    private void releaseAllPlayers() {
        synchronized (VideoPreloader2.executor) {
            // Keys are copied because releasePlayer removes entries while the loop runs.
            List<String> urls = new ArrayList<>(players.keySet());
            for (String url : urls) {
                releasePlayer(url);
            }

            AppLogger.getInstance().log("replay", "停止所有预加载视频，剩余" + players.size() + "条数据");
        }
    }

    private void releaseOtherPlayers(String url) {
        synchronized (VideoPreloader2.executor) {
            List<String> urls = new ArrayList<>(players.keySet());
            for (String url2 : urls) {
                // A null url matches no key, so every player is released.
                if (!url2.equals(url)) {
                    releasePlayer(url2);
                }
            }

            AppLogger.getInstance().log("replay", "停止所有预加载视频，保留" + url);
        }
    }

    public final void releasePlayer(String url) {
        if (StringUtils.isEmpty(url) || !players.containsKey(url)) {
            return;
        }
        AliPlayer player = players.get(url);
        if (player != null) {
            player.release();
        }
        // The entry is removed even when its stored player was null.
        players.remove(url);

        AppLogger.getInstance().log("feed", "停止预加载视频，" + "url = " + url + "，预加载视频总数为：" + players.size());
    }

    public static class InstanceHolder {
        /**
         * Created eagerly when the holder class initializes; each getInstance call returns this
         * same object.
         */
        public static VideoPreloader3 instance = new VideoPreloader3();

        public static VideoPreloader3 getInstance() {
            return instance;
        }
    }

}
