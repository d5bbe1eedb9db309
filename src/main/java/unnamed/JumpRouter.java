package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * Opens an app address for a module that has no router of its own.
 */
public interface JumpRouter {

    void jump(Activity activity, String url, Map params);
}
