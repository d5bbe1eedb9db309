package unnamed;

import android.app.Activity;
import android.content.Intent;
import java.util.Map;

/**
 * Starts the activity a route request resolved to, answering a router result code. Its static
 * helpers open an app path or any url through DeepLinkRouter.
 */
public interface Navigator {

    int startActivity(ItemHolder request, Intent intent);

    static void openRoute(Activity activity, String path, Map params) {
        DeepLinkRouter.openPath(activity, path, params);
    }

    static void openUrl(Activity activity, String url, Map params) {
        DeepLinkRouter.openUrl(activity, url, params);
    }
}
