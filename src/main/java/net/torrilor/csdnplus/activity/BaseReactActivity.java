/*
 * Connects a BaseActivity to the application's shared React Native instance manager by forwarding
 * host resume, pause and destroy events to it.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;

import net.torrilor.csdnplus.CSDNApp;

public abstract class BaseReactActivity extends BaseActivity{

    public ReactInstanceManager reactInstanceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned only after super.onCreate(), so the lifecycle overrides below assume onCreate
        // has already run.
        reactInstanceManager = CSDNApp.csdnApp.getReactInstanceManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host-destroy notice comes after BaseActivity has already detached its holders.
        reactInstanceManager.onHostDestroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        reactInstanceManager.onHostPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        reactInstanceManager.onHostResume(this);
    }
}
