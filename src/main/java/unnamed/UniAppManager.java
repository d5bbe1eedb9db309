/*
 * Static registry for embedding mini programs through DCUniMPSDK. The host registers its
 * Application, JS bridge, info loader, activity class, toast provider and tracking service through
 * setters, and other code reads them back through the getters. openApp uses a given profile
 * directly. Without one, it loads app info through the registered loader and opens the app once
 * the cached profile exists and the SDK reports it installed. The class also runs a pending action
 * after a permission grant, saves downloaded profiles, and sends launch and download data as JSON
 * to the tracker.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.uniapp.entity.UniAppInfoEntity;
import net.torrilor.uniapp.entity.UniAppInfoParams;
import net.torrilor.uniapp.entity.UniAppInfoRequest;

import org.json.JSONObject;

public class UniAppManager {
    public static final int PERMISSION_REQUEST_CODE = 20133;
    public static IUniMP uniMP;
    public static Application application;
    public static JsBridgeHandler appInfoProvider;
    public static Class activityClass;
    public static AppBridge toastProvider;
    public static TrackingService eventListener;
    public static AppInfoLoader appLoader;
    /**
     * Runs at most once: onRequestPermissionsResult clears it after any result, whether granted or
     * not.
     */
    public static Runnable pendingPermissionAction;

    public static Application getApplication() {
        return application;
    }

    public static JsBridgeHandler getAppInfoProvider() {
        return appInfoProvider;
    }

    public static AppInfoLoader getAppLoader() {
        return appLoader;
    }

    public static Class getActivityClass() {
        return activityClass;
    }

    public static AppBridge getToastProvider() {
        return toastProvider;
    }

    public static UniAppInfoEntity getAppInfo(String appId) {
        return UniAppProfileCache.getProfile(appId);
    }

    public static TrackingService getEventListener() {
        return eventListener;
    }

    /**
     * Both toast methods do nothing until setToastProvider has been called.
     */
    public static void showToast(String message) {
        if (getToastProvider() != null) {
            getToastProvider().showToast(message);
        }
    }

    public static void showStoragePermissionTip() {
        if (getToastProvider() != null) {
            getToastProvider().showToast("该功能需要存储权限，请前往设置里打开~");
        }
    }

    /**
     * Only the grant results are examined, not which permissions they belong to. Every entry must
     * be granted, and an empty array counts as denied. Example: {GRANTED, DENIED} and {} both
     * deny.
     */
    public static void onRequestPermissionsResult(Activity activity, final int[] grantResults) {
        if (pendingPermissionAction != null) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                pendingPermissionAction.run();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The tip is posted to the UI thread, so this callback need not run there.
                activity.runOnUiThread(() -> showStoragePermissionTip());
            }
            pendingPermissionAction = null;
        }
    }

    /**
     * Nothing opens, and no error is reported, if no loader is registered, loading fails, the
     * cache has no profile for appId afterwards, or the SDK has no installed app with that
     * profile's id.
     */
    public static void fetchAndOpenApp(final String appId, final Activity activity, final String path, final JSONObject openAppParams) {

        UniAppInfoRequest request = new UniAppInfoRequest();
        request.setLoadType(2);
        request.initDefaultOnline();
        List<UniAppInfoParams> arrayList = new ArrayList<>();
        UniAppInfoParams params = new UniAppInfoParams();
        params.setApp_id(appId);
        arrayList.add(params);
        request.setParams(arrayList);
        if (getAppLoader() != null) {
            getAppLoader().loadAppInfo(request, appId, new AppInfoLoadCallback() {
                @Override
                public void onLoaded(boolean success) {
                    if (success) {
                        // The profile is read back from UniAppProfileCache by appId, so the app
                        // opens only if loading stored a profile there.
                        UniAppInfoEntity appInfo = getAppInfo(appId);
                        if (appInfo != null && DCUniMPSDK.getInstance().isExistsApp(appInfo.getAppId())) {
                            UniAppLauncher.openApp(activity, appInfo, path, openAppParams);
                        }

                    }
                }
            });
        }
    }

    public static void setApplication(Application application) {
        UniAppManager.application = application;
    }

    public static void setAppInfoProvider(JsBridgeHandler appInfoProvider) {
        UniAppManager.appInfoProvider = appInfoProvider;
    }

    public static void setAppLoader(AppInfoLoader appLoader) {
        UniAppManager.appLoader = appLoader;
    }

    public static void setActivityClass(Class activityClass) {
        UniAppManager.activityClass = activityClass;
    }

    public static void setToastProvider(AppBridge toastProvider) {
        UniAppManager.toastProvider = toastProvider;
    }

    public static void setEventListener(TrackingService eventListener) {
        UniAppManager.eventListener = eventListener;
    }

    /**
     * A null profile falls back to the asynchronous fetch path; a given profile is opened at once,
     * without the installed-app check that path makes.
     */
    public static void openApp(final String appId, Activity activity, UniAppInfoEntity appInfo, String path, JSONObject openAppParams) {
        if (appInfo == null) {
            fetchAndOpenApp(appId, activity, path, openAppParams);
            return;
        }

        UniAppLauncher.openApp(activity, appInfo, path, openAppParams);
    }


    public static void notifyAppLaunched(final String appId, final UniAppInfoEntity appInfo) {
        if (getEventListener() != null) {
            try {
                // Serialization or tracker exceptions are printed and swallowed, so a tracking
                // failure does not reach the caller.
                Gson gson = new Gson();
                String appJson = gson.toJson(appInfo);
                // The tracker receives the profile JSON first and the app id second.
                getEventListener().trackComment(appJson, appId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * appInfo is the downloaded profile, marked downloaded and cached under appInfo1's id.
     * appInfo1 is the app that is then started. A null appInfo returns before anything is saved,
     * tracked or started.
     */
    public static void onAppDownloaded(UniAppInfoEntity appInfo, Activity activity, UniAppInfoEntity appInfo1, String path, JSONObject openAppParams) {
        if (appInfo == null) {
            return;
        }
        appInfo.setIsDownload("true");
        UniAppProfileCache.saveProfile(appInfo, appInfo1.getAppId());
        if (getEventListener() != null) {
            try {
                Gson gson = new Gson();
                String appJsonStr = gson.toJson(appInfo);
                String appJson = gson.toJson(appInfo1);
                // The argument order is appInfo1's JSON first, then the downloaded profile's JSON;
                // exceptions here are swallowed so the launch below still runs.
                getEventListener().trackReport(appJson, appJsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UniAppLauncher.startApp(activity, false, true, appInfo1, path, openAppParams);

    }

    public static void saveAppInfo(UniAppInfoEntity appInfo, String appId) {
        UniAppProfileCache.saveProfile(appInfo, appId);
    }
}
