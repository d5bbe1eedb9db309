// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which is not available; the served NIM SDK (com.netease.nimlib) builds and sends messages.
package com.netease.nim.uikit.common.media.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

/**
 * Opens the system picker or camera; the result comes back to the activity under requestCode.
 */
public class ImagePickerLauncher {
    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(option.pickType == ImagePickerOption.PickType.Video ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.multiMode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void takePhoto(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }
}
