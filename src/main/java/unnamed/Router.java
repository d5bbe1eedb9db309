package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * DeepLinkRouter under the names its callers use: a full url opens as it is, a path opens under
 * the app's own scheme and host.
 */
public class Router extends DeepLinkRouter {

    public static void open(Activity activity, String url, Map params) {
        openUrl(activity, url, params);
    }

    public static void openLink(Activity activity, String url, Map params) {
        openUrl(activity, url, params);
    }

    public static void route(Activity activity, String url, Map params) {
        openUrl(activity, url, params);
    }

    public static void navigate(Activity activity, String path, Map params) {
        openPath(activity, path, params);
    }
}
