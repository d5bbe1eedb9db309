package unnamed;

import android.app.Activity;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import net.torrilor.uniapp.entity.UniAppInfoEntity;
import org.json.JSONObject;

/**
 * Opens an installed mini app at a path, handing it the given parameters.
 */
public class UniAppLauncher {

    public static void openApp(Activity activity, UniAppInfoEntity appInfo, String path, JSONObject params) {
        try {
            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            configuration.redirectPath = path;
            if (params != null) {
                configuration.extraData = params;
            }
            UniAppManager.uniMP = DCUniMPSDK.getInstance().openUniMP(activity, appInfo.getAppId(), configuration);
        } catch (Exception e) {
            UniAppManager.uniMP = null;
            e.printStackTrace();
        }
    }

    /** Opens the app once it is installed; the two flags do not change how it opens. */
    public static void startApp(Activity activity, boolean showLoading, boolean updated, UniAppInfoEntity appInfo, String path, JSONObject params) {
        openApp(activity, appInfo, path, params);
    }
}
