/*
 * Lets React Native JavaScript drive native navigation from whichever Activity is in front. It
 * opens a URL through the deep-link router, closes the screen when it is a CKnowActivity, and
 * shows the push permission dialog. Each method returns quietly when there is no current Activity.
 */
package net.torrilor.csdnplus.rnmodule;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

import net.torrilor.csdnplus.activity.CKnowActivity;
import net.torrilor.csdnplus.module.im.push.OpenPushUtils;

import unnamed.DeepLinkRouter;
import unnamed.ToastUtils;

public class RouterModules extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public RouterModules(ReactApplicationContext context) {
        super(context);
        this.reactContext = context;
    }

    @Override
    public String getName() {
        return "RouterModules";
    }

    /// 路由跳转
    @ReactMethod
    public void openUrl(String url, ReadableMap data, Callback callback) {
        try {
            Activity currentActivity = getCurrentActivity();
            // Returns without invoking the callback, so JS gets no reply in this case.
            if (currentActivity == null) {
                return;
            }

            // An empty url does nothing; a null url throws here and takes the catch path.
            if (!url.isEmpty()) {

                HashMap<String,Object> map = null;
                if (data != null) {
                    // JS object data becomes a HashMap for the router; without data the router
                    // receives null.
                    map = data.toHashMap();
                }

                DeepLinkRouter.openUrl(getCurrentActivity(), url, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(e.toString());
            // The callback is called only on failure, with false, after the error is shown as a
            // toast; a successful open never calls it.
            callback.invoke(false);
        }
    }

    /// 返回
    @ReactMethod
    public void popView() {
        try {
            // 当前Activity为CKnowActivity时finish
            Activity currentActivity = getCurrentActivity();
            if (currentActivity == null) {
                return;
            }

            // Any other Activity is left open.
            if (currentActivity instanceof CKnowActivity) {
                currentActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请通知弹窗
     */
    @ReactMethod
    public void showOpenPushDialog() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Bridge methods do not run on the main thread, so the dialog is posted to the UI thread.
        activity.runOnUiThread(() -> {
            OpenPushUtils.showOpenPushDialog(activity, false, "scheduled_task");
        });
    }

}
