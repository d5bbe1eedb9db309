package unnamed;

import net.torrilor.csdnplus.bean.AdBean;
import net.torrilor.csdnplus.bean.AdContentBean;

/**
 * The app's ad configuration. Ads are not served here: every load reports failure by handing the
 * callback null, which the callers treat as "no ad". The suspend and hot-feed ad contents the
 * callers hand in are kept.
 */
public class AdLoader {
    private static AdContentBean suspendAd;
    private static AdContentBean hotFeedAd;

    public interface AdCallback {
        void onResult(AdBean adBean);
    }

    public static void load(AdCallback callback) {
        callback.onResult(null);
    }

    public static void loadAd(AdCallback callback) {
        load(callback);
    }

    public static void loadAdConfig(AdCallback callback) {
        load(callback);
    }

    public static void loadSuspend(AdCallback callback) {
        load(callback);
    }

    public static void cacheSuspend(AdContentBean content) {
        suspendAd = content;
    }

    public static void saveHotFeedAd(AdContentBean content) {
        hotFeedAd = content;
    }
}
