/*
 * Callback for the update check started from DynamicHolder's update label; when the updater
 * reports it is preparing an install, it records in AppPrefs that an update was checked.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppPrefs;
import unnamed.AppUpdater;

public class FinishListener implements AppUpdater.UpdateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DynamicHolder holder;
    public FinishListener(final DynamicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPrepareInstall(boolean isFinish) {
        // The boolean is passed to the patch hook as a byte, 1 for true and 0 for false.
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(isFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6782, new Class[]{boolean.class}, void.class).isSupported)
            return;
        // Runs whether isFinish is true or false.
        AppPrefs.setUpdateChecked(true);
    }
}
