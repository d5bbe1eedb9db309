/*
 * Lets React Native show and hide the loading indicator through KeyboardUtils, posting each call
 * to an activity's UI thread. The React current activity is preferred and the app's top activity
 * is the fallback. With neither available, the call does nothing.
 */
package net.torrilor.csdnplus.rnmodule;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import net.torrilor.csdnplus.CSDNApp;

import unnamed.StringUtils2;
import unnamed.KeyboardUtils;

public class LoadingHubModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public LoadingHubModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "LoadingHubModule";
    }

    @ReactMethod
    public void simpleMethod() {

    }

    @ReactMethod
    public void hideLoadingHub(Callback callback) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            currentActivity = CSDNApp.csdnApp.topActivity;
        }
        if (currentActivity == null) {
            return;
        }
        currentActivity.runOnUiThread(KeyboardUtils::hideLoading);
    }

    @ReactMethod
    public void showLoadingMessage(String message, Callback callback) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            currentActivity = CSDNApp.csdnApp.topActivity;
        }
        if (currentActivity == null) {
            return;
        }
        // Inside the task, the indicator is shown on the top activity read at run time, not on the
        // activity chosen above. A null or empty message is shown as an empty string.
        currentActivity.runOnUiThread(()
                -> {
            Activity activity = CSDNApp.csdnApp.topActivity;
            if (activity != null) {
                KeyboardUtils.showLoading(activity, (StringUtils2.isEmpty(message) ? "" : message));
            }
        });
    }
}
