/*
 * Screen that reads a permission list, request code and apply flag from the launching intent,
 * optionally asks for the permissions, and reports the outcome to the listener registered under
 * that code. popDialog packs the extras into a nested bundle that onCreate unpacks. The listener
 * must already be registered in RequestCodeManager before launch, since onCreate looks it up there
 * by code. In apply mode the request goes through PermissionPicker2, whose result reaches
 * finishWithResult; otherwise success is reported at once.
 */
package net.torrilor.permission.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.torrilor.permission.R;
import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.ArrayUtils;
import unnamed.PermissionPicker2;
import unnamed.PermissionResultListener;
import unnamed.RequestCodeManager;

/**
 * Info: 隐私权限申请框
 *
 */
public class NewPermissionRemindActivity extends AppCompatActivity {
    public PermissionResultListener callback;
    public RequestCodeManager permissionManager;
    public int permissionCode;
    public String[] permissions;
    public boolean applyPermission;

    /**
     * Pop dialog.
     *
     * @param context   the context
     * @param data      the data
     * @param code      the code
     * @param applyMode 申请权限模式
     */
    public static void popDialog(Context context,
                                 String[] data,
                                 int code,
                                 boolean applyMode) {
        // The extras sit in an inner bundle under the "permission" key, and its keys must match
        // the ones read back in onCreate.
        Intent intent = new Intent(context, NewPermissionRemindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("permission_array", data);
        bundle.putInt("permission_code", code);
        bundle.putBoolean("is_apply_permission", applyMode);
        intent.putExtra("permission", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_remind_permission);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("permission");
            if (bundle != null) {
                permissions = bundle.getStringArray("permission_array");
                permissionCode = bundle.getInt("permission_code");
                applyPermission = bundle.getBoolean("is_apply_permission");
                permissionManager = RequestCodeManager.getInstance();
                callback = permissionManager.getCallback(permissionCode);
            }
        }

        // applyPermission stays false when no bundle arrived, so the screen then reports success
        // without asking anything.
        if (applyPermission) {
            PermissionPicker2.create(this)
                .setPermissions(permissions)
                .setCallback(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        finishWithResult(event.isAllGranted);

                    }
                })
                .request();
        }else {
            finishWithResult(true);
        }
        // Runs after either branch; when ArrayUtils.checkPermissions returns false for the list,
        // the screen is finished here as well.
        if(!ArrayUtils.checkPermissions(this,permissions)){
            finish();
        }
    }

    /**
     * Drops the registered listener before notifying it, so each request code is answered once;
     * the screen finishes here only when a listener was found.
     */
    public final void finishWithResult(boolean isAllGranted) {
        permissionManager.removeCallback(permissionCode);
        if (callback != null) {
            callback.onResult(new PermissionResultEvent(isAllGranted, permissionCode));
            finish();
        }
    }

}
