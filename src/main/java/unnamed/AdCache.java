/*
 * Persists splash-ad JSON and hot-start timing settings in a named MMKV store, shared through
 * static fields and methods. Saved ad JSON carries an update timestamp, and getAdJson clears
 * entries older than seven days before returning. isTpIntervalElapsed compares the recorded
 * background start time against the stored interval. saveTpConfig copies that interval and the
 * fetch delay from a HotStartAD.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import net.torrilor.csdnplus.bean.CSDNSplashAD;
import net.torrilor.csdnplus.bean.HotStartAD;

public class AdCache {

    /**
     * One store instance is opened at class load and used by every method; the keys below name its
     * entries.
     */
    public static MMKV cache = MMKV.mmkvWithID("advertisement");
    public static final String KEY_AD_JSON = "ad_json";
    public static final String KEY_UPDATE_TIME = "update_time";
    public static final String KEY_TP_FETCH_DELAY = "tpfetchDelay";
    public static final String KEY_TP_INTERVAL_TIME = "tpIntervalTime";
    public static final String KEY_BACKGROUND_START_TIME = "background_start_time";
    public static final String KEY_BLOG_BUY_ACTIVE_TIME = "blog_buy_active_time";

    public static void saveAd(String json, long updateTime) {
        cache.encode(KEY_AD_JSON, json);
        cache.encode(KEY_UPDATE_TIME, updateTime);
    }

    public static void clearAd() {
        // Clearing writes empty values instead of removing keys, and these match the defaults
        // readers use when nothing was saved.
        cache.encode(KEY_AD_JSON, "");
        cache.encode(KEY_UPDATE_TIME, 0);
    }

    public static void setBackgroundStartTime(long time) {
        cache.encode(KEY_BACKGROUND_START_TIME, time);
    }

    public static String getAdJson() {

        String json = cache.decodeString(KEY_AD_JSON, "");

        // cached ad expires after seven days
        if (!TextUtils.isEmpty(json)) {
            long updateTime = cache.decodeLong(KEY_UPDATE_TIME, 0);
            // Seven days is 604,800,000 ms, which fits in int; an update time of 0 skips the
            // check, so such JSON never expires.
            if (updateTime != 0 && System.currentTimeMillis() - updateTime >= 7 * 24 * 3600 * 1000) {
                clearAd();
            }
        }

        // The JSON is read again because the expiry step above may have just cleared it.
        json = cache.decodeString(KEY_AD_JSON, "");
        if (!TextUtils.isEmpty(json)) {
            CSDNSplashAD ad = new Gson().fromJson(json, CSDNSplashAD.class);
            ad.canShow();
        }

        return cache.decodeString(KEY_AD_JSON, "");
    }

    public static long getBackgroundStartTime() {
        return cache.decodeLong(KEY_BACKGROUND_START_TIME, 0);
    }

    public static double getTpFetchDelay() {
        return cache.decodeDouble(KEY_TP_FETCH_DELAY, 2);
    }

    public static void setTpFetchDelay(double tpFetchDelay) {
        cache.encode(KEY_TP_FETCH_DELAY, tpFetchDelay);
    }

    public static double getTpIntervalTime() {
        // The interval is in seconds, with a default of 1800, and is widened to double for the
        // comparison in isTpIntervalElapsed.
        return cache.decodeInt(KEY_TP_INTERVAL_TIME, 1800);
    }

    public static void setTpIntervalTime(int tpIntervalTime) {
        cache.encode(KEY_TP_INTERVAL_TIME, tpIntervalTime);
    }


    public static boolean isTpIntervalElapsed() {
        long background_start_time = getBackgroundStartTime();
        // With no recorded background time (0, the default), the interval is never treated as
        // elapsed.
        if (background_start_time <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long time = currentTime - getBackgroundStartTime();
        // Milliseconds become whole seconds, e.g. 1,800,500 ms becomes 1800 s, which meets the
        // 1800 s default.
        time /= 1000;
        return time >= getTpIntervalTime();
    }


    public static void updateBlogBuyActiveTime() {
        cache.encode(KEY_BLOG_BUY_ACTIVE_TIME, System.currentTimeMillis());
    }

    public static long getBlogBuyActiveTime() {
        return cache.decodeLong(KEY_BLOG_BUY_ACTIVE_TIME, 0);
    }

    public static void saveTpConfig(HotStartAD ad) {
        if (ad == null) {
            return;
        }

        setTpFetchDelay(ad.tpFetchDelay);
        setTpIntervalTime(ad.tpIntervalTime);

    }
}
