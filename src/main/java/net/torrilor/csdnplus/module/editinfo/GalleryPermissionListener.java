/*
 * Handles the result of the storage permission request for picking an avatar. With every
 * permission granted, it opens the system picker over external images under request code 0, so
 * onActivityResult copies the chosen Uri into imageUri before cropping. Otherwise it shows a toast
 * asking the user to enable read/write access.
 */
package net.torrilor.csdnplus.module.editinfo;

import android.content.Intent;
import android.provider.MediaStore;

import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.PermissionResultListener;
import unnamed.ToastUtils;

public class GalleryPermissionListener implements PermissionResultListener {
    public final NewDisPlayInfoActivity activity;

    public GalleryPermissionListener(NewDisPlayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PermissionResultEvent permissionResultEvent) {
        if(permissionResultEvent.isAllGranted){
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 0);
        }else {
            ToastUtils.showToast("需要开启读写权限");
        }
    }
}
