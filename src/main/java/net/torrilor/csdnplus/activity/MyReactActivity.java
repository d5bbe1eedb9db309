/*
 * Hosts a React Native screen. The ReactInstanceManager comes from the application object and is
 * kept in a static field. The root view starts the "cknows" app once it is attached, and the
 * lifecycle, back, menu-key and activity-result callbacks are forwarded to the manager whenever it
 * exists. Back presses go to React first; React hands them back through invokeDefaultOnBackPressed
 * when it does not consume them.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import net.torrilor.csdnplus.CSDNApp;

public class MyReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    /**
     * Static and shared across instances; each onCreate overwrites it with the application's
     * manager.
     */
    public static ReactInstanceManager reactInstanceManager;
    public ReactRootView reactRootView;
    /**
     * Request code compared in onActivityResult to recognise the overlay-permission result.
     */
    public final int overlayRequestCode = 0x1;

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly so that React's fallback skips this class's onBackPressed, which
        // would route the press back into React again.
        super.onBackPressed();
    }

    public static ReactInstanceManager getReactInstanceManager4() {
        return reactInstanceManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactInstanceManager = ((CSDNApp) getApplication()).getReactInstanceManager();
        reactRootView = new ReactRootView(this);

        // start the React application once the root view is attached to the window
        reactRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removes itself first so the app is started at most once, even if the view is
                // detached and attached again.
                reactRootView.removeOnAttachStateChangeListener(this);
                // Skips starting when the activity is closing or no manager is available.
                if (isFinishing() || reactRootView == null || getReactInstanceManager4() == null) {
                    return;
                }
                reactRootView.startReactApplication(getReactInstanceManager4(), "cknows", null);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        // Set after the listener is registered, so attaching the view to the window is what
        // triggers the start.
        setContentView(reactRootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passes this activity as the default back-button handler, so unconsumed back presses
            // come back through invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React's developer options and is consumed; other keys take the normal
        // path.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == overlayRequestCode) {
            Settings.canDrawOverlays(MyReactActivity.this);
        }
        // Every result, including the overlay one, is forwarded to React so its modules receive
        // activity results.
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
