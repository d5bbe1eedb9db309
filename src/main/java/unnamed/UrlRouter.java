package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * DeepLinkRouter under the names its callers use: open takes a full url; route takes a path of
 * the app (starting with "/") or a full url.
 */
public class UrlRouter extends DeepLinkRouter {

    public static void open(Activity activity, String url, Map params) {
        openUrl(activity, url, params);
    }

    public static void route(Activity activity, String pathOrUrl, Map params) {
        if (pathOrUrl != null && pathOrUrl.startsWith("/")) {
            openPath(activity, pathOrUrl, params);
        } else {
            openUrl(activity, pathOrUrl, params);
        }
    }
}
