/*
 * Reads and writes the app's settings, one-time flags, guide counters, timestamps and cached feed
 * data in one private SharedPreferences file, all through static methods. The preferences object
 * is opened lazily by getPrefs and reused by every accessor. Each write is committed synchronously
 * on the calling thread. Beans and lists are stored as JSON strings through JsonUtils and read
 * back with Gson or JsonUtils, with a default, a bundled asset or null substituted when a key is
 * absent, empty or unparsable.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.HomeTagsBean;

public class PrefsStore {
    /**
     * blog_text_size blog页面文字大小
     */
    public static final String BLOG_TEXT_SIZE_KEY = "blog_text_size";

    /**
     * Read by getPhoneModel, whose default when nothing is stored is built from the device brand
     * and model.
     */
    public static final String PHONE_MODEL_KEY = "phone_model";

    public static final String POSTER_URL_KEY = "poster_url";

    /**
     * show_live 是否展示直播
     */
    public static final String SHOW_LIVE_KEY = "show_live";

    /**
     * 最近向首页发起请求的时间 毫秒数
     */
    public static final String HOME_MSG_TIME_KEY = "home_msg_time";

    /**
     * is_collect 是否收藏成功过
     */
    public static final String IS_COLLECT_KEY = "is_collect";

    /**
     * Backs isShowStrong and setShowStrong; it reads false until set.
     */
    public static final String IS_SHOW_STRONG_KEY = "is_show_strong";

    /**
     * continuous collect start time
     */
    public static final String COLLECT_START_TIME_KEY = "collect_start_time";

    /**
     * Int counter read with default 1; GUIDE_LONG_DAY_KEY defaults to 3.
     */
    public static final String GUIDE_SHORT_DAY_KEY = "guide_short_day";

    public static final String GUIDE_LONG_DAY_KEY = "guide_long_day";

    public static final String GUIDE_SET_NAME_KEY = "guide_set_name";

    /**
     * Holds a millisecond value chosen by the caller; getGuideSetNameTime returns 0 until it is
     * set.
     */
    public static final String GUIDE_SET_NAME_TIME_KEY = "guide_set_name_time";

    /**
     * first_start 是否首次启动
     */
    public static final String IS_FIRST_START_KEY = "is_first_start";

    /**
     * Both first-time flags default to true and are turned off by their consume methods, so each
     * reports true once until set back to true.
     */
    public static final String IS_BLINK_FIRST_PV_KEY = "is_blink_first_pv";
    public static final String IS_BLINK_FIRST_LEAVE_KEY = "is_blink_first_leave";

    /**
     * save_last_location  保存最后使用的位置
     */
    public static final String SAVE_LAST_LOCATION_KEY = "save_last_location";

    /**
     * Holds a JSON list of HomeTagsBean, or an empty string after a null or empty list is saved.
     */
    public static final String HOME_DYNAMIC_TAGS_KEY = "home_dynamic_tags";

    public static final String HOME_DEFAULT_INDEX_KEY = "home_default_index";

    /**
     * 保存最后一次的tabs
     */
    public static final String HOME_TABS_KEY = "home_tabs";

    /**
     * The login and no-login config strings are stored as given and read back with an empty-string
     * default.
     */
    public static final String MY_LOGIN_CONFIG_KEY = "my_login_config";

    public static final String MY_NO_LOGIN_CONFIG_KEY = "my_no_login_config";

    /**
     * 频道提问气泡
     */
    public static final String BLINK_QUESTION_BUBBLE_KEY = "blink_question_bubble";

    /**
     * 博客发布指南视频 是否已弹出
     */
    public static final String BLINK_VIDEO_GUIDE_KEY = "blink_video_guide";

    /**
     * Both video autoplay flags read false until set.
     */
    public static final String BLINK_VIDEO_AUTO_KEY = "blink_video_auto";

    public static final String FULL_SCREEN_VIDEO_AUTO_KEY = "full_screen_video_auto";

    public static final String BLOG_BOTTOM_NAV_FOLDED_KEY = "blog_bottom_nav_input_folded";

    public static final String MAIN_POPUP_URL_KEY = "main_popup_url";

    /**
     * File name passed to getSharedPreferences in private mode, so other apps cannot read it.
     */
    public static final String PREF_FILE_NAME = "appNormalPref";

    /**
     * Null until the first getPrefs call fills it; it is then kept for as long as the class is
     * loaded.
     */
    public static SharedPreferences prefs;

    /**
     * 动态配置key
     */
    public static final String DYNAMIC_TAGS_V1_KEY = "dynamic_tags_v1";

    /**
     * 上次停留的页面
     */
    public static final String LAST_HOME_DATA_KEY = "last_home_data";

    public static final String C_REF_KEY = "c_ref";

    /**
     * 上次停留的频道动态
     */
    public static final String LAST_BLINK_DATA_KEY = "last_blink_data";

    /**
     * Neither folder key has its own accessor here; clearCachedData resets both, and otherwise
     * they go through the key-based string methods.
     */
    public static final String LAST_FOLLOW_COLLECT_FOLDER_KEY = "last_follow_collect_folder";
    public static final String LAST_MY_COLLECT_FOLDER_KEY = "last_my_collect_folder";

    /**
     * 推荐频道接口信息
     */
    public static final String RECOMMEND_DYNAMIC_TAGS_KEY = "recommend_dynamic_tags2";

    /**
     * Falls back to the same built-in JSON as the dynamic key, but is saved and read
     * independently.
     */
    public static final String RECOMMEND_LOCAL_TAGS_KEY = "recommend_local_tags2";

    /**
     * Fallback recommend-tag configuration parsed when a recommend key has never been saved:
     * version 3, first tag selected, no moves, twelve top tags and seven more tags, each with a
     * titleName and categorize parameter and the same routUrl. Only the first tag, Java, also sets
     * canRefresh and isJavaHome to true.
     */
    public static String DEFAULT_RECOMMEND_TAGS_JSON = "{"
            + "\"selectTag\":0,"
            + "\"version\":3, "
            + "\"moveCount\":0," + "\"topTags\":["
            + "{ \"parameter\":{\"titleName\":\"Java\",\"canRefresh\":true,\"isJavaHome\":true,\"categorize\":\"java\"},\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"},"
            + "{"
            + "\"parameter\":{ \"titleName\":\"程序人生\",\"categorize\":\"career\"},"
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"},"
            + "{"
            + "\"parameter\":{\"titleName\":\"Python\",\"categorize\":\"python\"},"
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"},"
            + "{ "
            + "\"parameter\":{\"titleName\":\"前端\",\"categorize\":\"web\" }, "
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"}, "
            + "{"
            + "\"parameter\":{\"titleName\":\"架构\",\"categorize\":\"arch\"},"
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"}, "
            + "{"
            + "\"parameter\":{ \"titleName\":\"区块链\",\"categorize\":\"blockchain\" }, "
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"}, "
            + "{"
            + "\"parameter\":{\"titleName\":\"数据库\",\"categorize\":\"db\"}, "
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"}, "
            + "{"
            + "\"parameter\":{\"titleName\":\"游戏开发\",\"categorize\":\"game\" }, "
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"}, "
            + "{"
            + "\"parameter\":{\"titleName\":\"移动开发\", "
            + "\"categorize\":\"mobile\" }, "
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\" }, "
            + "{"
            + "\"parameter\":{\"titleName\":\"运维\",\"categorize\":\"ops\"},"
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\" }, "
            + "{ "
            + "\"parameter\":{\"titleName\":\"人工智能\",\"categorize\":\"ai\" },"
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\" },"
            + "{ "
            + "\"parameter\":{ \"titleName\":\"音视频\",\"categorize\":\"avi\"},"
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"} "
            + "],"
            + "\"moreTags\":[ "
            + "{\"parameter\":{\"titleName\":\"安全\", \"categorize\":\"sec\"},"
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\" },"
            + "{ "
            + "\"parameter\":{\"titleName\":\"大数据\",\"categorize\":\"cloud\" },"
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\" }, "
            + "{ "
            + "\"parameter\":{ \"titleName\":\"研发管理\",\"categorize\":\"engineering\" }, "
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\" },"
            + "{ "
            + "\"parameter\":{ \"titleName\":\"物联网\", \"categorize\":\"iot\"  }, "
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"},"
            + "{ "
            + "\"parameter\":{ \"titleName\":\"计算机\", \"categorize\":\"fund\" },"
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\" },"
            + "{\"parameter\":{\"titleName\":\"5G\", \"categorize\":\"5G\"},"
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"},"
            + "{\"parameter\":{\"titleName\":\"其他\", \"categorize\":\"other\"},"
            + "\"routUrl\":\"csdnapp://app.torrilor.net/blog/categroie\"} " + "]}";

    /**
     * Needs CSDNApp.csdnApp to be set before the first call, since the file is opened from that
     * application context; later calls return the cached object without touching it.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = CSDNApp.csdnApp.getSharedPreferences(
                    PREF_FILE_NAME,
                    Activity.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean isLiveShown() {
        return getPrefs().getBoolean(SHOW_LIVE_KEY, false);
    }

    public static boolean isBlogInputFolded() {
        return getPrefs().getBoolean(BLOG_BOTTOM_NAV_FOLDED_KEY, false);
    }

    public static boolean isCollected() {
        return getPrefs().getBoolean(IS_COLLECT_KEY, false);
    }

    /**
     * Defaults to true, so a fresh install counts as a first start until setFirstStart(false) is
     * stored.
     */
    public static boolean isFirstStart() {
        return getPrefs().getBoolean(IS_FIRST_START_KEY, true);
    }

    public static boolean isShowStrong() {
        return getPrefs().getBoolean(IS_SHOW_STRONG_KEY, false);
    }

    /**
     * commit() writes synchronously and returns whether it succeeded; like every setter here, this
     * one ignores that result.
     */
    public static void setBlinkVideoAuto(boolean isShow) {
        getPrefs().edit().putBoolean(BLINK_VIDEO_AUTO_KEY, isShow).commit();
    }

    public static void setBlinkVideoGuide(boolean isFail) {
        getPrefs().edit().putBoolean(BLINK_VIDEO_GUIDE_KEY, isFail)
                .commit();
    }

    public static void setBlogInputFolded(boolean folded) {
        getPrefs().edit().putBoolean(BLOG_BOTTOM_NAV_FOLDED_KEY,
                folded).commit();
    }

    /**
     * Stores any string under any caller-supplied key; putPrefStringEntry does exactly the same.
     */
    public static void putPrefString(String key, String data) {
        getPrefs().edit().putString(key, data).commit();
    }

    public static void setBlogTextSize(int size) {
        getPrefs().edit().putInt(BLOG_TEXT_SIZE_KEY, size).commit();
    }

    public static void putPrefStringEntry(String key, String data) {
        getPrefs().edit().putString(key, data).commit();
    }

    /**
     * A separate read then write: from an absent key it stores 1, then 2 on the next call, and
     * clearCachedData sets it back to 0.
     */
    public static void incrementQuestionBubble() {
        int count = getPrefs().getInt(BLINK_QUESTION_BUBBLE_KEY, 0) + 1;
        getPrefs().edit().putInt(BLINK_QUESTION_BUBBLE_KEY, count)
                .commit();
    }

    public static void setCollected(boolean collected) {
        getPrefs().edit().putBoolean(IS_COLLECT_KEY, collected)
                .commit();
    }

    /**
     * Saves the current wall-clock time in milliseconds; getCollectStartTime reads 0 until this
     * has run.
     */
    public static void saveCollectStartTime() {
        getPrefs().edit()
                .putLong(COLLECT_START_TIME_KEY, System.currentTimeMillis())
                .commit();
    }

    /**
     * A null bean leaves the previous value untouched, and getDynamicTags serves the bundled asset
     * only while this key is empty.
     */
    public static void saveDynamicTags(HomeTagsBean data) {
        if (data != null) {
            String json = JsonUtils.toJson(data);
            getPrefs().edit().putString(DYNAMIC_TAGS_V1_KEY, json)
                    .commit();
        }
    }

    public static void setFirstStart(boolean first) {
        getPrefs().edit().putBoolean(IS_FIRST_START_KEY, first)
                .commit();
    }

    public static void setFullScreenVideoAuto(boolean isShow) {
        getPrefs().edit().putBoolean(FULL_SCREEN_VIDEO_AUTO_KEY, isShow).commit();
    }


    /**
     * Stores any int, zero and negatives included, with no range check; getGuideLongDay returns 3
     * until then.
     */
    public static void setGuideLongDay(int day) {
        getPrefs().edit().putInt(GUIDE_LONG_DAY_KEY, day).commit();
    }

    /**
     * The caller supplies the time value; nothing here reads the clock.
     */
    public static void setGuideSetNameTime(long time) {
        getPrefs().edit().putLong(GUIDE_SET_NAME_TIME_KEY, time).commit();
    }

    public static void setGuideShortDay(int day) {
        getPrefs().edit().putInt(GUIDE_SHORT_DAY_KEY, day).commit();
    }


    /**
     * Unlike the other savers, a null or empty list still writes, replacing the key with an empty
     * string so getHomeDynamicTags returns null.
     */
    public static void saveHomeDynamicTags(List<HomeTagsBean> data) {
        String json = "";
        if (data != null && data.size() > 0) {
            json = JsonUtils.toJson(data);
        }
        // The null guard keeps the stored value a string even if toJson yields null.
        getPrefs().edit()
                .putString(HOME_DYNAMIC_TAGS_KEY, json == null ? "" : json)
                .commit();
    }


    public static void saveHomeMsgTime() {
        getPrefs().edit()
                .putLong(HOME_MSG_TIME_KEY, System.currentTimeMillis())
                .commit();
    }

    public static void setBlinkFirstLeave(boolean isFirst) {
        getPrefs().edit().putBoolean(IS_BLINK_FIRST_LEAVE_KEY, isFirst)
                .commit();
    }

    public static void setBlinkFirstPv(boolean isFirst) {
        getPrefs().edit().putBoolean(IS_BLINK_FIRST_PV_KEY, isFirst).commit();
    }

    /**
     * A null or empty list is ignored and the previous cache kept; clearCachedData is how this key
     * gets emptied.
     */
    public static void saveLastBlinkData(List<BlinkBean> data) {
        if (data != null && data.size() > 0) {
            String json = JsonUtils.toJson(data);
            getPrefs().edit().putString(LAST_BLINK_DATA_KEY, json)
                    .commit();
        }
    }

    /**
     * Resets the bubble counter and four cached strings in one commit, so they change together;
     * afterwards getLastHomeData and getLastBlinkData return null.
     */
    public static void clearCachedData() {
        getPrefs().edit()
                .putInt(PrefsStore.BLINK_QUESTION_BUBBLE_KEY, 0)
                .putString(PrefsStore.LAST_HOME_DATA_KEY, "")
                .putString(PrefsStore.LAST_BLINK_DATA_KEY, "")
                .putString(PrefsStore.LAST_FOLLOW_COLLECT_FOLDER_KEY, "")
                .putString(PrefsStore.LAST_MY_COLLECT_FOLDER_KEY, "")
                .commit();
    }


    public static void saveLastHomeData(List<HomeItemV2> data) {
        if (data != null && data.size() > 0) {
            // Works on a copy so the removals below leave the caller's list unchanged.
            List<HomeItemV2> newList = new ArrayList<>();
            newList.addAll(data);
            //去除直播数据后缓存
            Iterator<HomeItemV2> iterator = newList.iterator();
            // Drops an item whose own product_type is live or whose nested items contain a live
            // entry; null items and items without extend are kept. Example: [A(live), B(items: x,
            // live), C] is cached as [C].
            while (iterator.hasNext()) {
                HomeItemV2 item = iterator.next();
                if (item != null && item.extend != null) {
                    if ("live".equals(item.extend.product_type)) {
                        iterator.remove();
                        // Skips the nested scan once the item is removed, since a second
                        // iterator.remove() for the same element would throw
                        // IllegalStateException.
                        continue;
                    }
                    if (item.extend.items != null && item.extend.items.size() > 0) {
                        for (int i = 0; i < item.extend.items.size(); i++) {
                            HomeItemDataV2 itemData = item.extend.items.get(i);
                            if (itemData != null && "live".equals(itemData.product_type)) {
                                iterator.remove();
                                // Stops at the first live nested entry for the same reason.
                                break;
                            }
                        }
                    }
                }
            }
            // Even when every item was removed, the emptied list is serialized and replaces the
            // old cache.
            String json = JsonUtils.toJson(newList);
            getPrefs().edit().putString(LAST_HOME_DATA_KEY, json).commit();
        }
    }


    public static boolean isBlinkVideoAuto() {
        return getPrefs().getBoolean(BLINK_VIDEO_AUTO_KEY, false);
    }

    /**
     * Passing null removes the key, so getMainPopupUrl then returns an empty string.
     */
    public static void setMainPopupUrl(String url) {
        getPrefs().edit().putString(MAIN_POPUP_URL_KEY, url).commit();
    }


    public static boolean isBlinkVideoGuide() {
        return getPrefs().getBoolean(BLINK_VIDEO_GUIDE_KEY, false);
    }

    public static void setMyLoginConfig(String myLoginConfig) {
        getPrefs().edit().putString(MY_LOGIN_CONFIG_KEY, myLoginConfig).commit();
    }

    /**
     * Returns an empty string for a missing key; getPrefStringValue behaves identically.
     */
    public static String getPrefString(String key) {
        return getPrefs().getString(key, "");
    }

    public static void setMyNoLoginConfig(String myNoLoginConfig) {
        getPrefs().edit().putString(MY_NO_LOGIN_CONFIG_KEY, myNoLoginConfig).commit();
    }

    /**
     * Defaults to 100 when no size has been saved.
     */
    public static int getBlogTextSize() {
        return getPrefs().getInt(BLOG_TEXT_SIZE_KEY, 100);
    }

    /**
     * Once a non-null model is saved, getPhoneModel stops using the device-derived default.
     */
    public static void setPhoneModel(String model) {
        getPrefs().edit().putString(PHONE_MODEL_KEY, model).commit();
    }


    public static String getPrefStringValue(String key) {
        return getPrefs().getString(key, "");
    }

    public static void setPosterUrl(String poster) {
        getPrefs().edit().putString(POSTER_URL_KEY, poster).commit();
    }


    public static int getBlinkQuestionBubble() {
        return getPrefs().getInt(BLINK_QUESTION_BUBBLE_KEY, 0);
    }

    /**
     * A null bean is ignored; a saved bean replaces the built-in default for
     * getRecommendDynamicTags until the key is overwritten.
     */
    public static void saveRecommendDynamicTags(ApolloConfigBean.RecommendTagConfig data) {
        if (data != null) {
            String json = JsonUtils.toJson(data);
            getPrefs().edit().putString(RECOMMEND_DYNAMIC_TAGS_KEY, json)
                    .commit();
        }
    }


    public static long getCollectStartTime() {
        return getPrefs().getLong(COLLECT_START_TIME_KEY, 0);
    }

    /**
     * Same as the dynamic saver but for the local key, so the two configurations can differ.
     */
    public static void saveRecommendLocalTags(ApolloConfigBean.RecommendTagConfig data) {
        if (data != null) {
            String json = JsonUtils.toJson(data);
            getPrefs().edit().putString(RECOMMEND_LOCAL_TAGS_KEY, json)
                    .commit();
        }
    }

    /**
     * Returns raw JSON text, not a parsed bean; an empty or missing value is replaced by the text
     * of the homeTags.json asset.
     */
    public static String getDynamicTags() {
        String data = getPrefs().getString(DYNAMIC_TAGS_V1_KEY, "");
        if (StringUtils2.isEmpty(data)) {
            return JsonUtils.readAssetText("homeTags.json");
        }
        return data;
    }

    public static void setShowLive(boolean show) {
        getPrefs().edit().putBoolean(SHOW_LIVE_KEY, show).commit();
    }

    public static boolean isFullScreenVideoAuto() {
        return getPrefs().getBoolean(FULL_SCREEN_VIDEO_AUTO_KEY, false);
    }

    public static void setShowStrong(boolean show) {
        getPrefs().edit().putBoolean(IS_SHOW_STRONG_KEY, show).commit();
    }

    public static int getGuideLongDay() {
        return getPrefs().getInt(GUIDE_LONG_DAY_KEY, 3);
    }

    public static long getGuideSetNameTime() {
        return getPrefs().getLong(GUIDE_SET_NAME_TIME_KEY, 0);
    }

    public static int getGuideShortDay() {
        return getPrefs().getInt(GUIDE_SHORT_DAY_KEY, 1);
    }

    /**
     * Yields null both when nothing is stored and when Gson fails to parse; the error is only
     * printed as a stack trace.
     */
    public static List<HomeTagsBean> getHomeDynamicTags() {
        String data = getPrefs().getString(HOME_DYNAMIC_TAGS_KEY, "");
        try {
            if (StringUtils2.isNotEmpty(data)) {
                return new Gson().fromJson(data,
                        new TypeToken<List<HomeTagsBean>>() {
                        }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Boxes the stored long, giving 0 rather than null when unset.
     */
    public static Long getHomeMsgTime() {
        return getPrefs().getLong(HOME_MSG_TIME_KEY, 0);
    }

    // Returns true only the first time, then clears the flag
    public static boolean consumeBlinkFirstLeave() {
        boolean first = getPrefs().getBoolean(IS_BLINK_FIRST_LEAVE_KEY, true);
        if (first) {
            setBlinkFirstLeave(false);
        }
        return first;
    }

    // Returns true only the first time, then clears the flag
    public static boolean consumeBlinkFirstPv() {
        boolean first = getPrefs().getBoolean(IS_BLINK_FIRST_PV_KEY, true);
        if (first) {
            setBlinkFirstPv(false);
        }
        return first;
    }


    /**
     * A malformed cache is treated like a missing one: the exception is printed and null is
     * returned.
     */
    public static List<BlinkBean> getLastBlinkData() {
        String data = getPrefs().getString(LAST_BLINK_DATA_KEY, "");
        if (StringUtils2.isNotEmpty(data)) {
            try {
                return new Gson().fromJson(data,
                        new TypeToken<List<BlinkBean>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the live-filtered list written by saveLastHomeData, or null if the value is empty or
     * cannot be parsed.
     */
    public static List<HomeItemV2> getLastHomeData() {
        String data = getPrefs().getString(LAST_HOME_DATA_KEY, "");
        if (StringUtils2.isNotEmpty(data)) {
            try {
                return new Gson().fromJson(data,
                        new TypeToken<List<HomeItemV2>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getMainPopupUrl() {
        return getPrefs().getString(MAIN_POPUP_URL_KEY, "");
    }


    public static String getMyLoginConfig() {
        return getPrefs().getString(MY_LOGIN_CONFIG_KEY, "");
    }

    public static String getMyNoLoginConfig() {
        return getPrefs().getString(MY_NO_LOGIN_CONFIG_KEY, "");
    }

    /**
     * The default is "BRAND MODEL" from the build constants; if both are empty the result " "
     * trims to blank and becomes "Android". A stored value takes precedence over either default.
     */
    public static String getPhoneModel() {
        String currentModel = Build.BRAND + " " + Build.MODEL;
        String defaultModel = currentModel;
        if (!StringUtils2.isNotEmpty(defaultModel.trim())) {
            defaultModel = "Android";
        }
        return getPrefs().getString(PHONE_MODEL_KEY, defaultModel);
    }

    public static String getPosterUrl() {
        return getPrefs().getString(POSTER_URL_KEY, "");
    }

    /**
     * With no stored value the built-in JSON is parsed, so a configuration exists even on first
     * launch; unlike the list getters, parsing here is not wrapped in a try block.
     */
    public static ApolloConfigBean.RecommendTagConfig getRecommendDynamicTags() {
        String json = getPrefs().getString(RECOMMEND_DYNAMIC_TAGS_KEY,
                DEFAULT_RECOMMEND_TAGS_JSON);
        ApolloConfigBean.RecommendTagConfig data = JsonUtils.fromJson(json,
                ApolloConfigBean.RecommendTagConfig.class);
        return data;
    }

    public static ApolloConfigBean.RecommendTagConfig getRecommendLocalTags() {
        String json = getPrefs().getString(RECOMMEND_LOCAL_TAGS_KEY,
                DEFAULT_RECOMMEND_TAGS_JSON);
        ApolloConfigBean.RecommendTagConfig data = JsonUtils.fromJson(json,
                ApolloConfigBean.RecommendTagConfig.class);
        return data;
    }


}
