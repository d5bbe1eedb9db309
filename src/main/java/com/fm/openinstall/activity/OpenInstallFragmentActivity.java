/*
 * FragmentActivity base that stores its launch intent, builds a FragmentInstallHelper from itself,
 * and on each onStart passes both to OpenInstallUtil.checkInstall. Subclasses implement
 * onInstallData, and both fields are nulled in onDestroy.
 */
package com.fm.openinstall.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import unnamed.FragmentInstallHelper;
import unnamed.InstallData;
import unnamed.InstallHelper;
import unnamed.OpenInstallUtil;

public abstract class OpenInstallFragmentActivity extends FragmentActivity {
    Intent launchIntent;
    InstallHelper installCallback;

    /*
     * 接收相应的安装数据
     */
    public abstract void onInstallData(InstallData appData);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        installCallback = new FragmentInstallHelper(this);
        launchIntent = getIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        launchIntent = null;
        installCallback = null;
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a relaunch with new data is checked on the following
        // onStart.
        launchIntent = intent;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check repeats each time, not only
        // at first launch.
        OpenInstallUtil.checkInstall(launchIntent, installCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        getIntent().removeExtra("openinstall_intent");
    }

    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        // The openinstall_intent extra added here is the key onStop removes from this activity's
        // intent.
        intent.putExtra("openinstall_intent", true);
        super.startActivityForResult(intent, requestCode, options);
    }

}
