package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.NewDisPlayInfoActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Bitmaps: decoded from base64 or data URIs, saved to the gallery (Pictures) or to a file, compressed,
 * and downloaded into the gallery.
 */
public class BitmapUtils {

    /**
     * The bitmap of base64 data, with or without a "data:...;base64," prefix.
     */
    public static Bitmap base64ToBitmap(String data) {
        if (data == null) {
            return null;
        }
        int comma = data.indexOf("base64,");
        byte[] bytes = Base64.decode(comma >= 0 ? data.substring(comma + 7) : data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeDataUri(String dataUri) {
        return base64ToBitmap(dataUri);
    }

    /**
     * Saves the bitmap as a JPEG named name into the gallery's Pictures; the new image's URI, or null
     * when it could not be written.
     */
    public static Uri saveToGallery(Context context, Bitmap bitmap, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                context.getContentResolver().delete(uri, null, null);
                return null;
            }
            return uri;
        } catch (IOException e) {
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
    }

    public static Uri saveToAlbum(Context context, Bitmap bitmap, String name) {
        return saveToGallery(context, bitmap, name);
    }

    public static Uri saveImage(Context context, Bitmap bitmap, String name) {
        return saveToGallery(context, bitmap, name);
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap, String name) {
        return saveToGallery(context, bitmap, name);
    }

    /**
     * As saveToGallery, the URI as text.
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap, String name) {
        Uri uri = saveToGallery(context, bitmap, name);
        return uri == null ? null : uri.toString();
    }

    /**
     * Writes the bitmap to the file as a JPEG; false when it could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the bitmap to a new JPEG in the app's cache; its path, or null.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(CSDNApp.csdnApp.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        return saveBitmap(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /**
     * The image to compress: the file at the path.
     */
    public static String getDestDir(String imagePath) {
        return new File(imagePath).getAbsolutePath();
    }

    /**
     * The folder the compressed copy goes to, with a trailing slash.
     */
    public static String getDestPath(String imagePath, String source) {
        File dir = new File(CSDNApp.csdnApp.getCacheDir(), "compress");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Writes a JPEG copy (quality 80) of the image into the folder and reports the copy's path.
     */
    public static void compress(String source, String folder, NewDisPlayInfoActivity.UploadCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            throw new IllegalStateException("Cannot decode image: " + source);
        }
        File out = new File(folder, new File(source).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        callback.onUrlReady(out.getAbsolutePath());
    }

    /**
     * Downloads the image at the url and saves it to the gallery, off the main thread; the callback
     * runs on the main thread.
     */
    public static void download(String url, DownloadCallback callback) {
        new Thread(() -> {
            boolean saved = false;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    try (InputStream in = response.body().byteStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        saved = bitmap != null
                                && saveToGallery(CSDNApp.csdnApp, bitmap, "image_" + System.currentTimeMillis()) != null;
                    }
                }
            } catch (IOException ignored) {
                saved = false;
            }
            boolean success = saved;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }
}
