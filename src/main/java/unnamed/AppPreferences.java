/*
 * Keeps the app's settings and cached data in one MMKV key-value store, each value under a fixed
 * string key and read back with a default when the key is absent. Flags, numbers and strings are
 * stored directly, while objects such as the app config, editor resources, ad config, city and the
 * home feed list are written as JSON and parsed on read. A getter for such an object returns null
 * when nothing is stored. A few methods combine stored values with other input: time stamps
 * compared with the current clock, an editor index that picks one of two resource keys, and a
 * read-and-clear first-show push flag. Every method is static and goes through the one shared
 * store field.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.bean.AdBean;
import net.torrilor.csdnplus.bean.CityBean;
import net.torrilor.csdnplus.bean.EditorResInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;

public class AppPreferences {

    /**
     * Each constant is the key of one value in store. Changing a string makes values already saved
     * under the old key unreadable through these methods, and two constants with the same string
     * would overwrite each other's values.
     */
    public static final String HS_ACCESS_TOKEN = "hs_access_token";

    public static final String APP_CONFIG = "app_config";

    public static final String AUTO_SIGN_SHOW_TIME = "auto_sign_show_time";

    public static final String LOCAL_CITY = "local_city";
    //定位权限
    public static final String LOCAL_PERMISSION = "local_permission";

    //定位权限申请拒绝状态
    public static final String LOCAL_PERMISSION_REFUSE_STATE = "local_permission_refuse_state";

    public static final String IS_SHOW_FOCUS_COUNT_FROM_TABBER = "is_show_focus_count_from_tabber";

    public static final String DEFAULT_EDITOR = "default_editor";

    public static final String BLOG_IS_FAST_READ = "blog_is_fast_read";

    public static final String BLOG_IS_CONTINUE_READING = "blog_is_continue_reading";

    public static final String BLOG_IS_FIRST_SHOW_CONTINUE_READING = "blog_is_first_show_continue_reading";

    public static final String EDIT_MARKDOWN_RESOURCE = "edit_markdown_resource";

    public static final String EDIT_RICH_TEXT_RESOURCE = "edit_rich_text_resource";

    public static final String SEARCH_WIDGET_PRODUCT_ID = "search_widget_product_id";

    public static final String HAS_COPY_CSDNDOWNLOAD = "has_copy_csdndownload";

    public static final String APP_AD_CONFIG = "app_ad_config";

    public static final String APP_GRAY_STYLE = "app_gray_style";

    public static final String IS_OPEN_ANDROID_AUDIT_SWITCH = "is_open_android_audit_switch";

    public static final String RED_PACKET_CONFIG = "red_packet_config";

    // 用户引导记录时间
    public static final String USER_LEAD_RECORD_TIME = "user_lead_record_time";

    // 标签资源清理时间
    public static final String TAB_RESOURCE_CLEAR_TIME = "tab_resource_clear_time";

    public static final String FIRST_START_SPLASH = "first_start_splash";

    public static final String CLIENT_SID = "client_sid";

    public static final String MAIN_DEFAULT_TAB = "main_default_tab";

    public static final String MAIN_BOTTOM_BAR_V4 = "main_bottom_bar_v4";

    public static final String MAIN_BOTTOM_BAR_NEW_SIX = "main_bottom_bar_new_six";

    public static final String IS_OPEN_PUSH = "is_open_push";

    public static final String AUTH_TIPS = "auth_tips";

    public static final String IS_AGREE_PRIVATE = "is_agree_private";

    public static final String IS_OPEN_VISITOR = "is_open_visitor";

    public static final String ONLY_CKNOW_MODE = "only_cknow_mode";

    public static final String PRIVACY_AGREEMENT_CONFIG = "privacy_agreement_config";

    public static final String IS_FIRST_SHOW_PUSH_DIALOG = "is_first_show_push_dialog";

    public static final String IS_SHOW_MSG_GUIDE = "is_show_msg_guide";

    public static final String IS_CLOSE_RECOMMEND = "is_close_recommend";

    public static final String IS_CLOSE_RECOMMEND_AD = "is_close_recommend_ad";

    public static final String HOT_RANK_PERIOD = "hot_rank_period";

    public static final String IS_NO_SHOW_FLOAT_HINT = "is_no_show_float_hint";

    public static final String IS_UP_PUSH_INFO = "is_up_push_info";

    public static final String LAST_PUSH_STATUS = "last_push_status";

    public static final String PUSH_OPEN_STATUS = "push_open_status";

    public static final String LAST_HOME_DATA_V3 = "last_home_data_v3";

    public static final String USER_TAG_SHOW_TIME = "user_tag_show_time";

    public static final String RECOMMEND_AVATAR_NICK_TIME = "recommend_avatar_nick_time";

    public static final String RECOMMEND_USER_SHOW_TIME = "recommend_user_show_time";

    public static final String RECOMMEND_USER_SHOW_INTERVAL = "recommend_user_show_interval";

    public static final String RECOMMEND_AVATAR_NICK_INTERVAL = "recommend_avatar_nick_interval";

    public static final String RECOMMEND_USER_FOLLOW_COUNT = "recommend_user_follow_count";

    public static final String IS_FIRST_AUTO_LOGIN = "is_first_auto_login";

    public static final String IS_DOWNLOAD_MIGRATED = "is_download_migrated";


    /**
     * Created once in the static initializer with the id "options", so MMKV must be initialized
     * before this class is first loaded; every accessor below reads and writes this same instance.
     */
    public static MMKV store = MMKV.mmkvWithID("options");

    /**
     * Returns 0 until markRecommendAvatarNickTime has stored a wall-clock time in milliseconds, so
     * 0 means never marked.
     */
    public static long getRecommendAvatarNickTime() {
        return store.decodeLong(RECOMMEND_AVATAR_NICK_TIME, 0);
    }

    public static void setMainBottomBarNewSix(String obj) {
        store.encode(MAIN_BOTTOM_BAR_NEW_SIX, obj);
    }

    /**
     * Falls back to 20 when no count was ever stored by setRecommendUserFollowCount.
     */
    public static int getRecommendUserFollowCount() {
        return store.decodeInt(RECOMMEND_USER_FOLLOW_COUNT, 20);
    }

    public static void setMainDefaultTab(String tab) {
        store.encode(MAIN_DEFAULT_TAB, tab);
    }

    /**
     * Falls back to 15 when setRecommendUserShowInterval has never run.
     */
    public static int getRecommendUserShowInterval() {
        return store.decodeInt(RECOMMEND_USER_SHOW_INTERVAL, 15);
    }

    /**
     * A null argument is ignored, so the earlier stored resource stays; this setter cannot clear
     * the key.
     */
    public static void setEditMarkdownResource(EditorResInfo obj) {
        if (obj != null) {
            String s = JsonUtils.toJson(obj);
            store.encode(EDIT_MARKDOWN_RESOURCE, s);
        }
    }

    public static long getRecommendUserShowTime() {
        return store.decodeLong(RECOMMEND_USER_SHOW_TIME, 0);
    }

    public static void setOnlyCknowMode(boolean flag) {
        store.encode(ONLY_CKNOW_MODE, flag);
    }

    /**
     * Uses the no-default form of decodeString, which returns null rather than "" when the key is
     * absent.
     */
    public static String getRedPacketConfig() {
        return store.decodeString(RED_PACKET_CONFIG);
    }

    public static void setPrivacyAgreementConfig(int flag) {
        store.encode(PRIVACY_AGREEMENT_CONFIG, flag);
    }

    /**
     * The "" default lets a single isNotEmpty check cover both a missing key and an empty value,
     * and both give null.
     */
    public static EditorResInfo getEditRichTextResource() {
        String obj = store.decodeString(EDIT_RICH_TEXT_RESOURCE, "");
        if (StringUtils2.isNotEmpty(obj)) {
            return JsonUtils.fromJson(obj, EditorResInfo.class);
        }
        return null;
    }

    public static void setRedPacketConfig(String conf) {
        store.encode(RED_PACKET_CONFIG, conf);
    }

    public static String getSearchWidgetProductId() {
        return store.decodeString(SEARCH_WIDGET_PRODUCT_ID);
    }

    /**
     * Like the markdown setter, a null argument leaves the previous value in place.
     */
    public static void setEditRichTextResource(EditorResInfo obj) {
        if (obj != null) {
            String s = JsonUtils.toJson(obj);
            store.encode(EDIT_RICH_TEXT_RESOURCE, s);
        }
    }

    /**
     * The -1 default tells a store that was never cleared apart from any real time that
     * setTabResourceClearTime writes.
     */
    public static long getTabResourceClearTime() {
        return store.decodeLong(TAB_RESOURCE_CLEAR_TIME, -1);
    }

    public static void setSearchWidgetProductId(String id) {
        store.encode(SEARCH_WIDGET_PRODUCT_ID, id);
    }

    /**
     * Defaults to true, so the tip counts as pending until setAuthTips or setNotificationPrompted
     * writes false.
     */
    public static boolean isAuthTips() {
        return store.decodeBool(AUTH_TIPS, true);
    }

    public static void setShowMsgGuide(boolean enable) {
        store.encode(IS_SHOW_MSG_GUIDE, enable);
    }

    public static boolean hasCopiedCsdnDownload() {
        return store.decodeBool(HAS_COPY_CSDNDOWNLOAD, false);
    }

    public static void setTabResourceClearTime(long time) {
        store.encode(TAB_RESOURCE_CLEAR_TIME, time);
    }

    public static boolean isAgreePrivate() {
        return store.decodeBool(IS_AGREE_PRIVATE, false);
    }

    public static void setAuthTips(boolean isShow) {
        store.encode(AUTH_TIPS, isShow);
    }

    /**
     * Defaults to true, so before any write the recommendation counts as closed.
     */
    public static boolean isCloseRecommend() {
        return store.decodeBool(IS_CLOSE_RECOMMEND, true);
    }

    /**
     * A null config is ignored rather than written, so the last stored config survives.
     */
    public static void setAppConfig(AppConfigBean obj) {
        if (obj == null) return;
        String s = JsonUtils.toJson(obj);
        store.encode(APP_CONFIG, s);
    }

    public static boolean isCloseRecommendAd() {
        return store.decodeBool(IS_CLOSE_RECOMMEND_AD, true);
    }

    public static void setAutoSignShowTime(long time) {
        store.encode(AUTO_SIGN_SHOW_TIME, time);
    }

    /**
     * Defaults to true. isFirstInstallPush clears it on first read, and
     * isFirstShowPushDialogOrAuth reads it too.
     */
    public static boolean isFirstShowPushDialog() {
        return store.decodeBool(IS_FIRST_SHOW_PUSH_DIALOG, true);
    }

    public static void setHsAccessToken(String accessToken) {
        store.encode(HS_ACCESS_TOKEN, accessToken);
    }

    public static boolean isAppGrayStyle() {
        return store.decodeBool(APP_GRAY_STYLE, false);
    }

    public static void setPushOpenStatus(boolean status) {
        store.encode(PUSH_OPEN_STATUS, status);
    }

    public static boolean isLocalPermission() {
        return store.decodeBool(LOCAL_PERMISSION, false);
    }

    public static void setRecommendAvatarNickInterval(int interval) {
        store.encode(RECOMMEND_AVATAR_NICK_INTERVAL, interval);
    }

    public static boolean isNoShowFloatHint() {
        return store.decodeBool(IS_NO_SHOW_FLOAT_HINT, false);
    }

    /**
     * Stores the current wall-clock time in milliseconds; the other mark methods below work the
     * same way on their own keys.
     */
    public static void markRecommendAvatarNickTime() {
        store.encode(RECOMMEND_AVATAR_NICK_TIME, System.currentTimeMillis());
    }

    public static boolean isOnlyCknowMode() {
        return store.decodeBool(ONLY_CKNOW_MODE, false);
    }

    public static void setRecommendUserFollowCount(int count) {
        store.encode(RECOMMEND_USER_FOLLOW_COUNT, count);
    }

    /**
     * Defaults to true, so push counts as on until setOpenPush(false) is called.
     */
    public static boolean isOpenPush() {

        return store.decodeBool(IS_OPEN_PUSH, true);
    }

    public static void setRecommendUserShowInterval(int interval) {
        store.encode(RECOMMEND_USER_SHOW_INTERVAL, interval);
    }

    public static boolean isOpenVisitor() {

        return store.decodeBool(IS_OPEN_VISITOR, false);
    }

    public static void markRecommendUserShowTime() {
        store.encode(RECOMMEND_USER_SHOW_TIME, System.currentTimeMillis());
    }

    public static boolean isUpPushInfo() {
        return store.decodeBool(IS_UP_PUSH_INFO, false);
    }

    public static void markUserLeadRecordTime() {
        store.encode(USER_LEAD_RECORD_TIME, System.currentTimeMillis());
    }

    public static boolean isShowFocusCountFromTabber() {
        return store.decodeBool(IS_SHOW_FOCUS_COUNT_FROM_TABBER, true);
    }

    public static boolean isShowMsgGuide() {
        return store.decodeBool(IS_SHOW_MSG_GUIDE, false);
    }

    /**
     * A logged-out user is never due. A logged-in user is due when no time was ever recorded or
     * when more than 30 days have passed since markUserLeadRecordTime.
     */
    public static boolean isUserLeadDue() {
        if (!UserSession.isLoggedIn())
            return false;
        long curTime = System.currentTimeMillis();
        long recordTime = getUserLeadRecordTime();
        // getUserLeadRecordTime returns 0 for a missing key, so 0 here means the lead was never
        // recorded.
        if (recordTime == 0) {
            return true;
        } else {
            // The 30L forces long arithmetic: 30*24*60*60*1000 is 2,592,000,000, which is more
            // than the int maximum of 2,147,483,647 and would overflow as int. Example: a record
            // 31 days old gives 2,678,400,000 > 2,592,000,000, so the lead is due.
            return curTime - recordTime > 30L * 24 * 60 * 60 * 1000;
        }
    }

    public static boolean isLastPushStatus() {
        return store.decodeBool(LAST_PUSH_STATUS, true);
    }

    public static void setAppAdConfig(String adConfig) {
        store.encode(APP_AD_CONFIG, adConfig);
    }

    /**
     * Writes false instead of removing the key; isNoShowFloatHint then returns false, the same as
     * its default.
     */
    public static void clearNoShowFloatHint() {
        setNoShowFloatHint(false);
    }

    public static void setBlogContinueReading(boolean blogContinueReading) {
        store.encode(BLOG_IS_CONTINUE_READING, blogContinueReading);
    }

    /**
     * Parses the stored ad config string with GsonUtils. An empty or missing config gives null
     * without calling the parser.
     */
    public static AdBean getAppAdBean() {
        String adConfig = getAppAdConfig();
        if (StringUtils2.isNotEmpty(adConfig)) {
            return GsonUtils.fromJson(adConfig, AdBean.class);
        }
        return null;
    }

    public static void setBlogFastRead(boolean blogFastRead) {
        store.encode(BLOG_IS_FAST_READ, blogFastRead);
    }

    public static String getAppAdConfig() {
        return store.decodeString(APP_AD_CONFIG, "");
    }

    public static void setBlogFirstShowContinueReading(boolean blogFirstShowContinueReading) {
        store.encode(BLOG_IS_FIRST_SHOW_CONTINUE_READING, blogFirstShowContinueReading);
    }

    public static AppConfigBean getAppConfig() {
        String data = store.decodeString(APP_CONFIG, "");
        if (StringUtils2.isNotEmpty(data)) {
            return JsonUtils.fromJson(data, AppConfigBean.class);
        }
        return null;
    }

    public static void setClientSid(String sid) {
        store.encode(CLIENT_SID, sid);
    }

    public static long getAutoSignShowTime() {
        return store.decodeLong(AUTO_SIGN_SHOW_TIME, -1L);
    }

    public static void setHasCopiedCsdnDownload(boolean hasCopied) {
        store.encode(HAS_COPY_CSDNDOWNLOAD, hasCopied);
    }

    /**
     * The blog reading flags here and below default to true until their setters write false.
     */
    public static boolean isBlogContinueReading() {
        return store.decodeBool(BLOG_IS_CONTINUE_READING, true);
    }

    public static void setDefaultEditor(int defaultEditor) {
        store.encode(DEFAULT_EDITOR, defaultEditor);
    }

    /**
     * Editor 0 selects the rich-text key and any other value selects the markdown key, so 1 and 5
     * both write the markdown resource.
     */
    public static void setEditResource(EditorResInfo obj, int editor) {
        if (editor == 0) {
            setEditRichTextResource(obj);
        } else {
            setEditMarkdownResource(obj);
        }
    }

    public static boolean isBlogFastRead() {
        return store.decodeBool(BLOG_IS_FAST_READ, true);
    }

    public static void setFirstStartSplash(boolean firstStart) {
        store.encode(FIRST_START_SPLASH, firstStart);
    }

    public static boolean isBlogFirstShowContinueReading() {
        return store.decodeBool(BLOG_IS_FIRST_SHOW_CONTINUE_READING, true);
    }

    public static void setAppGrayStyle(boolean gray) {
        store.encode(APP_GRAY_STYLE, gray);
    }

    public static String getClientSid() {
        return store.decodeString(CLIENT_SID, "");
    }

    public static void setHotRankPeriod(String hotRankPeriod) {
        store.encode(HOT_RANK_PERIOD, hotRankPeriod);
    }

    /**
     * The default 0 matches the rich-text branch of getEditResource and setEditResource.
     */
    public static int getDefaultEditor() {
        return store.decodeInt(DEFAULT_EDITOR, 0);
    }

    /**
     * Uses the same 0 versus non-zero split as setEditResource, so a resource saved for an editor
     * is read back from the same key.
     */
    public static EditorResInfo getEditResource(int editor) {
        return editor == 0 ? getEditRichTextResource() : getEditMarkdownResource();
    }

    public static void setAgreePrivate(boolean agree) {
        store.encode(IS_AGREE_PRIVATE, agree);
    }

    /**
     * Returns true until setFirstStartSplash(false) has been written.
     */
    public static boolean isFirstStartSplash() {
        return store.decodeBool(FIRST_START_SPLASH, true);
    }

    public static void setCloseRecommend(boolean show) {
        store.encode(IS_CLOSE_RECOMMEND, show);
    }

    public static String getHotRankPeriod() {
        return store.decodeString(HOT_RANK_PERIOD, "");
    }

    public static void setCloseRecommendAd(boolean show) {
        store.encode(IS_CLOSE_RECOMMEND_AD, show);
    }

    public static String getHsAccessToken() {
        return store.decodeString(HS_ACCESS_TOKEN, "");
    }

    public static void setFirstShowPushDialog(boolean firstShow) {
        store.encode(IS_FIRST_SHOW_PUSH_DIALOG, firstShow);
    }

    /**
     * Defaults to true when setAndroidAuditSwitch has never run.
     */
    public static boolean isAndroidAuditSwitchOpen() {
        return store.decodeBool(IS_OPEN_ANDROID_AUDIT_SWITCH, true);
    }

    public static void setNoShowFloatHint(boolean noShow) {
        store.encode(IS_NO_SHOW_FLOAT_HINT, noShow);
    }

    /**
     * Returns null when nothing is stored or when the JSON cannot be parsed. Otherwise it returns
     * the list that setLastHomeData saved, with its live entries already filtered out.
     */
    public static List<HomeItemV2> getLastHomeData() {
        String tmp = store.decodeString(LAST_HOME_DATA_V3, "");
        if (StringUtils2.isNotEmpty(tmp)) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // HomeItemV2 objects and not generic maps.
                return new Gson().fromJson(tmp, new TypeToken<List<HomeItemV2>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void setAndroidAuditSwitch(boolean isOpen) {
        store.encode(IS_OPEN_ANDROID_AUDIT_SWITCH, isOpen);
    }

    /**
     * The no-default decodeLong returns 0 for a missing key, and isUserLeadDue relies on that
     * value.
     */
    public static long getUserLeadRecordTime() {
        return store.decodeLong(USER_LEAD_RECORD_TIME);
    }

    public static void setOpenPush(boolean open) {
        store.encode(IS_OPEN_PUSH, open);
    }

    /**
     * Unlike the other object getters, there is no empty check here: the stored string, or "" when
     * absent, goes straight to JsonUtils.
     */
    public static CityBean getLocalCity() {
        return JsonUtils.fromJson(store.decodeString(LOCAL_CITY, ""), CityBean.class);
    }

    public static void setOpenVisitor(boolean open) {
        store.encode(IS_OPEN_VISITOR, open);
    }

    public static int getLocalPermissionRefuseState() {
        return store.decodeInt(LOCAL_PERMISSION_REFUSE_STATE, 0);
    }

    public static void setShowFocusCountFromTabber(boolean open) {
        store.encode(IS_SHOW_FOCUS_COUNT_FROM_TABBER, open);
    }

    public static String getMainBottomBarV4() {
        return store.decodeString(MAIN_BOTTOM_BAR_V4, "");
    }

    public static void setUpPushInfo(boolean success) {
        store.encode(IS_UP_PUSH_INFO, success);
    }

    public static String getMainBottomBarNewSix() {
        return store.decodeString(MAIN_BOTTOM_BAR_NEW_SIX, "");
    }

    /**
     * A null or empty list writes nothing and the previous cache stays. Otherwise it stores a copy
     * without any live item and then overwrites the key.
     */
    public static void setLastHomeData(List<HomeItemV2> homeItems) {
        if (homeItems != null && homeItems.size() > 0) {
            // Filtering a new list keeps the caller's list unchanged. Only the list is copied; the
            // HomeItemV2 objects are shared.
            List<HomeItemV2> clone = new ArrayList<>();
            clone.addAll(homeItems);
            Iterator<HomeItemV2> cloneIterator = clone.iterator();
            while (cloneIterator.hasNext()) {
                HomeItemV2 itemV2 = cloneIterator.next();
                // Null items and items without extend are never removed and go into the JSON as
                // they are.
                if (itemV2 != null && itemV2.extend != null) {
                    // An item whose own product_type is "live" is dropped.
                    if ("live".equals(itemV2.extend.product_type)) {
                        cloneIterator.remove();
                    } else if (itemV2.extend.items != null && itemV2.extend.items.size() > 0) {
                        // An item is also dropped when any of its nested items is "live". Example:
                        // of three items, the second has nested items ["article", "live"], so the
                        // stored list holds items one and three.
                        for (int i = 0; i < itemV2.extend.items.size(); i++) {
                            HomeItemDataV2 dataV2 = itemV2.extend.items.get(i);
                            if (dataV2 != null && "live".equals(dataV2.product_type)) {
                                cloneIterator.remove();
                                // The break is required because a second cloneIterator.remove()
                                // for the same next() would throw IllegalStateException.
                                break;
                            }
                        }
                    }
                }
            }
            // The filtered copy always replaces the whole cached value; there is no merge with
            // earlier data.
            String json = JsonUtils.toJson(clone);
            store.encode(LAST_HOME_DATA_V3, json);
        }
    }

    /**
     * Only the stored value "blink" maps to index 2. Any other value, and the "control" default
     * used when nothing is stored, maps to index 0.
     */
    public static int getMainDefaultTabIndex() {
        return "blink".equals(store.decodeString(MAIN_DEFAULT_TAB, "control")) ? 2 : 0;
    }

    public static void setLastPushStatus(boolean status) {
        store.encode(LAST_PUSH_STATUS, status);
    }

    public static EditorResInfo getEditMarkdownResource() {
        String obj = store.decodeString(EDIT_MARKDOWN_RESOURCE, "");
        if (StringUtils2.isNotEmpty(obj)) {
            return JsonUtils.fromJson(obj, EditorResInfo.class);
        }
        return null;
    }

    /**
     * There is no null check, unlike the other object setters; whatever JsonUtils returns for the
     * city is stored.
     */
    public static void setLocalCity(CityBean city) {
        String s = JsonUtils.toJson(city);
        store.encode(LOCAL_CITY, s);
    }

    /**
     * The -1 default marks a config that was never stored, separate from any int that
     * setPrivacyAgreementConfig writes.
     */
    public static int getPrivacyAgreementConfig() {
        return store.decodeInt(PRIVACY_AGREEMENT_CONFIG, -1);
    }

    public static void setLocalPermission(boolean isP) {
        store.encode(LOCAL_PERMISSION, isP);
    }

    /**
     * The no-default decodeBool returns false when the key is absent, unlike isLastPushStatus,
     * which defaults to true.
     */
    public static boolean isPushOpenStatus() {
        return store.decodeBool(PUSH_OPEN_STATUS);
    }

    public static void setLocalPermissionRefuseState(int state) {
        store.encode(LOCAL_PERMISSION_REFUSE_STATE, state);
    }

    /**
     * Falls back to 30 when setRecommendAvatarNickInterval has never run.
     */
    public static int getRecommendAvatarNickInterval() {
        return store.decodeInt(RECOMMEND_AVATAR_NICK_INTERVAL, 30);
    }

    public static void setMainBottomBarV4(String tabStr) {
        store.encode(MAIN_BOTTOM_BAR_V4, tabStr);
    }

    /**
     * Defaults to true until setFirstAutoLogin(false) is written.
     */
    public static boolean isFirstAutoLogin() {
        return store.decodeBool(IS_FIRST_AUTO_LOGIN, true);
    }

    public static void setFirstAutoLogin(boolean first) {
        store.encode(IS_FIRST_AUTO_LOGIN, first);
    }

    // The updater's install callback and the notification check share the auth-tips flag.
    public static void setNotificationPrompted(boolean prompted) {
        // Writes the AUTH_TIPS key, so isAuthTips and isFirstShowPushDialogOrAuth both read this
        // value.
        setAuthTips(prompted);
    }

    // True once: the first start after install asks to open push.
    public static boolean isFirstInstallPush() {
        // Reads the flag before clearing it, so this call returns the old value and later calls
        // return false.
        boolean first = isFirstShowPushDialog();
        if (first) {
            setFirstShowPushDialog(false);
        }
        return first;
    }

    public static boolean isFirstShowPushDialogOrAuth() {
        // Both flags default to true, so this is true on a fresh install. After isFirstInstallPush
        // has run, the result depends only on the auth-tips flag.
        return isFirstShowPushDialog() || isAuthTips();
    }

    public static boolean isDownloadMigrated() {
        // Defaults to false until setDownloadMigrated(true) is stored.
        return store.decodeBool(IS_DOWNLOAD_MIGRATED, false);
    }

    public static void setDownloadMigrated(boolean migrated) {
        store.encode(IS_DOWNLOAD_MIGRATED, migrated);
    }

}
