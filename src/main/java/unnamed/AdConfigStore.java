/*
 * Persists ad display switches and insert counts in the MMKV instance named "tradplus", with one
 * static getter and setter per key. saveConfig copies a fetched TradPlusConfig into the store in
 * one pass. The getters read those values back and fall back to defaults when a key was never
 * written.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import net.torrilor.csdnplus.bean.TradPlusConfig;

public class AdConfigStore {

    /**
     * Every accessor below shares this instance. It is created when the class loads, so MMKV must
     * be initialized before that.
     */
    public static MMKV store = MMKV.mmkvWithID("tradplus");

    public static final String launchShowKey = "isLaunchShow";

    public static final String feedShowKey = "isFeedShow";

    public static final String blogBottomShowKey = "isBlogBottomShow";

    public static final String blogRecommendShowKey = "isBlogRecommendShow";

    public static final String forceCsjKey = "isForceCsj";

    public static final String feedInsertCountKey = "feedInsertCount";

    public static final String blogRecommendInsertCountKey = "blogRecommendInsertCount";

    public static final String userShowAdKey = "userShowAd";

    public static boolean isLaunchShow() {
        // Unset boolean switches default to false, so an ad placement stays off until a config has
        // been saved.
        return store.decodeBool(launchShowKey, false);
    }

    public static void setLaunchShow(boolean show) {
        store.encode(launchShowKey, show);
    }

    public static boolean isFeedShow() {
        return store.decodeBool(feedShowKey, false);
    }

    public static void setFeedShow(boolean show) {
        store.encode(feedShowKey, show);
    }

    public static boolean isBlogBottomShow() {
        return store.decodeBool(blogBottomShowKey, false);
    }

    public static void setBlogBottomShow(boolean show) {
        store.encode(blogBottomShowKey, show);
    }

    public static boolean isForceCsj() {
        return store.decodeBool(forceCsjKey, false);
    }

    public static void setForceCsj(boolean show) {
        store.encode(forceCsjKey, show);
    }

    public static boolean isBlogRecommendShow() {
        return store.decodeBool(blogRecommendShowKey, false);
    }

    public static void setBlogRecommendShow(boolean show) {
        store.encode(blogRecommendShowKey, show);
    }

    public static int getFeedInsertCount() {
        // Falls back to 6 when no count has been saved. The blog recommend count uses the same
        // default.
        return store.decodeInt(feedInsertCountKey, 6);
    }

    // The home feed loads this many items a page: the count between two feed ads.
    public static int loadConfig() {
        return getFeedInsertCount();
    }

    public static void setFeedInsertCount(int feedInsertCount){
        store.encode(feedInsertCountKey, feedInsertCount);
    }

    public static int getBlogRecommendInsertCount() {
        return store.decodeInt(blogRecommendInsertCountKey, 6);
    }

    public static void setBlogRecommendInsertCount(int blogRecommendInsertCount){
        store.encode(blogRecommendInsertCountKey, blogRecommendInsertCount);
    }

    public static boolean isUserShowAd() {
        // Unlike the placement switches, this defaults to true. saveConfig never writes it, so it
        // changes only through setUserShowAd.
        return store.decodeBool(userShowAdKey, true);
    }

    public static void setUserShowAd(boolean isUserShowAd) {
        store.encode(userShowAdKey, isUserShowAd);
    }

    public static void saveConfig(TradPlusConfig config) {
        // A null config leaves every stored value as it was.
        if(config == null) {
            return;
        }
        // Each field is encoded with its own call, so the seven keys are updated one after another
        // rather than as one combined write.
        setLaunchShow(config.isLaunchShow);
        setFeedShow(config.isFeedShow);
        setBlogBottomShow(config.isBlogBottomShow);
        setBlogRecommendShow(config.isBlogRecommendShow);
        setFeedInsertCount(config.feedInsertCount);
        setBlogRecommendInsertCount(config.blogRecommendInsertCount);
        setForceCsj(config.isForceCSJ);
    }
}
