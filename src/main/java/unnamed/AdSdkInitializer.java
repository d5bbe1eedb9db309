/*
 * Starts the ad SDK. init builds a default QMConfig from a Context and passes it to
 * initWithConfig, which hands SdkInitializer an anonymous provider. That provider answers with
 * this class's name and version constants, the channel and a class map. sdkClassLoader and
 * initialized are shared static state that isReady reads together. hasUniversalTemp checks the app
 * assets for a bundled file.
 */
package unnamed;

import android.content.Context;

import com.qumeng.advlib.core.QMConfig;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告 SDK 初始化入口
 */
public class AdSdkInitializer {

    public static final String SDK_NAME = "qumeng";
    public static final String CORE_VERSION = "3.479";
    public static final String VERSION_NAME = "13.445";

    public static String extraInfo;

    /** 广告 SDK 独立的 ClassLoader */
    public static volatile ClassLoader sdkClassLoader = null;
    /**
     * Volatile, so a thread calling isReady sees a value written by another thread.
     */
    public static volatile boolean initialized = false;
    public static AtomicInteger counter = new AtomicInteger(0);

    static {
        // Runs once, when the class is first initialized, so the two version strings are copied
        // into those static fields before any init call.
        com.qumeng.advlib.common.e.b = VERSION_NAME;
        com.qumeng.advlib.common.e.c_3 = CORE_VERSION;
    }

    /**
     * 获取广告 SDK 的 ClassLoader
     */
    public static ClassLoader getClassLoader() {
        return sdkClassLoader;
    }

    /**
     * 初始化广告 SDK
     * @param context application context
     */
    public static boolean init(Context context) {
        // QMConfig is built from the given context with every builder option at its default.
        QMConfig config = new QMConfig.Builder().build(context);
        return initWithConfig(config);
    }

    /**
     * 使用配置初始化广告 SDK
     * @param config 初始化配置
     */
    public static boolean initWithConfig(QMConfig config) {
        // The provider answers from this class's constants and static helpers, so its values match
        // what getChannel and the fields return.
        return SdkInitializer.initialize(config, new SdkInfoProvider() {
            @Override
            public String getCoreVersion() {
                return CORE_VERSION;
            }

            @Override
            public String getChannel() {
                return AdSdkInitializer.getChannel();
            }

            @Override
            public String getSdkName() {
                return SDK_NAME;
            }

            @Override
            public String getVersionName() {
                return VERSION_NAME;
            }

            @Override
            public Map<Class, String> getClassMap() {
                return com.qumeng.advlib.core.c.c();
            }
        });
    }

    public static String getChannel() {
        return com.qumeng.advlib.core.c.e();
    }

    /**
     * 检查是否存在 universal_temp 资源文件
     */
    public static boolean hasUniversalTemp(QMConfig config) {
        try {
            // Opening the asset and closing it at once only tests that it exists. Any failure,
            // including a null context, counts as absent.
            config.getContext().getAssets().open("universal_temp").close();
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * 检查 SDK 是否已完成初始化
     */
    public static boolean isReady() {
        // Both must hold, so a set class loader alone is not enough to report ready.
        return sdkClassLoader != null && initialized;
    }

}
