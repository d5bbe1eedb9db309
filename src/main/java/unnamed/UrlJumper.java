package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * The app's page router (DeepLinkRouter) under the name the chat cards use: opens an address.
 */
public class UrlJumper extends DeepLinkRouter {

    public static void jump(Activity activity, String url, Map params) {
        openUrl(activity, url, params);
    }
}
