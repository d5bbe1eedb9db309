/*
 * Transparent screen that asks the system for a set of permissions and delivers one
 * PermissionResultEvent to the listener registered under the request code. toApplyPermission packs
 * the list and code into a nested bundle; onCreate unpacks them, fetches the listener and calls
 * requestPermissions, which may also show an explanatory PermissionDialog while the system prompt
 * is up. onRequestPermissionsResult either reports the outcome through finishWithResult or, for a
 * permission the system will no longer prompt for, sends the user toward settings, whose return
 * lands in onActivityResult. finish unregisters the listener, so the code's entry in
 * RequestCodeManager lasts only as long as this screen.
 */
package net.torrilor.permission.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.permission.R;
import net.torrilor.permission.bean.PermissionDialogBean;
import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.ArrayUtils;
import unnamed.DialogCallback;
import unnamed.PermissionDialog;
import unnamed.PermissionFlags;
import unnamed.PermissionResultListener;
import unnamed.RequestCodeManager;

/**
 * Info: 申请系统权限
 *
 */
public class PermissionActivity extends AppCompatActivity {
    public static final String TAG = "PermissionActivity";

    public PermissionResultListener callback;
    public RequestCodeManager permissionManager;
    public PermissionDialog dialog;

    /**
     * 权限申请
     *
     * @param activity the activity
     * @param data     the data
     * @param code     the code
     */
    public static void toApplyPermission(Context activity,
                                         String[] data,
                                         int code) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("permission_array", data);
        bundle.putInt("permission_code", code);
        intent.putExtra("permission", bundle);
        activity.startActivity(intent);
    }

    public String[] permissions;
    public int permissionCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.ScreenTrans);
        super.onCreate( savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_permission);
        final Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("permission");
            if (bundle != null) {
                // A missing code reads as -1, and only a positive code fetches a listener; with
                // zero or below the screen still asks but has nobody to report to.
                permissionCode = bundle.getInt("permission_code", -1);
                permissions = bundle.getStringArray("permission_array");
                if (permissionCode > 0) {
                    permissionManager = RequestCodeManager.getInstance();
                    callback = permissionManager.getCallback(permissionCode);
                }
            }
        }
        // An empty array finishes at once; any other value, null included, goes on to
        // requestPermissions.
        if (permissions != null && permissions.length <= 0) {
            finish();
        } else {
            requestPermissions();
        }
    }

    /**
     * onBackPressed
     *
     * 设置空实现，禁用返回
     *
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        // Unregistering runs after super.finish and only when a listener lookup happened, that is,
        // when the code was positive.
        super.finish();
        if (permissionManager != null) {
            permissionManager.removeCallback(permissionCode);
        }
    }

    public final void requestPermissions() {
        // The dialog is made non-cancelable so it stays up behind the system prompt;
        // finishWithResult and the permanent-denial path close it.
        if (PermissionFlags.dialogEnabled) {
            dialog =
                new PermissionDialog.Builder(this)
                    .setPermissions(permissions)
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.display();
        }
        // The same code comes back as requestCode, which onRequestPermissionsResult compares with
        // permissionCode to ignore other requests.
        ActivityCompat.requestPermissions(this, permissions, permissionCode);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, such as settings opened with code 2000, ends the screen; the
        // result is recomputed from the current grant state of the whole list, not from
        // resultCode.
        finishWithResult(!ArrayUtils.hasDenied(permissions));
    }

    public final void finishWithResult(boolean isAllGranted) {
        if (PermissionFlags.dialogEnabled) {
            if (dialog != null && dialog.isShowing()) {
                dialog.close();
            }
        }
        // Without a registered listener the outcome is dropped, but the screen still finishes.
        if (callback != null) {
            callback.onResult(new PermissionResultEvent(isAllGranted, permissionCode));
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored and leave the screen open.
        if (requestCode == permissionCode) {
            boolean isAllGranted = true;
            for (String permission : permissions) {
                // Reads the live grant state instead of grantResults. Example: for {CAMERA,
                // LOCATION} with CAMERA granted and LOCATION denied but still eligible for a
                // rationale, isAllGranted ends false, the loop completes and false is reported
                // below.
                boolean b = (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED);
                isAllGranted = isAllGranted && b;
                // Denied with no rationale to show means the system will not prompt again, so the
                // user is pointed to settings and the normal report is skipped.
                if (!b && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    if (PermissionFlags.dialogEnabled) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.close();
                        }
                        PermissionDialogBean bean = null;
                        // The settings tip is built from the first entry of the field list, not
                        // from the permission that failed the check.
                        if (this.permissions != null && this.permissions.length > 0) {
                            bean = PermissionFlags.getDialogBean(this.permissions[0]);
                        }
                        if (bean != null) {
                            final PermissionDialogBean finalBean = bean;
                            String tips = "在设置—应用—ExampleApp—权限中开启" + bean.title + "权限，以正常使用ExampleApp各项功能。";
                            DialogHelper.createConfig(this,
                                "权限申请",
                                tips,
                                new DialogCallback() {
                                    private boolean overlayOpened;

                                    @Override
                                    public void onFirst() {
                                        // Cancel reports a denial; finishWithResult also closes
                                        // the screen.
                                        finishWithResult(false);
                                    }

                                    @Override
                                    public void onSecond() {
                                        // The overlay setting opens its own screen, whose outcome
                                        // comes back through onActivityResult. Any other permission
                                        // opens app settings and reports a denial straight away.
                                        if (finalBean.permission.equals("android.settings.action.MANAGE_OVERLAY_PERMISSION")) {
                                            overlayOpened = true;
                                            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                Uri.parse("package:" + getPackageName())), 2000);
                                        } else {
                                            ArrayUtils.openAppSettings(PermissionActivity.this, 2000);
                                            finishWithResult(false);
                                        }
                                    }

                                    // Dismissal finishes the screen unless the overlay settings
                                    // were opened, whose outcome comes back through onActivityResult.
                                    @Override
                                    public void onDismiss() {
                                        super.onDismiss();
                                        if (!overlayOpened) {
                                            finish();
                                        }
                                    }
                                })
                                .setButtonTexts("取消", "去设置")
                                .show();
                        }
                    } else {
                        // Without the dialog flag, app settings open directly and the answer
                        // arrives later through onActivityResult.
                        ArrayUtils.openAppSettings(this, 2000);
                    }
                    // Returning stops the loop and leaves the screen open; the result is reported
                    // later by a dialog button or by onActivityResult.
                    return;
                }
            }
            // Reached only when no permission in the loop was permanently denied.
            finishWithResult(isAllGranted);
        }
    }
}
