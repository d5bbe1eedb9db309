/*
 * Fetches the remote app configuration, caches it, and passes its parts to preference, theme, ad
 * and event-bus consumers. It also keeps the bottom tab bar's downloaded images and Lottie files
 * in step with the config. fetchAppConfig is the main path: it answers from ApolloCache when a
 * config is cached, and otherwise requests every key, stores the pieces, runs tab selection once
 * per process and then notifies the callback. Tab bar JSON goes through applyTabBarConfig, which
 * downloads missing files before storing the JSON, while cleanUnusedTabImages deletes local files
 * the config no longer names. Several writers compare the new JSON with the cached copy and write
 * only when it has changed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.torrilor.analysis.utils.mmkv.BILocalKV;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.ABTabBarTestingBean;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.ApolloConfigEvent;
import net.torrilor.csdnplus.bean.AvatarNickGuide;
import net.torrilor.csdnplus.bean.FollowGuide;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.RouterBean;
import net.torrilor.csdnplus.bean.TabLayoutBean;
import net.torrilor.csdnplus.bean.event.HomeNavUpdateEvent;
import net.torrilor.csdnplus.bean.event.UpdateActivityEvent;
import net.torrilor.tools.file.FileUtils;

public class HomeTabConfigUtil {
    /**
     * Set after the first successful fetch runs handleAllTabConfig, so later fetches in the same
     * process skip tab selection; this class only ever sets it to true.
     */
    public static boolean apolloTabLoaded;
    public static boolean isApolloTabLoaded() {
        return apolloTabLoaded;
    }
    public static void setApolloTabLoaded(boolean loaded) {
        apolloTabLoaded = loaded;
    }


    /**
     * Implementers may override either onError or onFailure: onError forwards to onFailure, and
     * onFailure does nothing by default, so a caller that ignores failures needs no code.
     */
    public interface ApolloConfigCallback {
        void onSuccess(ApolloConfigBean config);
        // Some callers take the failure as onFailure; it gets the same error.
        default void onError(Throwable error) {
            onFailure(error);
        }
        default void onFailure(Throwable error) {
        }
    }

    /**
     * 保存更新社区Tab配置
     */
    public static void applySnsTabConfig(ApolloConfigBean config) {
        // Only forwards to saveSnsTabConfig, which writes only when the serialized tab config
        // differs from the cached one.
        saveSnsTabConfig(config);
    }

    /**
     * 保存底部Tab和背景信息
     */
    public static void applyTabBarConfig(String json) {
        TabLayoutBean bean = JsonUtils.fromJson(json,TabLayoutBean.class);
        // When parsing yields null, nothing is stored and nothing is downloaded.
        if (bean == null) {
            return;
        }
        // When the config asks for the default bar, the JSON is stored as it is and no remote
        // resources are checked or fetched.
        if (bean.isIsShowDefaut()) {
            AppPreferences.setMainBottomBarV4(json);
            bean = JsonUtils.fromAsset("mainTabBar.json",TabLayoutBean.class);
        } else {
            // TabResource equality uses only the URL, so a URL named twice is queued once, for
            // example when the selected and unselected day icons share a file. If an image and a
            // Lottie entry share a URL, the one added first keeps its type.
            Set<TabResource> needDownloadTabResources = new HashSet<>();

            // Backgrounds are queued before the per-tab icons. Only URLs that are non-empty and
            // not already on disk, as judged by isImageNeedDownload, are added.
            if (!TextUtils.isEmpty(bean.getBottomDayBackGroundImg())){
                String url = bean.getBottomDayBackGroundImg();
                boolean needDownload = isImageNeedDownload(url);
                if (needDownload) {
                    TabResource res = new TabResource(url);
                    needDownloadTabResources.add(res);
                }
            }

            if (!TextUtils.isEmpty(bean.getBottomNightBackGroundImg())){
                String url = bean.getBottomNightBackGroundImg();
                boolean needDownload = isImageNeedDownload(url);
                if (needDownload) {
                    TabResource res = new TabResource(url);
                    needDownloadTabResources.add(res);
                }
            }

            if (bean.getTabNamesList() != null && bean.getTabNamesList().size() > 0) {
                for (int size = 0; size < bean.getTabNamesList().size(); size++) {
                    TabLayoutBean.TabNamesListBean tabNamesListBean = bean.getTabNamesList().get(size);
                    String daySeleUrl = tabNamesListBean.getImgDaySelected();
                    String dayUnSelUrl = tabNamesListBean.getImgDayUnseleced();
                    String dayNightSelUrl = tabNamesListBean.getImgNightSelected();
                    String dayNightUnSelUrl = tabNamesListBean.getImgNightUnseleced();

                    String lightUrl = tabNamesListBean.getLottieUrl();
                    String darkUrl = tabNamesListBean.getDarkLottieUrl();

                    // Each tab queues four icon states as images: day and night, selected and
                    // unselected. Its two Lottie URLs are queued with TYPE_LOTTIE so they are
                    // saved as files rather than decoded as bitmaps.
                    if (isImageNeedDownload(dayUnSelUrl)) {
                        TabResource res = new TabResource(dayUnSelUrl);
                        needDownloadTabResources.add(res);
                    }
                    if (isImageNeedDownload(daySeleUrl)) {
                        TabResource res = new TabResource(daySeleUrl);
                        needDownloadTabResources.add(res);
                    }

                    if (isImageNeedDownload(dayNightSelUrl)) {
                        TabResource res = new TabResource(dayNightSelUrl);
                        needDownloadTabResources.add(res);
                    }
                    if (isImageNeedDownload(dayNightUnSelUrl)) {
                        TabResource res = new TabResource(dayNightUnSelUrl);
                        needDownloadTabResources.add(res);
                    }

                    if (isImageNeedDownload(lightUrl)) {
                        needDownloadTabResources.add(new TabResource(lightUrl, TabResource.TYPE_LOTTIE));
                    }
                    if (isImageNeedDownload(darkUrl)) {
                        needDownloadTabResources.add(new TabResource(darkUrl, TabResource.TYPE_LOTTIE));
                    }
                }
            }
            // An entry is removed from the set through the shared iterator when its download
            // reports success; a failed entry stays in the set.
            if (!needDownloadTabResources.isEmpty()) {
                Iterator<TabResource> iterator = needDownloadTabResources.iterator();
                while (iterator.hasNext()) {
                    TabResource res = iterator.next();
                    // downloadAndSaveBitmap waits for Glide's get(), which Glide rejects on the
                    // main thread, so this path needs a worker thread such as the one
                    // applyTabBarJsonInBackground starts.
                    if (res.type == TabResource.TYPE_IMAGE) {
                        downloadAndSaveBitmap(res.url, new DownloadCallback() {
                            @Override
                            public void onSuccess() {
                                iterator.remove();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    } else if (res.type == TabResource.TYPE_LOTTIE) {
                        // Lottie files are written under the hidden .tabbar folder of the app's
                        // external directory.
                        ImageSaver.downloadToFile(res.url, FileUtils.EXTERNAL_APP_DIR + "/.tabbar", new ImageSaveCallback() {
                            @Override
                            public void onResult(boolean success, File file) {
                                if (success) {
                                    iterator.remove();
                                }
                            }
                        });
                    }
                }
                // The JSON is stored only if every queued entry has been removed by the time the
                // loop ends. Otherwise the previous bar config stays, and a later call retries
                // only the files still missing, because files on disk are skipped.
                if (needDownloadTabResources.isEmpty()) {
                    AppPreferences.setMainBottomBarV4(json);
                }
            } else {
                // Nothing is missing locally, so the new config is stored at once.
                AppPreferences.setMainBottomBarV4(json);
            }
        }
    }
    public static void cleanUnusedTabImages(TabLayoutBean bean) {
        // With no tab entries the method returns before deleting anything, so an empty list never
        // clears the folder.
        if (bean.getTabNamesList() == null || bean.getTabNamesList().size() == 0) {
            return;
        }
        // Collects the file name each configured URL maps to. Any file in the tab bar folder whose
        // name is not in this set is deleted below, Lottie files included.
        Set<String> allImgNameList = new HashSet<>();
        if (!TextUtils.isEmpty(bean.getBottomDayBackGroundImg())){
            String name = FileUtils.getFileNameFromUrl(bean.getBottomDayBackGroundImg());
            if (StringUtils2.isNotEmpty(name)) {
                allImgNameList.add(name);
                Logger5.info("CheckLocalImage","添加背景白天图片Name : "+name);
            }
        }
        if (!TextUtils.isEmpty(bean.getBottomNightBackGroundImg())){
            String name = FileUtils.getFileNameFromUrl(bean.getBottomNightBackGroundImg());
            if (StringUtils2.isNotEmpty(name)) {
                allImgNameList.add(name);
                Logger5.info("CheckLocalImage","添加背景夜间图片Name : "+name);
            }
        }
        for (int size = 0; size < bean.getTabNamesList().size(); size++){
            TabLayoutBean.TabNamesListBean tabNamesListBean = bean.getTabNamesList().get(size);
            if (tabNamesListBean != null) {
                if (StringUtils2.isNotEmpty(tabNamesListBean.getImgDaySelected())){
                    String name = FileUtils.getFileNameFromUrl(tabNamesListBean.getImgDaySelected());
                    if (StringUtils2.isNotEmpty(name)) {
                        allImgNameList.add(name);
                        Logger5.info("CheckLocalImage","添加选中白天图片Name : "+name);
                    }
                }
                if (StringUtils2.isNotEmpty(tabNamesListBean.getImgDayUnseleced())){
                    String name = FileUtils.getFileNameFromUrl(tabNamesListBean.getImgDayUnseleced());
                    if (StringUtils2.isNotEmpty(name)) {
                        allImgNameList.add(name);
                        Logger5.info("CheckLocalImage","添加未选中白天图片Name : "+name);
                    }
                }
                if (StringUtils2.isNotEmpty(tabNamesListBean.getImgNightUnseleced())){
                    String name = FileUtils.getFileNameFromUrl(tabNamesListBean.getImgNightUnseleced());
                    if (StringUtils2.isNotEmpty(name)) {
                        allImgNameList.add(name);
                        Logger5.info("CheckLocalImage","添加未选中夜间图片Name : "+name);
                    }
                }
                if (StringUtils2.isNotEmpty(tabNamesListBean.getImgNightSelected())){
                    String name = FileUtils.getFileNameFromUrl(tabNamesListBean.getImgNightSelected());
                    if (StringUtils2.isNotEmpty(name)) {
                        allImgNameList.add(name);
                        Logger5.info("CheckLocalImage","添加选中夜间图片Name : "+name);
                    }
                }

                if (StringUtils2.isNotEmpty(tabNamesListBean.getLottieUrl())){
                    String name = FileUtils.getFileNameFromUrl(tabNamesListBean.getLottieUrl());
                    if (StringUtils2.isNotEmpty(name)) {
                        allImgNameList.add(name);
                        Logger5.info("CheckLocalImage","添加选中夜间图片Name : "+name);
                    }
                }

                if (StringUtils2.isNotEmpty(tabNamesListBean.getDarkLottieUrl())){
                    String name = FileUtils.getFileNameFromUrl(tabNamesListBean.getDarkLottieUrl());
                    if (StringUtils2.isNotEmpty(name)) {
                        allImgNameList.add(name);
                        Logger5.info("CheckLocalImage","添加选中夜间图片Name : "+name);
                    }
                }

            }
        }

        // 删除本地已不在配置中的文件
        File[] files = FileUtils.listTabBarFiles();
        if (files != null && files.length > 0) {
            Logger5.info("CheckLocalImage","获取全部文件 : "+files.length);
            int index = 0;
            while (index < files.length) {
                File file = files[index];
                if (file != null) {
                    String name = file.getName();
                    // The .nomedia marker, which keeps the media scanner out of the folder, is
                    // always kept even though no URL maps to it.
                    if (".nomedia".equals(name)) {
                        index ++;
                        continue;
                    }
                    // Example: the URLs map to a.png and b.json, and the folder holds a.png,
                    // old.png and .nomedia; only old.png is deleted.
                    if (!allImgNameList.contains(name)) {
                        Logger5.info("CheckLocalImage", "delete file name : "+name);
                        files[index].delete();
                    }
                }
                index ++;
            }
            Logger5.info("CheckLocalImage","剩余全部文件 : "+FileUtils.listTabBarFiles().length);
        }
    }

    /**
     * Synchronized, so concurrent callers download one image at a time. An empty URL returns
     * without using the callback. On a load or save exception the stack trace is printed and this
     * method does not call the callback, so the caller's entry stays queued.
     */
    public static synchronized  void downloadAndSaveBitmap(String url, DownloadCallback downloadCallback) {
        if (!StringUtils2.isNotEmpty(url)) {
            return;
        }
        Bitmap bitmap = null;
        try {
            // ImageUrlLoader builds the URL that is actually loaded; get() blocks the calling
            // thread until the bitmap is decoded.
            bitmap = Glide.with(CSDNApp.csdnApp)
                    .asBitmap()
                    .load(ImageUrlLoader.getInstance().buildUrl(url))
                    .submit()
                    .get();
            FileUtils.saveTabBarImage(bitmap, url,downloadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新首页导航Tab配置
     */
    public static void updateHomeNav(HomeTagsBean bean) {
        // A null bean is ignored. The event is posted only when the serialized tabs differ from
        // the cached JSON, so reapplying the same config does not make listeners reload.
        if (bean != null) {
            String json = GsonUtils.toJson(bean);
            String oldJson = ApolloCache.getHomeNavJson();
            if (StringUtils2.isNotEmpty(json) && !json.equals(oldJson)) {
                ApolloCache.saveHomeNav(json);
                AppEventBus.getDefault().post(new HomeNavUpdateEvent());
            }
        }
    }

    /**
     * 按审核状态选取Tab配置并应用
     */
    public static void handleAllTabConfig() {
        // The config is read from the cache rather than taken as an argument, so ApolloCache must
        // be filled first. The method also does nothing until an experiment group has been
        // assigned.
        ApolloConfigBean config = ApolloCache.getApolloConfig();
        if (config == null) return;

        if(StringUtils2.isEmpty(ABTestingUtils.experimentGroup)){
            return;
        }

        boolean isAuditCase = AppPreferences.isAndroidAuditSwitchOpen();
        Logger5.info("handleAllTab_TAG", "审核状态 : "+isAuditCase);

        ABTabBarTestingBean abTabBarTestingBean = null;
        // Audit mode selects the audit tab variant and normal mode selects variant B; a missing
        // variant leaves the current layout untouched.
        if (isAuditCase) {
            abTabBarTestingBean = config.getHomeTabTesting_audit();
        } else {
            abTabBarTestingBean = config.getHomeTabTestingB();
        }

        if (abTabBarTestingBean == null) return;

        TabLayoutBean tabLayoutBean = abTabBarTestingBean.getTabbarConfig();

        // 处理Tab配置
        applyTabLayout(tabLayoutBean);
    }

    /**
     * 应用Tab布局配置
     */
    public static void applyTabLayout(TabLayoutBean layout) {
        // Hands the layout to the tab bar manager; this class keeps no layout state of its own.
        TabBarManager.getInstance().updateTabLayout(layout);
    }

    /**
     * 判断距上次记录是否已超过一周
     */
    public static boolean shouldRefreshAfterWeek() {
        // -1 means no time has been recorded. The first call only records the current time and
        // returns false, so the first refresh comes a week later.
        long lastTime = AppPreferences.getTabResourceClearTime();
        // Wall-clock milliseconds are used, so the interval is measured across reboots.
        long currentTime = System.currentTimeMillis();
        if (lastTime == -1) {
            AppPreferences.setTabResourceClearTime(currentTime);
            return false;
        }
        long delta = currentTime - lastTime;
        // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which still fits in an int. Example: a time
        // recorded 8 days ago gives a delta of 691,200,000, so the time is reset and true is
        // returned. A clock set backwards gives a negative delta and false.
        if (delta > 7 * 24 * 3600 * 1000) {
            AppPreferences.setTabResourceClearTime(currentTime);
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要下载
     */
    public static boolean isImageNeedDownload(String url) {
        // Empty URLs count as not needed, so they never enter a download set.
        if (StringUtils2.isEmpty(url)) {
            return false;
        }
        // Only local presence decides, through FileUtils.isTabBarFileExist with the URL.
        boolean needDownload = !FileUtils.isTabBarFileExist(url);
        return needDownload;
    }

    /**
     * 处理Tab底部导航配置
     * @param json 底部导航配置的JSON字符串
     */
    public static void applyTabBarJson(String json) {
        // Runs applyTabBarConfig on the calling thread.
        applyTabBarConfig(json);
    }

    /**
     * 在子线程中处理底部导航配置
     */
    public static void applyTabBarJsonInBackground(String json) {
        // Starts a new plain thread on every call, so two calls can run at once; bitmap downloads
        // are still serialized by the lock on downloadAndSaveBitmap.
        new Thread(() -> applyTabBarJson(json)).start();
    }


    public static void fetchAppConfig(ApolloConfigCallback callback) {
        // 优先从本地缓存获取
        ApolloConfigBean cachedConfig = ApolloCache.getApolloConfig();
        // A cached config answers synchronously and skips the network, so the store and tab side
        // effects in onResponse run only when nothing was cached.
        if (cachedConfig != null) {
            if (callback != null) {
                callback.onSuccess(cachedConfig);
            }
            return;
        }
        // A single request asks for every key as one comma-joined list, and the response is
        // decoded into one ApolloConfigBean.
        ApiClient.getInstance().request(
                "appForcedUpdate," +
                        "appVersion," +
                        "payColumn," +
                        "blogCssTwo," +
                        "qrCodeHostList," +
                        "showLive," +
                        "ebookListShowVIP," +
                        "configBase," +
                        "liveAuthorityText," +
                        "favoriteConfig," +
                        "homeSupernatant," +
                        "kaitanWhiteList," +
                        "androidHotfix," +
                        "snsTabConfig_5_3_0," +
                        "registerGlobalRouterConfig," +
                        "hotlistCategory," +
                        "userAgentConfig," +
                        "ebookVipTitle," +
                        "activityTabConfig," +
                        "httpErrorReportConfig," +
                        "reserveLive," +
                        "agoraAccounts," +
                        "newAskConfig," +
                        "courseCornerMark," +
                        "liveLotteryWinnerIcon,"+
                        "liveUrl," +
                        "showWindowOptions," +
                        "hotStartAd," +
                        "followGuide," +
                        "avatarNickGuide," +
                        "homeLeftBtnConfig," +
                        "editorResource," +
                        "oaidUrl," +
                        "blogPicShareList," +
                        "Android_Catalogue_Config," +
                        "webCookieDomain," +
                        "appGrayStyleConfig," +
                        "tradPlusConfig," +
                        "mainGrayStyleConfig,"+
                        "androidAuditSwitch,"+
                        "HALogSwitch,"+
                        "searchTabGpt,"+
                        "homeTabTesting_5_A,"+
                        "homeTabTesting_5_B,"+
                        "privacyAgreementConfig,"+
                        "searchBottomGpt,"+
                        "homeTabTesting_audit,"+
                        "licenseData,"+
                        "rnConfig,"+
                        "ckonwIndex")
                .enqueue(new ApiCallback<ResponseResult<ApolloConfigBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<ApolloConfigBean>> call,
                                           ApiResponse<ResponseResult<ApolloConfigBean>> response) {
                        // Order matters here: the config is cached first because
                        // handleAllTabConfig reads it back from ApolloCache rather than taking it
                        // as an argument. The audit switch preference is also written before that
                        // call.
                        if (response.body() != null && response.body().data != null) {
                            ApolloConfigBean config = response.body().data;
                            // 缓存配置
                            ApolloCache.setApolloConfig(config);
                            CsdnUtils.cookieDomains=config.getWebCookieDomain();
                            ApolloConfigStore.setConfig(config);
                            // 保存从服务端获取的最新RouterConfig
                            saveRouterConfig(config);
                            applySnsTabConfig(config);
                            FollowGuide followGuide = config.getFollowGuide();
                            if (null != followGuide) {
                                AppPreferences.setRecommendUserFollowCount(followGuide.getFollowNum());
                                AppPreferences.setRecommendUserShowInterval(followGuide.getGuideInterval());
                            }
                            // Gray style is on only when the config block exists and its isShow is
                            // true; a missing block turns it off.
                            boolean isGrayStyle = config.getAppGrayStyleConfig() != null && config.getAppGrayStyleConfig().isShow;
                            AdConfigStore.saveConfig(config.getTradPlusConfig());
                            AdCache.saveTpConfig(config.getHotStartAd());
                            ThemeUtils.setAppGrayStyle(isGrayStyle);
                            AppPreferences.setAndroidAuditSwitch(ApolloCache.isAuditMode());
                            ThemeUtils.setMainGrayStyle(config.getMainGrayStyleConfig() != null && config.getMainGrayStyleConfig().isShow);
                            AvatarNickGuide avatarNickGuide = config.getAvatarNickGuide();
                            if (null != avatarNickGuide) {
                                AppPreferences.setRecommendAvatarNickInterval(avatarNickGuide.getGuideInterval());
                            }
                            if (config.getHALogSwitch() != null) {
                                BILocalKV.setIsOpenHWLog(config.getHALogSwitch().isOpen_6_1_9);
                            }
                            // Tab selection runs only on the first successful fetch of the
                            // process; later fetches still update every other store.
                            if (!isApolloTabLoaded()) {
                                HomeTabConfigUtil.handleAllTabConfig();
                                setApolloTabLoaded(true);
                            }

                            EditorResHelper.getInstance().checkResourceUrls(config.getEditorResource());

                            // Listeners are notified after all stores are written, and the
                            // callback is called last.
                            AppEventBus.getDefault().post(new ApolloConfigEvent(config));

                            if (callback != null) {
                                callback.onSuccess(config);
                            }
                        } else {
                            // An empty body is reported with a null error, which reaches
                            // onFailure(null) through the default onError.
                            if (callback != null) {
                                callback.onError(null);
                            }
                        }

                    }


                    @Override
                    public void onFailure(ApiCall<ResponseResult<ApolloConfigBean>> call, Throwable t) {
                        // A network failure leaves every cache as it was; the error is logged and
                        // passed to the callback.
                        Logger5.error("ApolloConfigUtil", "error:" + t.toString());
                        if (callback != null) {
                            callback.onError(t);
                        }
                    }
                });
    }

    /**
     * 预加载配置: fetches the app config on start, so the stores above are filled early.
     */
    public static void preloadConfig() {
        // With a cached config this returns without making any request.
        fetchAppConfig(null);
    }

    public static void fetchConfigByKey(String key, ApolloConfigCallback callback) {
        // Fetches one key without reading or writing ApolloCache.
        ApiClient.getInstance().request(key).enqueue(new ApiCallback<ResponseResult<ApolloConfigBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<ApolloConfigBean>> call,
                                   ApiResponse<ResponseResult<ApolloConfigBean>> response) {
                // An empty response ends silently, and so does a network failure below, so the
                // callback may never be called and cannot signal completion.
                if (response == null || response.body() == null || response.body().data == null) {
                    return;
                }
                // Only the activityTabConfig key gets an event of its own, posted before the
                // callback.
                if ("activityTabConfig".equals(key)) {
                    // 通知活动Tab配置更新
                    AppEventBus.getDefault().post(new UpdateActivityEvent(response.body().data.getActivityTabConfig()));
                }
                if (callback != null) {
                    callback.onSuccess(response.body().data);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<ApolloConfigBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Download queue entry: a URL plus how to save it, TYPE_IMAGE by default.
     */
    public static class TabResource {
        public static final int TYPE_LOTTIE = 1;
        public static final int TYPE_IMAGE = 0;
        public String url;
        public int type = TYPE_IMAGE;

        public TabResource(String url, int type) {
            this.url = url;
            this.type = type;
        }

        public TabResource(String url) {
            this.url = url;
        }
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TabResource that = (TabResource) o;
            // equals expects a non-null url; hashCode hashes the url alone, matching this equality
            // as HashSet requires.
            return url.equals(that.url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(url);
        }
    }

    public static void fetchHttpErrorReportConfig() {
        // 隐私政策未同意，不初始化 Http 错误上报
        if (!AppPreferences.isAgreePrivate()) {
            return;
        }

        // With a cached config no request is made; its error-report block, when present, is stored
        // as JSON before upload starts.
        ApolloConfigBean cachedConfig = ApolloCache.getApolloConfig();
        if (cachedConfig != null) {
            if (cachedConfig.getHttpErrorReportConfig() != null) {
                String json = JsonUtils.toJson(cachedConfig.getHttpErrorReportConfig());
                if (StringUtils2.isNotEmpty(json)) {
                    ApolloConfigStore.setHttpErrorReportConfigJson(json);
                }
            }

            // Upload starts whether or not the cached config had an error-report block.
            HttpErrorReporter.getInstance().startUpload();
            return;
        }

        ApiClient.getInstance().request("httpErrorReportConfig").enqueue(new ApiCallback<ResponseResult<ApolloConfigBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<ApolloConfigBean>> call,
                                   ApiResponse<ResponseResult<ApolloConfigBean>> response) {
                if (response.body() != null && response.body().data != null) {
                    ApolloConfigBean bean = response.body().data;
                    if (bean.getHttpErrorReportConfig() != null) {
                        String json = JsonUtils.toJson(bean.getHttpErrorReportConfig());
                        if (StringUtils2.isNotEmpty(json)) {
                            ApolloConfigStore.setHttpErrorReportConfigJson(json);
                        }
                    }
                }

                // Upload starts even when the response had no error-report block, using whatever
                // JSON was stored before.
                HttpErrorReporter.getInstance().startUpload();
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<ApolloConfigBean>> call, Throwable t) {
                // A failed request still starts upload, with the JSON stored earlier, if any.
                HttpErrorReporter.getInstance().startUpload();
            }
        });
    }


    public static void saveSnsTabConfig(ApolloConfigBean config) {
        // The config must be non-null. A null tab block, or JSON equal to the cached copy, leaves
        // ApolloCache unchanged.
        HomeTagsBean bean = config.getSnsTabConfig();
        if (bean != null) {
            String jsonStr = JsonUtils.toJson(bean);
            if (jsonStr == null || jsonStr.equals(ApolloCache.getSnsTabJson())) {
                return;
            }
            ApolloCache.saveSnsTabs(jsonStr);
        }
    }

    public static void saveRouterConfig(ApolloConfigBean config) {
        // Follows the same compare-then-write rule as saveSnsTabConfig, applied to the router
        // list.
        List<RouterBean> list = config.getRegisterGlobalRouterConfig();
        if (list != null) {

            String jsonStr = JsonUtils.toJson(list);
            if (jsonStr == null || jsonStr.equals(ApolloCache.getRouterConfigJson())) {
                return;
            }
            ApolloCache.saveRouterConfig(jsonStr);
        }
    }

}
