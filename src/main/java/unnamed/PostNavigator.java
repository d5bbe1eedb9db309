package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * Opens an app route or a web address from a post or card, through DeepLinkRouter.
 */
public class PostNavigator {

    public static void navigate(Activity activity, String url, Map params) {
        DeepLinkRouter.openUrl(activity, url, params);
    }

    public static void open(Activity activity, String url, Map params) {
        navigate(activity, url, params);
    }
}
