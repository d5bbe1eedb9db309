/*
 * Privacy prompt screen that shows a PermissionDialog2 listing function ids, with the raw
 * permission names as fallback, and turns the user's choice into a result for the listener
 * registered under the request code. popDialog packs both lists, the code and the apply flag into
 * a nested bundle that onCreate unpacks before building the dialog. Confirm either hands the
 * permission request to PermissionPicker2 or reports success; cancel reports failure. The only
 * finish call sits in the dialog's dismiss listener, so the screen ends when the dialog goes away.
 */
package net.torrilor.permission.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.torrilor.permission.R;
import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.ConfirmCancelListener;
import unnamed.PermissionDialog2;
import unnamed.PermissionPicker2;
import unnamed.PermissionResultListener;
import unnamed.RequestCodeManager;

/**
 * 隐私总框
 */
public class PermissionRemindActivity extends AppCompatActivity {
    public PermissionResultListener callback;
    public RequestCodeManager permissionManager;
    public int permissionCode;
    public String[] permissions;
    public String[] functionIds;
    public boolean applyPermission;

    /**
     * Pop dialog.
     *
     * @param context   the context
     * @param functions the functions
     * @param data      the data
     * @param code      the code
     * @param applyMode 申请权限模式
     */
    public static void popDialog(Context context,
                                 String[] functions,
                                 String[] data,
                                 int code,
                                 boolean applyMode) {
        Intent intent = new Intent(context, PermissionRemindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("permission_array", data);
        bundle.putStringArray("permission_function_ids", functions);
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
                functionIds = bundle.getStringArray("permission_function_ids");
                // A missing code reads as 0, and the listener lookup uses whatever value arrived.
                permissionCode = bundle.getInt("permission_code");
                applyPermission = bundle.getBoolean("is_apply_permission");
                permissionManager = RequestCodeManager.getInstance();
                callback = permissionManager.getCallback(permissionCode);
            }
        }

        PermissionDialog2 dialog = new PermissionDialog2.Builder(this)
        .setPermissions(functionIds)
        .setFallbackPermissions(permissions)
        .setListener(new ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                // In apply mode the registered listener goes straight to the picker, so
                // reportResult is not called and the listener is not removed from the manager
                // here.
                if (applyPermission) {
                    PermissionPicker2.create(PermissionRemindActivity.this)
                    .setPermissions(permissions)
                    .setCallback(callback)
                    .request();
                } else {
                    reportResult(true);
                }
            }

            @Override
            public void onCancel() {
                reportResult(false);
            }
        })
        .create();
        // Finishing is tied to dismissal of the dialog rather than to either button, so the screen
        // lives exactly as long as the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.showSafely();
    }

    /**
     * Unregisters before notifying so each code is answered once, and leaves finishing to the
     * dialog's dismissal; permissionManager is set only when the intent carried the bundle.
     */
    public final void reportResult(boolean isAllGranted) {
        permissionManager.removeCallback(permissionCode);
        if (callback != null) {
            callback.onResult(new PermissionResultEvent(isAllGranted, permissionCode));
        }
    }


}
