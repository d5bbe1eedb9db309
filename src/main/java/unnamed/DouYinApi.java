/*
 * Static entry point over the DouYinSdkContext singleton: it forwards the Ppe and Boe switches and
 * product names, sets the log flag, initialises the SDK and builds OpenApiImpl instances bound to
 * an Activity. The client key comes either from the stored defaultConfig or from a config passed
 * per call. Each builder hands the Activity to the SDK context before constructing the API.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

/**
 *
 * 抖音开放平台接口元素的封装入口
 */
public abstract class DouYinApi {

    public static NamedValue defaultConfig = null;

    public static boolean isPpe() {
        return DouYinSdkContext.inst().isPpe();
    }

    public static void setPpe(boolean ppe) {
        DouYinSdkContext.inst().setPpe(ppe);
    }

    public static void setPpeProd(String ppeProd) {
        DouYinSdkContext.inst().setPpeProd(ppeProd);
    }

    public static boolean isBoe() {
        return DouYinSdkContext.inst().isBoe();
    }

    public static void setBoe(boolean boe) {
        DouYinSdkContext.inst().setBoe(boe);
    }

    public static void setBoeProd(String boeProd) {
        DouYinSdkContext.inst().setBoeProd(boeProd);
    }

    public static void setLogEnabled(boolean enabled) {
        SdkLog.debug = enabled;
    }

    public static DouYinAuthApi createApi(Activity activity) {
        // Returns null until setDefaultConfig has accepted a config, and whenever no Activity is
        // given.
        if (defaultConfig == null || activity == null) {
            return null;
        }
        DouYinSdkContext.inst().setContext(activity);
        return new OpenApiImpl(activity, defaultConfig.value);
    }

    @Deprecated
    public static boolean setDefaultConfig(NamedValue config) {
        // A null config or an empty value is rejected with false and leaves any earlier default in
        // place.
        if (config != null && !TextUtils.isEmpty(config.value)) {
            defaultConfig = config;
            DouYinSdkContext.inst().setClientKey(defaultConfig.value);
            return true;
        }
        return false;
    }

    @Deprecated
    public static DouYinAuthApi createApiWithConfig(Activity activity, NamedValue config) {
        if (config != null && activity != null) {
            // Unlike setDefaultConfig, an empty value here still yields an OpenApiImpl; only the
            // client key update is skipped, and defaultConfig is never touched.
            if (!TextUtils.isEmpty(config.value)) {
                DouYinSdkContext.inst().setClientKey(config.value);
            }
            DouYinSdkContext.inst().setContext(activity);
            return new OpenApiImpl(activity, config.value);
        } else {
            return null;
        }
    }

    @Deprecated
    public static NamedValue getDefaultConfig() {
        return defaultConfig;
    }

    public static void initSdk(DouYinOpenSDKConfig config) {
        SdkInitializer.init(config);
    }
}
