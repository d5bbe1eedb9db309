/*
 * Keeps the remote config bean in a static field and stores several JSON strings in one MMKV
 * instance, each under its own key constant. Each getXJson method reads its key and, when the
 * stored string is empty, uses JsonUtils.readJsonFile with a fixed bundled file name instead. The
 * typed getters parse those strings with JsonUtils.fromJson, or Gson for the router list. The save
 * methods write raw strings back under the same keys. isAuditMode combines the config bean, the
 * app version code, the analysis wm value and a stored preference.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.utils.AnalysisUtils;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.bean.RouterBean;

public class ApolloCache {
    /**
     * Null until setApolloConfig is called, and isAuditMode handles that case by falling through
     * to its later checks.
     */
    public static ApolloConfigBean apolloConfig;
    public static final String HOME_NAV_KEY = "home_nav";
    public static final String HOME_TOP_NAV_KEY = "home_top_nav";
    /**
     * Changing a key's suffix leaves values stored under the old key unread, so the getter falls
     * back to its bundled file until a new value is saved.
     */
    public static final String HOME_NAV_FIRST_TAGS_KEY = "home_nav_first_tags_6_7_5";
    public static final String HOME_NAV_CHANNEL_TAGS_KEY = "home_nav_channel_tags_6_7_5";
    public static final String MINI_SNS_NAV_TAGS_KEY = "mini_sns_nav_tags";
    public static final String ROUTER_CONFIG_KEY = "registerGlobalRouterConfig";
    /**
     * Opened when the class is first loaded, so MMKV must already be initialized by then.
     */
    public static MMKV store = MMKV.mmkvWithID("apolloConfig");

    /**
     * Stores an empty string rather than removing the key, and getChannelTagsJson treats that as
     * empty and reads channelTags.json.
     */
    public static void clearChannelTags() {
        saveChannelTags("");
    }

    public static ApolloConfigBean getApolloConfig() {
        return apolloConfig;
    }

    /**
     * The empty list is returned only when parsing throws. Otherwise Gson's result is returned as
     * is, including null.
     */
    public static List<RouterBean> getRouterList() {
        String routerConfigJson = getRouterConfigJson();
        List<RouterBean> list = new ArrayList<>();
        try {
            return (List) new Gson().fromJson(routerConfigJson, new TypeToken<List<RouterBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    public static HomeTagsBean getHomeNavTags() {
        return JsonUtils.fromJson(getHomeNavJson(), HomeTagsBean.class);
    }

    public static ApolloConfigBean.RecommendTagConfig getRecommendTagConfig() {
        return JsonUtils.fromJson(getChannelTagsJson(), ApolloConfigBean.RecommendTagConfig.class);
    }

    public static String getChannelTagsJson() {
        String decodeString = store.decodeString(HOME_NAV_CHANNEL_TAGS_KEY);
        return StringUtils2.isEmpty(decodeString) ? JsonUtils.readJsonFile("channelTags.json") : decodeString;
    }

    public static HomeTagsBean getFirstTags() {
        return JsonUtils.fromJson(getFirstTagsJson(), HomeTagsBean.class);
    }

    public static String getFirstTagsJson() {
        String decodeString = store.decodeString(HOME_NAV_FIRST_TAGS_KEY);
        return StringUtils2.isEmpty(decodeString) ? JsonUtils.readJsonFile("homeTags.json") : decodeString;
    }

    public static String getHomeNavJson() {
        // Same literal as HOME_NAV_KEY, so saveHomeNav and this getter share one entry.
        String decodeString = store.decodeString("home_nav");
        return StringUtils2.isEmpty(decodeString) ? JsonUtils.readJsonFile("homeTagsV3.json") : decodeString;
    }

    /**
     * Has no stored override and always parses the bundled file.
     */
    public static HomeTagsBean getStudentTags() {
        return JsonUtils.fromJson(JsonUtils.readJsonFile("homeStudentTags.json"), HomeTagsBean.class);
    }

    public static HomeTagsBean getTopNavTags() {
        return JsonUtils.fromJson(getTopNavJson(), HomeTagsBean.class);
    }

    public static String getTopNavJson() {
        String decodeString = store.decodeString(HOME_TOP_NAV_KEY);
        return StringUtils2.isEmpty(decodeString) ? JsonUtils.readJsonFile("homeTagsV2.json") : decodeString;
    }

    public static String getSnsTabJson() {
        String decodeString = store.decodeString(MINI_SNS_NAV_TAGS_KEY);
        return StringUtils2.isEmpty(decodeString) ? JsonUtils.readJsonFile("snsTabConfig.json") : decodeString;
    }

    public static HomeTagsBean getSnsTags() {
        return JsonUtils.fromJson(getSnsTabJson(), HomeTagsBean.class);
    }

    public static String getRouterConfigJson() {
        String decodeString = store.decodeString(ROUTER_CONFIG_KEY);
        return StringUtils2.isEmpty(decodeString) ? JsonUtils.readJsonFile("registerGlobalRouterConfig.json") : decodeString;
    }

    /**
     * Example: the config's auditVersionCode equals the current version, isAudit is true, and
     * wmList holds {wm "a", isAudit false}. With wm "a" the result is false. With wm "b" no entry
     * matches, so the "package_channel" check and then the preference decide.
     */
    public static boolean isAuditMode() {
        List<ApolloConfigBean.WM> list;
        ApolloConfigBean apolloConfigBean = apolloConfig;
        if (apolloConfigBean != null) {
            ApolloConfigBean.AndroidAuditSwitch androidAuditSwitch = apolloConfigBean.getAndroidAuditSwitch();
            if (androidAuditSwitch != null) {
                // A version mismatch or a cleared switch ends the check here and returns false,
                // without consulting the wm list or the preference.
                if (androidAuditSwitch.auditVersionCode != AppInfoUtils.getVersionCode() || !androidAuditSwitch.isAudit) {
                    return false;
                }
                list = androidAuditSwitch.wmList;
                if (list != null && !list.isEmpty()) {
                    String wm = AnalysisUtils.getWm();
                    for (ApolloConfigBean.WM watermark : androidAuditSwitch.wmList) {
                        // The first entry that matches decides the result, so later duplicates of
                        // the same wm are ignored.
                        if (StringUtils2.isNotEmpty(wm) && watermark != null && wm.equals(watermark.wm)) {
                            return watermark.isAudit;
                        }
                    }
                }
            }
        }
        // Reached when there is no config, no switch, an empty wm list or no matching entry.
        if ("package_channel".equals(AnalysisUtils.getWm())) {
            return false;
        }
        return AppPreferences.isAndroidAuditSwitchOpen();
    }

    public static void setApolloConfig(ApolloConfigBean apolloConfigBean) {
        apolloConfig = apolloConfigBean;
    }

    /**
     * The save methods store the raw string without validating it, and a later blank save makes
     * the getter fall back to the bundled file again.
     */
    public static void saveChannelTags(String str) {
        store.encode(HOME_NAV_CHANNEL_TAGS_KEY, str);
    }

    public static void saveHomeNav(String str) {
        store.encode("home_nav", str);
    }

    public static void saveTopNav(String str) {
        store.encode(HOME_TOP_NAV_KEY, str);
    }

    public static void saveSnsTabs(String str) {
        store.encode(MINI_SNS_NAV_TAGS_KEY, str);
    }

    public static void saveRouterConfig(String str) {
        store.encode(ROUTER_CONFIG_KEY, str);
    }
}
