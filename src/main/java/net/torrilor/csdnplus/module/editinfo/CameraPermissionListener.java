/*
 * Handles the result of the camera permission request made from the avatar action sheet. When
 * every requested permission is granted, it points the activity's imageUri at a fixed file under
 * the app directory, shared through the FileProvider, and opens the camera to write there under
 * request code 1. Otherwise it shows a toast asking the user to enable the camera.
 */
package net.torrilor.csdnplus.module.editinfo;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.tools.file.FileUtils;

import unnamed.PermissionResultListener;
import unnamed.ToastUtils;

public class CameraPermissionListener implements PermissionResultListener {

    public final NewDisPlayInfoActivity activity;

    public CameraPermissionListener(NewDisPlayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PermissionResultEvent permissionResultEvent) {
        if(permissionResultEvent.isAllGranted){
            File outputImage = new File(FileUtils.EXTERNAL_APP_DIR, "tmphoto.png");
            // The Uri is stored before launch because the camera returns no data; onActivityResult
            // case 1 reads this field back as the crop input.
            NewDisPlayInfoActivity.setAvatarUri(activity, FileProvider.getUriForFile(activity, "net.torrilor.csdnplus.provider", outputImage));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, NewDisPlayInfoActivity.getAvatarUri(activity));
            activity.startActivityForResult(intent, 1);
        }else {
            ToastUtils.showToast("需要开启相机权限");
        }
    }
}
