/*
 * Keeps one Aliyun player per short-video URL. The player is created and registered at once, but
 * it gets its source and is prepared later on the shared preload executor. The players map and the
 * pending set are both guarded by the players lock. Pending holds players whose prepare task has
 * not run yet, which lets releaseAll cancel those tasks.
 */
package unnamed;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.torrilor.csdnplus.CSDNApp;

/**
 * Players prepared ahead for short videos, by URL. A player taken with getPlayer is removed by
 * its taker and released by it; releaseAll releases those still held.
 */
public class PlayerCache {

    public static final PlayerCache INSTANCE = new PlayerCache();
    public static final Map<String, AliPlayer> players = new HashMap<>();
    private static final Set<AliPlayer> pending = new HashSet<>();

    public static PlayerCache getInstance() {
        return INSTANCE;
    }

    public static AliPlayer getPlayer(String url) {
        synchronized (players) {
            return players.get(url);
        }
    }

    public static void removePlayer(String url) {
        synchronized (players) {
            players.remove(url);
        }
    }

    /** Creates a player for the URL and prepares it without playing; known URLs are skipped. */
    public static void preload(String url) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        synchronized (players) {
            // A URL already in the map keeps its player. Repeated preloads of one URL create one
            // player until removePlayer or releaseAll drops the entry.
            if (players.containsKey(url)) {
                return;
            }
            AliPlayer player = AliPlayerFactory.createAliPlayer(CSDNApp.csdnApp);
            PlayerConfig config = player.getConfig();
            config.mReferrer = ApiConfig.REFERRER;
            player.setConfig(config);
            players.put(url, player);
            pending.add(player);
            VideoPreloader2.executor.execute(() -> {
                synchronized (players) {
                    // A false result means releaseAll ran first and released this player, so it
                    // must not be prepared. A true result marks the task as done.
                    if (!pending.remove(player)) {
                        return;
                    }
                    UrlSource source = new UrlSource();
                    source.setUri(url);
                    player.setDataSource(source);
                    player.setAutoPlay(false);
                    player.prepare();
                }
            });
        }
    }

    public static void releaseAll() {
        synchronized (players) {
            // Iterates over a copy of the values, then clears the map in one step. Players a taker
            // fetched but has not removed are released here too.
            for (AliPlayer player : new ArrayList<>(players.values())) {
                pending.remove(player);
                player.release();
            }
            players.clear();
        }
    }
}
