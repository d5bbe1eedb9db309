package unnamed;

import android.app.Activity;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.qumeng.advlib.core.QMConfig;

/**
 * Starts the SDKs the app carries: the ad SDK (its configuration and self-description are kept
 * for it) and the Douyin open SDK (its configuration is kept).
 */
public class SdkInitializer {

    public static QMConfig adConfig;
    public static SdkInfoProvider adInfo;
    public static DouYinOpenSDKConfig douYinConfig;

    public static void initSdk(Activity activity) {
        AdSdkInitializer.init(activity.getApplicationContext());
    }

    public static boolean initialize(QMConfig config, SdkInfoProvider info) {
        adConfig = config;
        adInfo = info;
        return config != null;
    }

    public static void init(DouYinOpenSDKConfig config) {
        douYinConfig = config;
    }
}
