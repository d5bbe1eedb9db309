package unnamed;

import android.app.Activity;

import net.torrilor.uniapp.entity.UniAppInfoEntity;
import net.torrilor.uniapp.entity.UniAppInfoRequest;

import org.json.JSONObject;

/**
 * Looks up a uni-app mini program by request: opens it, or tells whether it exists. UniAppManager
 * names the check loadAppInfo (AppInfoLoader), with the app's id as the key its profile is kept under.
 */
public interface AppLoader extends AppInfoLoader {
    @Override
    default void loadAppInfo(UniAppInfoRequest request, String appId, AppInfoLoadCallback callback) {
        checkUniAppExists(request, appId, callback::onLoaded);
    }

    void openUniApp(UniAppInfoRequest request, Activity activity, UniAppInfoEntity uniAppInfoEntity, String uuid, JSONObject params);

    void checkUniAppExists(UniAppInfoRequest request, String key, CheckCallback callback);

    /** Told whether the mini program exists. */
    interface CheckCallback {
        void onResult(boolean exists);
    }
}
