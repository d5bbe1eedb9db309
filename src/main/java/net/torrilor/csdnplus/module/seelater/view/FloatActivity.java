/*
 * Gets the system overlay permission once for any number of callers at a time. request answers at
 * once when the permission is already held. Otherwise it queues the callback in the shared static
 * list, and only the call that creates that list launches this activity. The activity shows a
 * dialog whose confirm button opens the system overlay settings page for this app. When that page
 * returns, the permission is checked again, and dispatchCallback passes the outcome to every
 * queued callback and then drops the list, so the next request starts a new round.
 */
package net.torrilor.csdnplus.module.seelater.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

import unnamed.OverlayPermission;
import unnamed.PermissionDialog;
import unnamed.ResultCallback3;

public class FloatActivity extends Activity {

    /**
     * Callbacks waiting for the current round. A null list means no round is in progress, and that
     * null check is what decides whether a new activity is launched.
     */
    public static List<ResultCallback3> pendingCallbacks;
    public static ResultCallback3 dispatchCallback;

    public static List getPendingCallbacks() {
        return pendingCallbacks;
    }

    /**
     * The method is synchronized on the class, so two callers cannot both see a null list and
     * launch two activities.
     */
    public synchronized static void request(Context context, ResultCallback3 callback) {
        boolean hasPermission = OverlayPermission.hasPermission(context);
        if (hasPermission) {
            callback.onSuccess();
        } else {
            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayList<>();
                dispatchCallback = new ResultCallback3() {
                    @Override
                    public void onFail() {
                        for (ResultCallback3 item : (List<ResultCallback3>) getPendingCallbacks()) {
                            item.onFail();
                        }
                        getPendingCallbacks().clear();
                        // Clearing and then nulling the list ends the round: the next request that
                        // lacks the permission launches the activity again. dispatchCallback
                        // itself is kept and reused.
                        pendingCallbacks = null;
                    }

                    @Override
                    public void onSuccess() {
                        for (ResultCallback3 item : (List<ResultCallback3>) getPendingCallbacks()) {
                            item.onSuccess();
                        }
                        getPendingCallbacks().clear();
                        pendingCallbacks = null;
                    }
                };
                Intent intent = new Intent(context, FloatActivity.class);
                // The flag is needed because context may be an application or service context
                // rather than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // startActivity only schedules the launch, so this callback is queued before the
            // settings result can be delivered.
            pendingCallbacks.add(callback);
        }
    }

    /**
     * ACTION_MANAGE_OVERLAY_PERMISSION only exists from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void showPermissionDialog() {
        PermissionDialog permissionDialog = new PermissionDialog(3001, this, new PermissionDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package URI opens the settings entry for this app rather than the list of
                // all apps.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 756232212);
            }
        });
        permissionDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 756232212) {
            // The permission is read again here instead of trusting resultCode.
            if (OverlayPermission.checkPermission(this)) {
                if (dispatchCallback != null) {
                    dispatchCallback.onSuccess();
                }
            } else {
                if (dispatchCallback != null) {
                    dispatchCallback.onFail();
                }
            }
        }
        // The activity finishes after any result, whatever the request code.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPermissionDialog();
    }
}
