/*
 * Holds app-wide picker and upload settings and the shared selection state in mutable static
 * fields, so all callers share one copy. Except isShowLog, which takes the build's debug flag when
 * the class loads, every field stays at Java's default (0, false or null) until resetDefaults
 * runs, so it must be called before the lists or the uploader are used.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.davinci.core.entity.DavinciVideo;

/**
 * 这里配置是全应用程序生效的
 */
public class AppConfig {
    /**
     * 最多能选择的图片数量，默认9张
     */
    public static int maxPhotoCount;

    /**
     * 最多能选择的视频数量，默认4个
     */
    public static int maxVideoCount;

    public static boolean autoUpload;

    /**
     * 是否显示提示信息
     */
    public static boolean showTips;

    /**
     * 是否重新选择时，是否强制刷新列表
     */
    public static boolean forceUpdate;

    /**
     * 回调超时时间
     */
    public static int timeoutMillis;

    /**
     * 是否允许压缩照片，默认允许
     */
    public static boolean allowCompress;

    /**
     * 所有选中的照片列表
     */
    public static ArrayList<DavinciPhoto> photoList;

    /**
     * 所有选中的视频列表
     */
    public static ArrayList<DavinciVideo> videoList;

    /**
     * 存储所有图片+视频的顺序
     */
    public static ArrayList<? super Media> pendingMediaList;

    /**
     * 当前选中的图片或视频Media
     */
    public static Media currentMedia;

    /**
     * 上传的实现类
     */
    public static Uploader uploader;

    /**
     * 是否启用，默认启用
     */
    public static boolean enabled;

    /**
     * Whether the community module writes its logs: in debug builds only.
     */
    public static boolean isShowLog = BuildConfig.DEBUG;

    /**
     * 图片预览的监听器
     */
    public static ImagePicker.ImagePreviewCallback listener;

    /**
     * 新增的额外的参数
     */
    public static Map<String, String> extraParams;

    /**
     * 应用的名称
     */
    public static String appName;

    public static PickerFilter callback;

    public static ActivityChecker observer;

    /**
     * Sets every field except isShowLog back to its default and swaps in new, empty lists and map,
     * so any reference to an old list keeps its old contents.
     */
    public static void resetDefaults() {
        maxPhotoCount = 9;
        maxVideoCount = 4;
        autoUpload = false;
        showTips = true;
        forceUpdate = false;
        timeoutMillis = 1000;
        allowCompress = true;
        photoList = new ArrayList<>();
        videoList = new ArrayList<>();
        // Because the type is ? super Media, any Media can be added, but elements read back are
        // typed only as Object.
        pendingMediaList = new ArrayList<>();
        currentMedia = null;
        uploader = new DefaultUploader();
        enabled = true;
        listener = null;
        extraParams = new HashMap<>();
        appName = "CSDN";
        callback = null;
        observer = null;
    }
}
