/*
 * Holds one set of app configuration sections, one field per section, and has no other state. Each
 * field is read through a getter and most are filled through a setter. Most nested static classes
 * are either plain public-field holders or getter/setter pairs. Only a few members compute
 * anything. getPrivacyAgreementVersion falls back to -1 when its section is absent, and some list
 * getters hand back a fresh empty list instead of null. AppForcedUpdateBean compares the installed
 * version code from AppInfoUtils with its stored codes to decide whether an upgrade is forced and
 * whether the update prompt is shown. The class declares no serialVersionUID, so Java
 * serialization uses a default UID computed from the class structure, and adding, removing or
 * renaming fields here or in the nested classes can make previously serialized instances
 * unreadable.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.module.live.common.entity.LiveUrlConfigEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.entity.LiveReserveFormEntity;
import net.torrilor.robust.bean.RobustVersion;

import unnamed.AppInfoUtils;

/**
 * 携带配置参数的配置bean
 */

public class ApolloConfigBean implements Serializable {
    /**
     * Like most object fields here, this stays null until its setter runs, and the getter passes
     * that null through unchanged. Only the privacy agreement version, androidHotWords and the two
     * tag lists of RecommendTagConfig have fallback values, so callers of every other getter must
     * handle a missing section themselves.
     */
    private HotStartAD hotStartAd;
    private Version appVersion;
    private List<HotTabConfigBean> hotlistCategory;// 热榜配置
    private ActivityTabConfigBean activityTabConfig; // 活动专区配置
    private FollowGuide followGuide; //新手引导配置(关注专区)
    private AvatarNickGuide avatarNickGuide; //新手引导配置(编辑资料)
    /**
     * The getter returns this stored list reference rather than a copy, so a caller that edits the
     * returned list changes the list held by this bean.
     */
    private List<RobustVersion> androidHotfix; // ANDROID紧急修复版本号
    private List<String> webCookieDomain;
    /**
     * A primitive flag, so it reads false when never set. It is independent of the cknow object
     * field declared further down.
     */
    private boolean ckonwIndex;//是否展示知了页面
    private EditorResource editorResource; //新版编辑器开关
    /**
     * OpenConfig carries two separate flags, isOpen and isOpen_6_1_9. This bean never chooses
     * between them, so each caller reads whichever flag it needs.
     */
    private OpenConfig HALogSwitch; //HALog开关配置
    /**
     * Groups an audit flag, an audit version code, a list of WM entries and a host white list, all
     * as public fields with no logic attached.
     */
    private AndroidAuditSwitch androidAuditSwitch; //安卓审核开关

    /**
     * The only section exposed as a public field with no getter or setter, so it is read and
     * replaced directly.
     */
    public ApolloConfigBean.SignCheckBean signCheck;

    private HomeSupernatant homeSupernatant; //图文播报入口配置
    private EbookShowVip ebookListShowVIP; //电子书页面VIP按钮文字
    /**
     * A primitive flag that defaults to false until setShowLive is called.
     */
    private boolean showLive; //直播间按钮
    /**
     * The field name starts with a capital letter, and its accessors keep that spelling:
     * getAndroid_Catalogue_Config and setAndroid_Catalogue_Config.
     */
    private CatalogueResource Android_Catalogue_Config; //目录浮窗
    private List<LicenseCenterBean> licenseData; //软件证照
    private ConfigBaseBean configBase; //地址表开关配置
    private HomeLeftConfigBean homeLeftBtnConfig; //left左上角按钮配置
    /**
     * This is one of two separate GrayStyleConfig fields, the other being mainGrayStyleConfig.
     * Each holds its own isShow flag, and setting one leaves the other untouched.
     */
    private GrayStyleConfig appGrayStyleConfig; //应用黑白色配置
    private EbookVipTitle ebookVipTitle; //电子书VIP按钮文案
    private List<LiveReserveFormEntity> reserveLive; //预约直播
    /**
     * The accessors drop the version suffix and are named getSnsTabConfig and setSnsTabConfig.
     */
    private HomeTagsBean snsTabConfig_5_3_0; // 推荐,圈子,我的Tab配置
    /**
     * Read through getHomeTabTestingB. The class declares no setter for this field.
     */
    private ABTabBarTestingBean homeTabTesting_5_B; //底部导航配置
    /**
     * Has the same type as homeTabTesting_5_B but is a separate field with its own accessors, so
     * the two tab layouts never share an instance.
     */
    private ABTabBarTestingBean homeTabTesting_audit; //审核环境下配置
    private RNConfig rnConfig; //RN配置
    /**
     * Paired with getMainGrayStyleConfig and setMainGrayStyleConfig, and independent of
     * appGrayStyleConfig.
     */
    private GrayStyleConfig mainGrayStyleConfig;
    private List<UcBean> userAgentConfig; //UA相关配置
    private LiveUrlConfigEntity liveUrl; //域名配置(直播相关)
    private ShowWindowOptions showWindowOptions;// 弹窗配置
    private CourseCornerMark courseCornerMark;// 课程右上角标记
    private PayColumnBean payColumn; //付费专栏配置
    private SearchQuestionBean newAskConfig; //搜索页提问配置
    private List<String> kaitanWhiteList; //白名单
    private String oaidUrl; //OAIDURL
    /**
     * No getter returns this object itself. Only its version number is exposed, through
     * getPrivacyAgreementVersion.
     */
    private PrivacyAgreementConfig privacyAgreementConfig;
    private List<String> agoraAccounts;//声网的账号列表
    private List<RouterBean> registerGlobalRouterConfig; // 全局路由配置
    private List<String> blogPicShareList; // 博客图片分享列表
    private LiveAuthorityBean liveAuthorityText; // 直播间权益配置
    /**
     * Has a getter but no setter in this class.
     */
    private String liveLotteryWinnerIcon;
    private BlogCssBean blogCssTwo; //博客文字字体
    private List<String> qrCodeHostList;//扫码的合法host列表
    private TradPlusConfig tradPlusConfig;
    private AppForcedUpdateBean appForcedUpdate;
    private FavoriteConfig favoriteConfig;
    private SearchTabGptConfig searchTabGpt;

    public GrayStyleConfig getMainGrayStyleConfig() {
        return mainGrayStyleConfig;
    }

    public RNConfig getRnConfig() {
        return rnConfig;
    }

    /**
     * Both accessors refer to the searchBottomGpt field declared just below. Java resolves fields
     * regardless of where they are declared in the class.
     */
    public SearchBottomGptGptConfig getSearchBottomGpt() {
        return searchBottomGpt;
    }

    public void setSearchBottomGpt(SearchBottomGptGptConfig searchBottomGpt) {
        this.searchBottomGpt = searchBottomGpt;
    }

    /**
     * Declared after its accessors. Its position does not affect its default value, which is null.
     */
    private SearchBottomGptGptConfig searchBottomGpt;

    /**
     * A config object that is separate from the ckonwIndex boolean; each is set and read on its
     * own.
     */
    private CknowConfig cknow;

    public CknowConfig getCknow() {
        return cknow;
    }

    public void setCknow(CknowConfig cknow) {
        this.cknow = cknow;
    }

    /**
     * Returns the stored list itself, or null when setReserveLive was never called.
     */
    public List<LiveReserveFormEntity> getReserveLive() {
        return reserveLive;
    }

    public boolean isShowLive() {
        return showLive;
    }

    public String getOaidUrl() {
        return oaidUrl;
    }

    public List<String> getKaitanWhiteList() {
        return kaitanWhiteList;
    }

    public SearchQuestionBean getNewAskConfig() {
        return newAskConfig;
    }

    public PayColumnBean getPayColumn() {
        return payColumn;
    }

    public OpenConfig getHALogSwitch() {
        return HALogSwitch;
    }

    public ConfigBaseBean getConfigBase() {
        return configBase;
    }

    public HomeLeftConfigBean getHomeLeftBtnConfig() {
        return homeLeftBtnConfig;
    }

    public GrayStyleConfig getAppGrayStyleConfig() {
        return appGrayStyleConfig;
    }

    public HomeSupernatant getHomeSupernatant() {
        return homeSupernatant;
    }

    public List<LicenseCenterBean> getLicenseData() {
        return licenseData;
    }

    public CatalogueResource getAndroid_Catalogue_Config() {
        return Android_Catalogue_Config;
    }

    public EbookShowVip getEbookListShowVIP() {
        return ebookListShowVIP;
    }

    public EbookVipTitle getEbookVipTitle() {
        return ebookVipTitle;
    }

    /**
     * The getter name drops the _5_ in the middle of the field name homeTabTesting_5_B.
     */
    public ABTabBarTestingBean getHomeTabTestingB() {
        return homeTabTesting_5_B;
    }

    public List<UcBean> getUserAgentConfig() {
        return userAgentConfig;
    }

    public LiveUrlConfigEntity getLiveUrl() {
        return liveUrl;
    }

    public HotStartAD getHotStartAd() {
        return hotStartAd;
    }

    public CourseCornerMark getCourseCornerMark() {
        return courseCornerMark;
    }

    public List<String> getAgoraAccounts() {
        return agoraAccounts;
    }

    public Version getAppVersion() {
        return appVersion;
    }

    /**
     * 获取热榜配置
     */
    public List<HotTabConfigBean> getHotlistCategory() {
        return hotlistCategory;
    }

    /**
     * 获取活动专区配置
     */
    public ActivityTabConfigBean getActivityTabConfig() {
        return activityTabConfig;
    }

    /**
     * 获取新手引导配置
     */
    public FollowGuide getFollowGuide() {
        return followGuide;
    }

    public AvatarNickGuide getAvatarNickGuide() {
        return avatarNickGuide;
    }

    /**
     * 获取紧急修复版本号
     */
    public List<RobustVersion> getAndroidHotfix() {
        return androidHotfix;
    }

    public List<String> getWebCookieDomain() {
        return webCookieDomain;
    }

    public boolean isCkonwIndex() {
        return ckonwIndex;
    }

    /**
     * 获取全局路由配置
     */
    public List<RouterBean> getRegisterGlobalRouterConfig() {
        return registerGlobalRouterConfig;
    }

    public List<String> getBlogPicShareList() {
        return blogPicShareList;
    }

    public LiveAuthorityBean getLiveAuthorityText() {
        return liveAuthorityText;
    }

    public String getLiveLotteryWinnerIcon() {
        return liveLotteryWinnerIcon;
    }

    public BlogCssBean getBlogCssTwo() {
        return blogCssTwo;
    }

    public List<String> getQrCodeHostList() {
        return qrCodeHostList;
    }

    public void setLiveAuthorityText(LiveAuthorityBean liveAuthorityText) {
        this.liveAuthorityText = liveAuthorityText;
    }

    public void setBlogPicShareList(List<String> picShareList) {
        blogPicShareList = picShareList;
    }

    public void setRegisterGlobalRouterConfig(List<RouterBean> registerGlobalRouterConfig) {
        this.registerGlobalRouterConfig = registerGlobalRouterConfig;
    }

    public void setActivityTabConfig(ActivityTabConfigBean activityTabConfig) {
        this.activityTabConfig = activityTabConfig;
    }

    public void setFollowGuide(FollowGuide followGuide) {
        this.followGuide = followGuide;
    }

    public void setAvatarNickGuide(AvatarNickGuide avatarNickGuide) {
        this.avatarNickGuide = avatarNickGuide;
    }

    public void setAndroidHotfix(List<RobustVersion> androidHotfix) {
        this.androidHotfix = androidHotfix;
    }

    public void setWebCookieDomain(List<String> webCookieDomain) {
        this.webCookieDomain = webCookieDomain;
    }

    public void setCkonwIndex(boolean ckonwIndex) {
        this.ckonwIndex = ckonwIndex;
    }

    public EditorResource getEditorResource() {
        return editorResource;
    }

    public void setReserveLive(List<LiveReserveFormEntity> reserveLive) {
        this.reserveLive = reserveLive;
    }

    public void setEditorResource(EditorResource editorResource) {
        this.editorResource = editorResource;
    }

    public void setHALogSwitch(OpenConfig HALogSwitch) {
        this.HALogSwitch = HALogSwitch;
    }

    public AndroidAuditSwitch getAndroidAuditSwitch() {
        return androidAuditSwitch;
    }

    public void setAndroidAuditSwitch(AndroidAuditSwitch androidAuditSwitch) {
        this.androidAuditSwitch = androidAuditSwitch;
    }

    /**
     * Returns the version of the stored privacy agreement section, or -1 when that section was
     * never set. For example, a section with version 3 yields 3, and an unset section yields -1.
     */
    public int getPrivacyAgreementVersion() {
        // Reading the field once into a local makes the null check and the version read use the
        // same object, even if setPrivacyAgreementConfig replaces the field in between.
        PrivacyAgreementConfig privacyAgreementConfig = this.privacyAgreementConfig;
        if (privacyAgreementConfig != null) {
            return privacyAgreementConfig.version;
        }
        // -1 signals a missing section. A present section always returns its own version, so a
        // stored version of -1 cannot be told apart from an absent one.
        return -1;
    }

    public void setPrivacyAgreementConfig(PrivacyAgreementConfig privacyAgreementConfig) {
        this.privacyAgreementConfig = privacyAgreementConfig;
    }

    public void setKaitanWhiteList(List<String> kaitanWhiteList) {
        this.kaitanWhiteList = kaitanWhiteList;
    }

    public void setAgoraAccounts(List<String> agoraAccounts) {
        this.agoraAccounts = agoraAccounts;
    }

    public void setAppVersion(Version appVersion) {
        this.appVersion = appVersion;
    }

    public void setHotlistCategory(List<HotTabConfigBean> hotlistCategory) {
        this.hotlistCategory = hotlistCategory;
    }

    public void setHotStartAd(HotStartAD hotStartAd) {
        this.hotStartAd = hotStartAd;
    }

    public void setNewAskConfig(SearchQuestionBean newAskConfig) {
        this.newAskConfig = newAskConfig;
    }

    public void setPayColumn(PayColumnBean payColumn) {
        this.payColumn = payColumn;
    }

    public void setOaidUrl(String oaidUrl) {
        this.oaidUrl = oaidUrl;
    }

    public void setLiveUrl(LiveUrlConfigEntity liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setUserAgentConfig(List<UcBean> userAgentConfig) {
        this.userAgentConfig = userAgentConfig;
    }

    public void setEbookVipTitle(EbookVipTitle ebookVipTitle) {
        this.ebookVipTitle = ebookVipTitle;
    }

    public ABTabBarTestingBean getHomeTabTesting_audit() {
        return homeTabTesting_audit;
    }

    /**
     * Assigns whatever object is passed, including null, so a later getHomeTabTesting_audit call
     * returns exactly that value.
     */
    public void setHomeTabTesting_audit(ABTabBarTestingBean tabBar) {
        this.homeTabTesting_audit = tabBar;
    }

    public void setEbookListShowVIP(EbookShowVip ebookListShowVIP) {
        this.ebookListShowVIP = ebookListShowVIP;
    }

    public void setHomeSupernatant(HomeSupernatant homeSupernatant) {
        this.homeSupernatant = homeSupernatant;
    }

    public void setLicenseData(List<LicenseCenterBean> licenseData) {
        this.licenseData = licenseData;
    }

    /**
     * The parameter starts with a lowercase letter while the field does not, which is why the
     * assignment needs no this. prefix.
     */
    public void setAndroid_Catalogue_Config(CatalogueResource android_Catalogue_Config) {
        Android_Catalogue_Config = android_Catalogue_Config;
    }

    public void setAppGrayStyleConfig(GrayStyleConfig appGrayStyleConfig) {
        this.appGrayStyleConfig = appGrayStyleConfig;
    }

    public void setConfigBase(ConfigBaseBean configBase) {
        this.configBase = configBase;
    }

    public void setHomeLeftBtnConfig(HomeLeftConfigBean homeLeftBtnConfig) {
        this.homeLeftBtnConfig = homeLeftBtnConfig;
    }

    public HomeTagsBean getSnsTabConfig() {
        return snsTabConfig_5_3_0;
    }

    public void setSnsTabConfig(HomeTagsBean snsTabConfig_5_3_0) {
        this.snsTabConfig_5_3_0 = snsTabConfig_5_3_0;
    }

    public void setRnConfig(RNConfig rnConfig) {
        this.rnConfig = rnConfig;
    }

    public void setMainGrayStyleConfig(GrayStyleConfig mainGrayStyleConfig) {
        this.mainGrayStyleConfig = mainGrayStyleConfig;
    }

    public void setShowLive(boolean showLive) {
        this.showLive = showLive;
    }

    public void setCourseCornerMark(CourseCornerMark courseCornerMark) {
        this.courseCornerMark = courseCornerMark;
    }

    public ShowWindowOptions getShowWindowOptions() {
        return showWindowOptions;
    }

    public void setShowWindowOptions(ShowWindowOptions showWindowOptions) {
        this.showWindowOptions = showWindowOptions;
    }

    public HttpErrorReportConfig getHttpErrorReportConfig() {
        return httpErrorReportConfig;
    }

    public void setHttpErrorReportConfig(HttpErrorReportConfig httpErrorReportConfig) {
        this.httpErrorReportConfig = httpErrorReportConfig;
    }

    /**
     * Declared after its accessors, like searchBottomGpt; its default is null.
     */
    private HttpErrorReportConfig httpErrorReportConfig;

    public AppForcedUpdateBean getAppForcedUpdate() {
        return appForcedUpdate;
    }

    public void setAppForcedUpdate(AppForcedUpdateBean appForcedUpdate) {
        this.appForcedUpdate = appForcedUpdate;
    }

    public FavoriteConfig getFavoriteConfig() {
        return favoriteConfig;
    }

    public void setFavoriteConfig(FavoriteConfig favoriteConfig) {
        this.favoriteConfig = favoriteConfig;
    }

    public SearchTabGptConfig getSearchTabGpt() {
        return searchTabGpt;
    }

    public void setSearchTabGpt(SearchTabGptConfig searchTabGpt) {
        this.searchTabGpt = searchTabGpt;
    }

    /**
     * One entry of AndroidAuditSwitch.wmList, pairing a wm string with its own isAudit flag.
     */
    public static class WM implements Serializable {
        public boolean isAudit;
        public String wm;
    }

    /**
     * All members are public fields without accessors. The two lists stay null unless assigned.
     */
    public static class AndroidAuditSwitch implements Serializable {
        public boolean isAudit;
        /**
         * A primitive int, so it reads 0 when not set.
         */
        public int auditVersionCode;
        public List<WM> wmList;
        public List<String> whiteListHost;
    }

    /**
     * Holds one public isShow flag, which is false by default.
     */
    public static class CatalogueResource implements Serializable {
        public boolean isShow;
    }

    public static class OpenConfig implements Serializable {
        public boolean isOpen;
        public boolean isOpen_6_1_9;
    }

    public static class EbookVipTitle implements Serializable {
        private String parentText;
        private String subText;

        public String getParentText() {
            return this.parentText;
        }

        public String getSubText() {
            return this.subText;
        }

        public void setParentText(String parentText) {
            this.parentText = parentText;
        }

        public void setSubText(String subText) {
            this.subText = subText;
        }
    }


    /**
     * Holds update prompt data as getter/setter pairs plus two decisions. Both decisions read the
     * installed version code from AppInfoUtils.getVersionCode and compare it with the stored int
     * codes and string list. The string fields forceVersion, minVersion and noopromptVersion do
     * not take part in either decision.
     */
    public static class AppForcedUpdateBean implements Serializable {
        private String body;
        private String forceVersion;
        /**
         * A primitive int that defaults to 0 when never set, which matters for the equality test
         * in isNeedForceUpgrade.
         */
        private int forceVersionCode;
        private String minVersion;
        private int minVersionCode;
        private List<String> noopromptVersion;
        /**
         * Version codes are stored as strings and matched as text against the installed code in
         * isShowUpdate.
         */
        private List<String> noopromptVersionCode;
        private String title;

        public String getBody() {
            return this.body;
        }

        public String getForceVersion() {
            return this.forceVersion;
        }

        public int getForceVersionCode() {
            return this.forceVersionCode;
        }

        public String getMinVersion() {
            return this.minVersion;
        }

        public int getMinVersionCode() {
            return this.minVersionCode;
        }

        public List<String> getNoopromptVersion() {
            return this.noopromptVersion;
        }

        public List<String> getNoopromptVersionCode() {
            return this.noopromptVersionCode;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * Returns true when the installed code is below minVersionCode, or when it exactly equals
         * forceVersionCode. For example, with minVersionCode 500 and forceVersionCode 520,
         * installed code 480 gives true, 510 gives false, 520 gives true and 530 gives false. With
         * both codes left at 0, any installed code above 0 gives false.
         */
        public boolean isNeedForceUpgrade() {
            int versionCode = AppInfoUtils.getVersionCode();
            return versionCode < this.minVersionCode || versionCode == this.forceVersionCode;
        }

        /**
         * Returns false only when the installed version code, written as a decimal string, equals
         * one list entry exactly. A null or empty list always gives true.
         */
        public boolean isShowUpdate() {
            if (this.noopromptVersionCode != null && this.noopromptVersionCode.size() > 0) {
                // The installed code is read once, before the loop, rather than on each entry.
                int currentVersionCode = AppInfoUtils.getVersionCode();
                for (String code : this.noopromptVersionCode) {
                    // Because this is a text comparison, entries such as "0510" or " 510" do not
                    // match code 510. A null entry never matches, because equals(null) is false.
                    // For example, with the list ["505","510"], installed code 510 gives false and
                    // 511 gives true.
                    if (String.valueOf(currentVersionCode).equals(code)) {
                        return false;
                    }
                }
            }
            return true;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setForceVersion(String forceVersion) {
            this.forceVersion = forceVersion;
        }

        public void setForceVersionCode(int forceVersionCode) {
            this.forceVersionCode = forceVersionCode;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public void setMinVersionCode(int minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public void setNoopromptVersion(List<String> noopromptVersion) {
            this.noopromptVersion = noopromptVersion;
        }

        public void setNoopromptVersionCode(List<String> noopromptVersionCode) {
            this.noopromptVersionCode = noopromptVersionCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds three public URL strings with no logic; each stays null unless assigned.
     */
    public static class EditorResource implements Serializable {
        public String htmlUrl;
        public String mdUrl;
        public String url;
    }


    public static class PayColumnBean implements Serializable {
        /**
         * Kept as a String rather than a boolean. This bean does no parsing, so callers must
         * interpret the text themselves.
         */
        private String isPayColumnShow;
        private String url;

        public String getIsPayColumnShow() {
            return this.isPayColumnShow;
        }

        public String getUrl() {
            return this.url;
        }

        public void setIsPayColumnShow(String isPayColumnShow) {
            this.isPayColumnShow = isPayColumnShow;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class EbookShowVip implements Serializable {
        /**
         * The underscore in the field name carries over to its accessors, getShow_text and
         * setShow_text.
         */
        private String show_text;

        public String getShow_text() {
            return this.show_text;
        }

        public void setShow_text(String show_text) {
            this.show_text = show_text;
        }
    }


    /**
     * Pairs a check flag with a sha1 string. No comparison is done here; the bean only carries the
     * values.
     */
    public static class SignCheckBean implements Serializable {
        public boolean isCheck;
        public String sha1;
    }

    /**
     * The nested class has a field with the same name as the outer liveAuthorityText field. The
     * outer field holds this object, while this field holds the text itself.
     */
    public static class LiveAuthorityBean implements Serializable {
        private String liveAuthorityText;

        public String getLiveAuthorityText() {
            return this.liveAuthorityText;
        }

        public void setLiveAuthorityText(String liveAuthorityText) {
            this.liveAuthorityText = liveAuthorityText;
        }
    }

    /**
     * Stores the four font sizes as raw strings; nothing here converts them to numbers.
     */
    public static class BlogCssBean implements Serializable {
        private String fontEighteen;
        private String fontFourteen;
        private String fontSixteen;
        private String fontTwenty;

        public String getFontEighteen() {
            return this.fontEighteen;
        }

        public String getFontFourteen() {
            return this.fontFourteen;
        }

        public String getFontSixteen() {
            return this.fontSixteen;
        }

        public String getFontTwenty() {
            return this.fontTwenty;
        }

        public void setFontEighteen(String fontEighteen) {
            this.fontEighteen = fontEighteen;
        }

        public void setFontFourteen(String fontFourteen) {
            this.fontFourteen = fontFourteen;
        }

        public void setFontSixteen(String fontSixteen) {
            this.fontSixteen = fontSixteen;
        }

        public void setFontTwenty(String fontTwenty) {
            this.fontTwenty = fontTwenty;
        }
    }

    public static class ConfigBaseBean implements Serializable {
        /**
         * The getter reuses the field name isShowAddressBook, while the setter is named
         * setShowAddressBook without the "is" prefix.
         */
        private boolean isShowAddressBook;

        public boolean isShowAddressBook() {
            return this.isShowAddressBook;
        }

        public void setShowAddressBook(boolean showAddressBook) {
            this.isShowAddressBook = showAddressBook;
        }
    }

    public static class FavoriteConfig implements Serializable {
        /**
         * Both times are primitive floats that read 0 when never set. No unit is defined in this
         * class.
         */
        private float guideCollectionActionTime;
        private float noGuideCollectionActionTime;

        public float getGuideCollectionActionTime() {
            return this.guideCollectionActionTime;
        }

        public float getNoGuideCollectionActionTime() {
            return this.noGuideCollectionActionTime;
        }

        public void setGuideCollectionActionTime(float guideCollectionActionTime) {
            this.guideCollectionActionTime = guideCollectionActionTime;
        }

        public void setNoGuideCollectionActionTime(float noGuideCollectionActionTime) {
            this.noGuideCollectionActionTime = noGuideCollectionActionTime;
        }
    }

    /**
     * The int fields default to 0 when not set. Only the two tag lists have null-safe getters.
     */
    public static class RecommendTagConfig implements Serializable {
        private int defaultIndex;
        private List<HomeTagsBean> moreTags;
        private int moveCount;
        private int selectTag;
        private List<HomeTagsBean> topTags;
        private int version;

        public int getDefaultIndex() {
            return this.defaultIndex;
        }

        public List<HomeTagsBean> getMoreTags() {
            // When moreTags is null, each call builds a new empty list that is not stored, so
            // adding to it leaves the bean unchanged. When moreTags is set, the stored list itself
            // is returned, so additions do reach the bean.
            return this.moreTags == null ? new ArrayList<>() : this.moreTags;
        }

        public int getMoveCount() {
            return this.moveCount;
        }

        public int getSelectTag() {
            return this.selectTag;
        }

        public List<HomeTagsBean> getTopTags() {
            // Uses the same fallback as getMoreTags: a fresh, unstored empty list when topTags is
            // null, otherwise the stored list.
            return this.topTags == null ? new ArrayList<>() : this.topTags;
        }

        public int getVersion() {
            return this.version;
        }

        public void setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
        }

        public void setMoreTags(List<HomeTagsBean> moreTags) {
            this.moreTags = moreTags;
        }

        public void setMoveCount(int moveCount) {
            this.moveCount = moveCount;
        }

        public void setSelectTag(int selectTag) {
            this.selectTag = selectTag;
        }

        public void setTopTags(List<HomeTagsBean> topTags) {
            this.topTags = topTags;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * This type is shared by appGrayStyleConfig and mainGrayStyleConfig, but each field holds its
     * own instance and flag.
     */
    public static class GrayStyleConfig implements Serializable {
        public boolean isShow;
    }

    public TradPlusConfig getTradPlusConfig() {
        return tradPlusConfig;
    }

    public void setTradPlusConfig(TradPlusConfig tradPlusConfig) {
        this.tradPlusConfig = tradPlusConfig;
    }

    /**
     * These five fields have getters but no setters in this class.
     */
    private List<HotWord> androidHotWords; // 搜索热词
    private String bbSTaskUrl; // 论坛任务地址
    private GitChatBanner gitChatJavaChannel; // Java频道GitChat横幅
    private RecommendTagConfig homeRecommendTagsConfig; // 首页推荐标签配置
    private List<ConfigGroupBean> meConfigureTwo; // 我的页面配置

    public List<HotWord> getAndroidHotWords() {
        // When androidHotWords is null, each call returns a new empty list that is not kept.
        // Additions to that list are lost, while additions to a non-null returned list change the
        // stored one.
        return androidHotWords == null ? new ArrayList<>() : androidHotWords;
    }

    public String getBbSTaskUrl() {
        return bbSTaskUrl;
    }

    public GitChatBanner getGitChatJavaChannel() {
        return gitChatJavaChannel;
    }

    public RecommendTagConfig getHomeRecommendTagsConfig() {
        return homeRecommendTagsConfig;
    }

    public List<ConfigGroupBean> getMeConfigureTwo() {
        // Unlike getAndroidHotWords, this getter has no fallback and returns null when the field
        // is unset.
        return meConfigureTwo;
    }
}
