// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which is not available; the served NIM SDK (com.netease.nimlib) builds and sends messages.
package com.netease.nim.uikit.business.session.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SendImageHelper {

    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    /**
     * Copies each picked image (or the camera's thumbnail) into the cache folder and hands the
     * file to callback.
     */
    public static void sendImageAfterSelfImagePicker(Activity activity, Intent data, Callback callback) {
        // Unlike the UIKit, which reads its own picker's item list and original-image flag from
        // data, this takes the system picker's URIs or the camera thumbnail, copies them on the
        // calling thread and always passes isOrig as false.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                send(activity, clipData.getItemAt(i).getUri(), callback);
            }
        } else if (data.getData() != null) {
            send(activity, data.getData(), callback);
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            try {
                File file = new File(activity.getCacheDir(), "nim_image_" + System.currentTimeMillis() + ".jpg");
                OutputStream out = new FileOutputStream(file);
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                callback.sendImage(file, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void send(Activity activity, Uri uri, Callback callback) {
        try {
            File file = new File(activity.getCacheDir(), "nim_image_" + System.nanoTime() + ".jpg");
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            callback.sendImage(file, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
