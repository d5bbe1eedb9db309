package unnamed;

import android.net.Uri;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.bean.TabLayoutBean;
import net.torrilor.tools.file.FileUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The main screen's tab bar: the configured layout (kept in AppPreferences) and the images and
 * animations it names, downloaded into the tab bar folder under their URLs' file names. Without a
 * configured layout the built-in one applies.
 */
public class TabBarManager {

    public static final String TAG = "TabBar";
    public static final TabBarManager INSTANCE = new TabBarManager();

    public TabLayoutBean tabLayout;

    public static TabBarManager getInstance() {
        return INSTANCE;
    }

    /** Built-in tabs, the ones the main screen names by route: home, messages and me, on plain colours. */
    public TabLayoutBean getDefaultTabLayout() {
        TabLayoutBean layout = new TabLayoutBean();
        layout.setIsShowDefaut(true);
        layout.setBottomDayBackGroundColor("#FFFFFF");
        layout.setBottomNightBackGroundColor("#1F1F1F");
        layout.setTabDaySelectedTextColor("#222226");
        layout.setTabDayUnSelectedTextColor("#999AAA");
        layout.setTabNightSelectedTextColor("#E6E6E6");
        layout.setTabNightUnSelectedTextColor("#777888");
        ArrayList<TabLayoutBean.TabNamesListBean> tabs = new ArrayList<>();
        tabs.add(tab("首页", "/newHomePage"));
        tabs.add(tab("消息", "/homeMessage"));
        tabs.add(tab("我的", "/homeMe"));
        layout.setTabNamesList(tabs);
        return layout;
    }

    /** A built-in tab; its art (one animation: unselected at its start, selected at its end) is on the app's host. */
    public TabLayoutBean.TabNamesListBean tab(String title, String path) {
        String url = RouteRegistry.buildUrl(path);
        TabLayoutBean.TabNamesListBean tab = new TabLayoutBean.TabNamesListBean(title, 0, 0, new HomeTagsBean(url, RouteRegistry.tagsParameters.get(url)));
        tab.setLottieUrl(ApiConfig.BASE_HOST + "/tabbar" + path + ".json");
        tab.setDarkLottieUrl(tab.getLottieUrl());
        return tab;
    }

    /** The configured layout, or null when there is none. */
    public TabLayoutBean getTabLayout() {
        if (tabLayout == null && StringUtils2.isNotEmpty(AppPreferences.getMainBottomBarV4())) {
            tabLayout = JsonUtils.fromJson(AppPreferences.getMainBottomBarV4(), TabLayoutBean.class);
        }
        return tabLayout;
    }

    /** Keeps a newly configured layout and fetches its files. */
    public void updateTabLayout(TabLayoutBean layout) {
        tabLayout = layout;
        AppPreferences.setMainBottomBarV4(layout == null ? "" : JsonUtils.toJson(layout));
        refresh();
    }

    /** Falls back to the built-in layout: the configured one is dropped. */
    public void showDefault() {
        tabLayout = null;
        AppPreferences.setMainBottomBarV4("");
    }

    public TabLayoutBean.TabNamesListBean getTab(int position) {
        TabLayoutBean layout = getTabLayout();
        if (layout == null || layout.getTabNamesList() == null || position >= layout.getTabNamesList().size()) {
            return null;
        }
        return layout.getTabNamesList().get(position);
    }

    public Uri getTabBgUri() {
        TabLayoutBean layout = getTabLayout();
        if (layout == null) {
            return null;
        }
        return FileUtils.getTabBarUri(CSDNApp.isDayMode ? layout.getBottomDayBackGroundImg() : layout.getBottomNightBackGroundImg());
    }

    public Uri getSelectedImageUri(int position) {
        TabLayoutBean.TabNamesListBean tab = getTab(position);
        return tab == null ? null : FileUtils.getTabBarUri(tab.getShowSelectedImage());
    }

    public Uri getUnselectedImageUri(int position) {
        TabLayoutBean.TabNamesListBean tab = getTab(position);
        return tab == null ? null : FileUtils.getTabBarUri(tab.getShowUnSelectImage());
    }

    public File getLottieFile(int position) {
        TabLayoutBean.TabNamesListBean tab = getTab(position);
        return tab == null ? null : FileUtils.getTabBarFile(tab.getCurrentLottieUrl());
    }

    /** True when every tab of the configured layout has its animation on disk. */
    public boolean isLottieEnabled() {
        TabLayoutBean layout = getTabLayout();
        if (layout == null || layout.getTabNamesList() == null || layout.getTabNamesList().isEmpty()) {
            return false;
        }
        for (TabLayoutBean.TabNamesListBean tab : layout.getTabNamesList()) {
            if (!FileUtils.isTabBarFileExist(tab.getCurrentLottieUrl())) {
                return false;
            }
        }
        return true;
    }

    /** Downloads, in the background, each file of the configured layout not yet on disk. */
    public void refresh() {
        TabLayoutBean layout = getTabLayout();
        if (layout == null) {
            return;
        }
        List<String> urls = new ArrayList<>();
        urls.add(layout.getBottomDayBackGroundImg());
        urls.add(layout.getBottomNightBackGroundImg());
        if (layout.getTabNamesList() != null) {
            for (TabLayoutBean.TabNamesListBean tab : layout.getTabNamesList()) {
                urls.add(tab.getImgDaySelected());
                urls.add(tab.getImgDayUnseleced());
                urls.add(tab.getImgNightSelected());
                urls.add(tab.getImgNightUnseleced());
                urls.add(tab.getLottieUrl());
                urls.add(tab.getDarkLottieUrl());
            }
        }
        new Thread(() -> {
            for (String url : urls) {
                if (StringUtils2.isNotEmpty(url) && !FileUtils.isTabBarFileExist(url)) {
                    download(url);
                }
            }
        }).start();
    }

    public void download(String url) {
        File dir = new File(FileUtils.EXTERNAL_APP_DIR + FileUtils.TABBAR_DIR);
        dir.mkdirs();
        File file = FileUtils.getTabBarFile(url);
        if (file == null) {
            return;
        }
        File temp = new File(dir, FileUtils.TEMP_PREFIX + file.getName());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                try (InputStream in = response.body().byteStream()) {
                    Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                temp.renameTo(file);
            }
        } catch (Exception e) {
            log("download failed: " + url);
        }
    }

    public void log(String message) {
        LogUtils.info(TAG, message, false);
    }
}
