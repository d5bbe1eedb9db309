/*
 * Builds an ACTION_IMAGE_CAPTURE intent whose output target is a Uri created here, and keeps that
 * Uri in photoUri for the later media scan, DavinciPhoto conversion and state saving. initialize
 * must first store a non-null Application, since each method reads it. On Q and later the target
 * is a new MediaStore row; earlier releases get a FileProvider Uri for a timestamped file.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.torrilor.davinci.core.entity.DavinciPhoto;

/**
 * Description: 相机拍照并获取图片URI的实用类，以单例Instance处理。
 */
public class CameraCapture {
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Set by createCaptureIntent or restoreState and null until one of them runs; read by
     * broadcastMediaScan, toDavinciPhoto and saveState.
     */
    public Uri photoUri;

    public static final String PHOTO_PATH_KEY = "mCurrentPhotoPath";

    public static CameraCapture initialize(Application application) {
        // Only the first non-null Application is stored; later calls leave it in place and just
        // return the shared instance.
        if (CameraInstanceHolder.getInstance().application == null && application != null) {
            CameraInstanceHolder.getInstance().application = application;
        }
        return CameraInstanceHolder.getInstance();
    }

    public Application application;

    public static class CameraInstanceHolder {
        public static final CameraCapture INSTANCE = new CameraCapture();

        public static CameraCapture getInstance() {
            return INSTANCE;
        }
    }

    public CameraCapture() {

    }

    /**
     * Only builds the path; no file is written here. Names have one-second resolution,
     * JPEG_yyyyMMdd_HHmmss.jpg, so two calls in the same second give the same file.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpg";

        File storageDir = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            // Falls back to the shared DCIM/Camera folder when app-specific external storage is
            // unavailable.
            storageDir = new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM" + File.separator + "Camera" + File.separator);
        }

        if (!storageDir.isDirectory()) {
            // If that folder cannot be created, tries the app's external files root, then its
            // internal files dir, then a cache folder under /data/data/<package>, creating only
            // the last.
            if (!storageDir.mkdirs()) {
                storageDir = CameraInstanceHolder.getInstance().application.getExternalFilesDir(null);
                if (storageDir == null || !storageDir.exists()) {
                    storageDir = CameraInstanceHolder.getInstance().application.getFilesDir();
                    if (storageDir == null || !storageDir.exists()) {
                        storageDir = CameraInstanceHolder.getInstance().application.getFilesDir();
                        if (storageDir == null || !storageDir.exists()) {
                            storageDir = new File(File.separator + "data" + File.separator + "data" + File.separator +
                                    CameraInstanceHolder.getInstance().application.getPackageName() +
                                    File.separator + "cache" + File.separator);
                            if (!storageDir.exists()) {
                                storageDir.mkdirs();
                            }
                        }
                    }
                }
            }
        }
        return new File(storageDir, imageFileName);
    }

    public final Uri createMediaStoreUri() {
        ContentValues values = new ContentValues();
        // The display name is the current epoch milliseconds; RELATIVE_PATH, set only on Q and
        // later, files the image under Pictures.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures");
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        Uri external = MediaStore.Images.Media.getContentUri("external");

        // insert may return null, in which case the intent carries a null output Uri.
        return CameraInstanceHolder.getInstance().application.getContentResolver().insert(external, values);
    }

    /**
     * @return 构造启动拍照的Intent
     * @throws IOException
     */
    public Intent createCaptureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a resolving camera activity no new Uri is made, so the extras below use whatever
        // photoUri already holds.
        if (intent.resolveActivity(application.getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                photoUri = createMediaStoreUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Returns early with extras and both grant flags set, so the block below only
                // serves the FileProvider path.
                return intent;
            } else {
                File photoFile = createImageFile();
                // Must match the authority of a FileProvider declared for this app whose paths
                // cover the chosen folder, or getUriForFile throws IllegalArgumentException.
                String fileProviderAuthority = application.getApplicationInfo().packageName + ".provider";
                photoUri = FileProvider.getUriForFile(application.getApplicationContext(), fileProviderAuthority, photoFile);
            }
        }

        if (photoUri != null) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    /**
     * 发送广播通知媒体扫描拍摄的图片
     */
    public void broadcastMediaScan() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Nothing is broadcast before a capture Uri exists.
        if (photoUri == null) {
            return;
        }
        mediaScanIntent.setData(photoUri);
        application.sendBroadcast(mediaScanIntent);

    }

    public DavinciPhoto toDavinciPhoto(Activity context) {
        // a receives the path PathUtils resolves from photoUri, and c and d the x and y of the
        // size ImageSizeUtils reports.
        DavinciPhoto davinciPhoto = new DavinciPhoto(photoUri);
        davinciPhoto.a = PathUtils.getPathFromUri(context, photoUri);
        Point size = ImageSizeUtils.getImageSize(photoUri, context);
        davinciPhoto.c = size.x;
        davinciPhoto.d = size.y;
        return davinciPhoto;
    }

    public void restoreState(Bundle savedInstanceState) {
        // Restoring under the same key that saveState writes lets a capture result handled after
        // activity recreation still reach the photo.
        if (savedInstanceState != null && savedInstanceState.containsKey(PHOTO_PATH_KEY)) {
            photoUri = savedInstanceState.getParcelable(PHOTO_PATH_KEY);
        }
    }

    public void saveState(Bundle outState) {
        if (outState != null && photoUri != null) {
            outState.putParcelable(PHOTO_PATH_KEY, photoUri);
        }
    }
}
