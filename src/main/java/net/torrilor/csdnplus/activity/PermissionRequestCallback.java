/*
 * Listener that UserRealNameAuthActivity.selectPic gives to PermissionDialog; when the dialog
 * allows it, it asks the system for ArrayUtils.CAMERA_PERMISSIONS with request code 101.
 */
package net.torrilor.csdnplus.activity;

import androidx.core.app.ActivityCompat;

import unnamed.ArrayUtils;
import unnamed.PermissionDialog;

/**
 * 权限申请回调
 */
public class PermissionRequestCallback implements PermissionDialog.OnPermissionListener {

    private  final UserRealNameAuthActivity activity;

    public PermissionRequestCallback(UserRealNameAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * 可以继续申请
     */
    @Override
    public void onRequestPermission() {
        ActivityCompat.requestPermissions(activity,
                ArrayUtils.CAMERA_PERMISSIONS,
                101);
    }
}
