package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.PersonalDataActivity;

/**
 * Image files: bitmaps saved to the cache or the gallery (by BitmapUtils), views drawn into bitmaps,
 * and compressed JPEG copies.
 */
public class ImageFileUtils {

    public static String saveBitmap(Bitmap bitmap) {
        return BitmapUtils.saveBitmap(bitmap);
    }

    /**
     * Saves the bitmap to the gallery; false when it could not be written.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String name) {
        return BitmapUtils.saveToGallery(context, bitmap, name) != null;
    }

    public static Bitmap captureView(View view) {
        return DensityConverter.captureView(view);
    }

    /**
     * The image to compress: the file at the path.
     */
    public static String getFileName(String imagePath) {
        return new File(imagePath).getAbsolutePath();
    }

    /**
     * The folder compressed copies go to, with a trailing slash.
     */
    public static String getOutputPath(String imagePath, String source) {
        File dir = new File(CSDNApp.csdnApp.getCacheDir(), "compress");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Where the compressed copy of the image goes.
     */
    public static String createCompressPath(String imagePath) {
        return getOutputPath(imagePath, imagePath) + new File(imagePath).getName();
    }

    /**
     * Writes a JPEG copy (quality 80) of the image to the path; false when it could not be written.
     */
    public static boolean compress(String source, String target) {
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes a JPEG copy of the image into the folder and reports the copy's path.
     */
    public static void compress(String source, String folder, PersonalDataActivity.ImageUrlCallback callback) {
        String target = new File(folder, new File(source).getName()).getAbsolutePath();
        if (compress(source, target)) {
            callback.callback(target);
        }
    }

    /**
     * The file at the path when it was written, otherwise null.
     */
    public static File toFile(String path, boolean written) {
        return written ? new File(path) : null;
    }
}
