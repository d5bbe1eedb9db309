/*
 * Keeps at most one prepared AliPlayer per video URL, so a feed can load videos before they are
 * shown. Public entry points return at once when VideoPreloader2.enabled is false; otherwise they
 * queue work on VideoPreloader2.executor. Every map access takes that executor's monitor. A
 * preload request drops players whose URLs are no longer listed and posts creation of each new one
 * to the UI thread. Once created, a player is stored and then prepared in a later executor task.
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
 * 视频预加载管理器
 */
public class VideoPreloadManager {

    /**
     * Maps each URL to at most one player. Every path touches it while holding the monitor of
     * VideoPreloader2.executor.
     */
    public Map<String, AliPlayer> playersByUrl = new HashMap<>();

    /**
     * Process-wide instance, created when InstanceHolder is first loaded.
     */
    public static VideoPreloadManager getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static VideoPreloadManager INSTANCE = new VideoPreloadManager();

        public static VideoPreloadManager get() {
            return INSTANCE;
        }
    }

    /**
     * Runs on the UI thread because syncPreloads posts it there; it only forwards to createPlayer.
     */
    private void startPreloadOnUiThread(final String urlPreload) {
        createPlayer(urlPreload);
    }

    private void syncPreloads(final List urlList, Activity context) {
        synchronized (VideoPreloader2.executor) {
            // Stale URLs are gathered first, because releasePlayer removes map entries and so
            // cannot be called while iterating keySet.
            List<String> stopList = new ArrayList<>();
            for (String s : playersByUrl.keySet()) {
                if (!urlList.contains(s)) {
                    stopList.add(s);
                }
            }
            for (String url : stopList) {
                releasePlayer(url);
            }
            for (String url : (List<String>) urlList) {

                // This check runs before the UI task; createPlayer checks again under the lock, so
                // a URL queued twice still gets at most one player.
                if (!playersByUrl.containsKey(url)) {
                    //播放器在UI线程中创建，准备工作放在子线程
                    context.runOnUiThread(() -> {
                        startPreloadOnUiThread(url);
                    });
                }
            }
        }
    }

    private void startPreload(final String url, AliPlayer preloadPlayer) {
        synchronized (VideoPreloader2.executor) {
            // The map may have changed between queuing this task and running it. If the player was
            // released or replaced, this stale task does nothing instead of preparing a player no
            // longer in the map.
            if (playersByUrl.get(url) != preloadPlayer) {
                return;
            }
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            preloadPlayer.setDataSource(urlSource);
            // Autoplay is off, so prepare only loads the data and nothing starts playing.
            preloadPlayer.setAutoPlay(false);
            preloadPlayer.prepare();
            FeedLogger.getInstance().w("blink", "新增预加载视频，url = " + url + "，预加载视频总数为：" + playersByUrl.size());
        }
    }

    private void releaseAll() {
        synchronized (VideoPreloader2.executor) {
            // Keys are copied first so that releasePlayer can remove entries during the loop.
            List<String> stopList = new ArrayList<>(playersByUrl.keySet());
            for (String url : stopList) {
                releasePlayer(url);
            }
            FeedLogger.getInstance().w("blink", "停止所有预加载视频，剩余" + playersByUrl.size() + "条数据");
        }
    }

    private void releaseOthers(String currentUrl) {
        synchronized (VideoPreloader2.executor) {
            List<String> stopList = new ArrayList<>(playersByUrl.keySet());
            for (String url : stopList) {
                if (!url.equals(currentUrl)) {
                    releasePlayer(url);
                }
            }
            FeedLogger.getInstance().w("blink", "停止所有预加载视频，保留" + currentUrl);
        }
    }

    /**
     * The executor task sees the live list, so later changes by the caller to urlList affect which
     * players are kept.
     */
    public void preloadVideos(Activity context, List<String> urlList) {
        //预加载功能入口
        if (!VideoPreloader2.enabled) {
            return;
        }
        //释放不在列表中的播放器，再为列表中尚无播放器的地址创建并启动预加载。
        VideoPreloader2.executor.execute(() -> {
            syncPreloads(urlList, context);
        });
    }

    public AliPlayer getPlayer(String url) {
        synchronized (VideoPreloader2.executor) {
            return playersByUrl.get(url);
        }
    }

    /**
     * Unlike releasePlayer, this drops the mapping without calling release, so later releaseAll or
     * releaseOthers calls no longer reach that player.
     */
    public void removePlayer(String url) {
        synchronized (VideoPreloader2.executor) {
            playersByUrl.remove(url);
        }
    }

    public final void createPlayer(String urlPreload) {
        if (!StringUtils.isEmpty(urlPreload)) {
            synchronized (VideoPreloader2.executor) {
                if (!playersByUrl.containsKey(urlPreload)) {
                    AliPlayer aliPlayer = null;
                    try {
                        aliPlayer = AliPlayerFactory.createAliPlayer(CSDNApp.csdnApp);
                        PlayerConfig playerConfig = aliPlayer.getConfig();
                        playerConfig.mReferrer = ApiConfig.REFERRER;
                        aliPlayer.setConfig(playerConfig);
                        // Stored before preparation is queued, so startPreload's identity check
                        // matches unless the entry changes in the meantime.
                        playersByUrl.put(urlPreload, aliPlayer);
                        AliPlayer finalAliPlayer = aliPlayer;
                        // Preparation runs on the executor in a separate task, outside the UI
                        // thread that called this method.
                        VideoPreloader2.executor.execute(() -> {
                            startPreload(urlPreload, finalAliPlayer);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //停止预加载
    public void stopAllPreloads() {
        if (!VideoPreloader2.enabled) {
            return;
        }
        VideoPreloader2.executor.execute(() -> {
            releaseAll();
        });
    }

    //只保留当前播放的Player，其他全部停止预加载
    public void releaseAllExcept(String currentUrl) {
        if (!VideoPreloader2.enabled) {
            return;
        }
        VideoPreloader2.executor.execute(() -> {
            releaseOthers(currentUrl);
        });
    }

    /**
     * Takes no lock itself; every caller in this class invokes it while holding the executor
     * monitor. A URL with no entry is ignored, so releasing the same URL twice is harmless.
     */
    public final void releasePlayer(String urlWaitRemove) {
        if (!StringUtils.isEmpty(urlWaitRemove)) {
            if (playersByUrl.containsKey(urlWaitRemove)) {
                AliPlayer playerWaitRemove = playersByUrl.get(urlWaitRemove);
                if (playerWaitRemove != null) {
                    playerWaitRemove.release();
                }
                playersByUrl.remove(urlWaitRemove);
                FeedLogger.getInstance().w("blink", "停止预加载视频，url = " + urlWaitRemove + "，预加载视频总数为：" + playersByUrl.size());
            }
        }
    }
}
