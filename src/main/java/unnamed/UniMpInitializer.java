/*
 * Sets up the DCloud uni-app mini program SDK at most once: init builds a config without the
 * capsule, with background running off and the given OAID when non-empty, then posts
 * initialization to the main thread. The initialized flag blocks repeat calls and is cleared when
 * the SDK reports failure or no application is available, so a later init can try again.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;

public class UniMpInitializer {

    public static boolean initialized;

    public static void init(String oaid) {
        // Also returns when the SDK already reports itself initialized, so repeat calls do
        // nothing.
        if (initialized) {
            return;
        }
        // 检查已经初始化，已经初始化过无需重复操作
        if (DCUniMPSDK.getInstance().isInitialize()) {
            return;
        }

        DCSDKInitConfig.Builder builder = new DCSDKInitConfig.Builder();
        builder.setCapsule(false);
        if (StringUtils2.isNotEmpty(oaid)) {
            builder.setCustomOAID(oaid);
        }

        //让小程序在前台运行
        builder.setEnableBackground(false);

        DCSDKInitConfig config = builder.build();

        //在主线程执行初始化
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> initSdk(config));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set right after posting, before the SDK finishes, so a second call in between returns
        // early.
        initialized = true;
    }

    public static void initSdk(DCSDKInitConfig config) {
        // 执行初始化
        if (UniAppManager.getApplication() != null) {
            // A false result clears the flag so the next init retries.
            DCUniMPSDK.getInstance().initialize(UniAppManager.getApplication(), config, b -> {
                //小程序sdk初始化执行完成，返回是否初始化成功的状态
                if (!b) {
                    initialized = false;
                }
                onInitResult(b);
            });
        } else {
            // No application means nothing can be initialized, so the flag is cleared for a later
            // retry.
            initialized = false;
        }
    }

    public static void onInitResult(boolean success){

    }



}
