// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: the host of the JS runtime. There is none, so
// the lifecycle calls have nothing to pass on and Back goes straight to the activity's default handling.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactInstanceManager {

    private DefaultHardwareBackBtnHandler backBtnHandler;

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
    }

    public void onHostResume(Activity activity) {
    }

    public void onHostPause() {
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        backBtnHandler = null;
    }

    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void showDevOptionsDialog() {
    }
}
