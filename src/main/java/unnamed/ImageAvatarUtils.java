/*
 * Turns a picked image file into a square JPEG avatar of at most 1536 px and 5 MB, uploads it, and
 * answers the event's callback with the resulting URL or null. processAvatar runs on the calling
 * thread, shows a progress indicator and hands the work to one shared background executor. There,
 * prepareAndUpload decodes with subsampling, rotates by EXIF, centre-crops, scales and
 * recompresses into the activity's cache directory. The resulting path goes back to the UI thread
 * in uploadImage, whose UploadCallback deletes the cache file and answers the callback. Each early
 * exit past the null-event check answers with null.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.torrilor.csdnplus.bean.event.RnAiWorkSelectFileEvent;

public final class ImageAvatarUtils {

    public static final String AVATAR_BOT_TYPE = "uc_avatar_bot";
    public static final int MAX_IMAGE_SIZE = 1536;
    public static final long MAX_FILE_SIZE = 5 * 1024 * 1024; // 5MB
    /**
     * One worker thread, so avatar jobs run one at a time in the order they are submitted.
     */
    public static final Executor SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    public static void deleteCacheFile(File file) {
        deleteFileQuietly(file);
    }

    public static void notifyResult(RnAiWorkSelectFileEvent event, String url) {
        invokeCallback(event, url);
    }

    /**
     * Reads the EXIF orientation from the file at path, not from the bitmap, so path must be the
     * file the bitmap was decoded from. Only the plain 90/180/270 values rotate; every other
     * value, mirrored ones included, maps to 0 and returns the input unchanged. A failed EXIF read
     * also returns the input unchanged.
     */
    public static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            int degree = exifOrientationToDegrees(ori);
            if (degree == 0) {
                return bitmap;
            }
            Matrix m = new Matrix();
            m.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // When a new bitmap comes back, the caller still owns the original and must recycle
            // it; compressAvatar does this by comparing identities.
            return rotated != null ? rotated : bitmap;
        } catch (IOException e) {
            return bitmap;
        }
    }

    /**
     * Doubles the sample size while the halved dimensions divided by it stay at or above the
     * request. Example: 6000x4000 against 1536x1536 gives halves of 3000x2000; at size 1 both are
     * at least 1536, so it becomes 2; at 2 the height gives 1000, so the loop stops and 2 decodes
     * the image at 3000x2000. Negative bounds from an unreadable file leave it at 1.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int simpleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / simpleSize >= reqHeight && halfWidth / simpleSize >= reqWidth) {
                simpleSize *= 2;
            }
        }
        return simpleSize;
    }

    /**
     * Keeps the centred square of the shorter side. For 3000x2000 the side is 2000, x = 500 and y
     * = 0. An input that is already square can come back as the same object, which is why callers
     * compare identities before recycling.
     */
    public static Bitmap cropToSquare(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int side = Math.min(w, h);
        int x = (w - side) / 2;
        int y = (h - side) / 2;
        return Bitmap.createBitmap(source, x, y, side, side);
    }

    /**
     * Keeps the aspect ratio so the longer side becomes maxSize; a 2000x2000 bitmap with 1536
     * gives a ratio of 0.768 and a size of 1536x1536. Math.max(1, ...) stops a very thin side from
     * rounding to 0.
     */
    public static Bitmap scaleToMax(Bitmap source, int maxSize) {
        int w = source.getWidth();
        int h = source.getHeight();
        int max = Math.max(w, h);
        if (max <= maxSize) {
            return source;
        }
        float ratio = (float) maxSize / (float) max;
        int outW = Math.max(1, Math.round(w * ratio));
        int outH = Math.max(1, Math.round(h * ratio));
        return Bitmap.createScaledBitmap(source, outW, outH, true);
    }

    // Lowers the JPEG quality first, then shrinks the bitmap, until the file fits maxBytes
    public static boolean compressToLimit(Bitmap source, File outFile, long maxBytes) throws IOException {
        // Each round tries quality 92, 84, 76, 68, 60, 52, 44 and 36, overwriting outFile each
        // time. It then shrinks the bitmap to 82% per side, floored at 320, for up to 12 rounds.
        // ownedBitmap marks bitmaps made here, so the caller's source is never recycled. On false,
        // outFile still holds the last attempt.
        Bitmap current = source;
        boolean ownedBitmap = false;
        int quality = 92;
        int scaleRound = 0;

        while (scaleRound < 12) {
            for (int q = quality; q >= 30; q -= 8) {
                saveJpeg(current, outFile, q);
                if (outFile.length() <= maxBytes) {
                    if (ownedBitmap) {
                        current.recycle();
                    }
                    return true;
                }
            }

            int w = current.getWidth();
            int h = current.getHeight();
            // Each side is floored at 320 when scaling, so repeated rounds end up here once both
            // sides reach that floor. For example, a 330 px side scales to 270, is raised to 320,
            // and the next round stops.
            if (w <= 320 && h <= 320) {
                break;
            }

            Bitmap scaled = Bitmap.createScaledBitmap(
                    current,
                    Math.max(320, (int) (w * 0.82f)),
                    Math.max(320, (int) (h * 0.82f)),
                    true
            );
            if (ownedBitmap) {
                current.recycle();
            }
            current = scaled;
            ownedBitmap = true;
            scaleRound++;
        }

        // Reached after 12 scale rounds or at the size floor; one last save at 28, below the
        // loop's lowest quality of 36.
        saveJpeg(current, outFile, 28);
        boolean ok = outFile.length() <= maxBytes;
        if (ownedBitmap) {
            current.recycle();
        }
        return ok;
    }

    /**
     * Accepts null and ignores both the delete result and any error, so callers can use it on
     * cleanup paths.
     */
    public static void deleteFileQuietly(File file) {
        if (file == null) {
            return;
        }
        try {
            file.delete();
        } catch (Throwable ignore) {
            // ignore
        }
    }

    public static int exifOrientationToDegrees(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Sends a map with the single key "url", which holds null on failure. event and its callback
     * must be non-null; processAvatar checks both before any work starts.
     */
    public static void invokeCallback(RnAiWorkSelectFileEvent event, String url) {
        WritableMap result = Arguments.createMap();
        result.putString("url", url);
        event.callback.invoke(result);
    }

    /**
     * Runs on the UI thread. An empty path means compression failed. For a finishing activity, the
     * compressed file is deleted without an upload. Otherwise UploadCallback takes over deleting
     * the file and answering the event.
     */
    public static void uploadImage(String path, RnAiWorkSelectFileEvent event, Activity activity) {
        KeyboardUtils.hide();
        if (StringUtils2.isEmpty(path)) {
            notifyResult(event, null);
            return;
        }

        if (activity.isFinishing()) {
            deleteCacheFile(new File(path));
            notifyResult(event, null);
            return;
        }

        KeyboardUtils.show(activity, "上传中...");
        DirectUploader.uploadImage(AVATAR_BOT_TYPE, false, path, new UploadCallback(path, event));
    }

    /**
     * Runs on SINGLE_THREAD_EXECUTOR. Any Throwable from compression, an out-of-memory error
     * included, becomes a null path, which uploadImage reports as a null result.
     */
    public static void prepareAndUpload(Activity activity, String path, RnAiWorkSelectFileEvent event) {
        String result = null;
        try {
            result = compressAvatar(activity, path);
        } catch (Throwable ignore) {
            result = null;
        }

        String finalResult = result;
        // The hop back to the UI thread is needed because uploadImage shows UI. finalResult exists
        // because the lambda can capture only effectively final locals.
        activity.runOnUiThread(() -> uploadImage(finalResult, event, activity));
    }

    public static String compressAvatar(Activity activity, String originFilePath) throws IOException {
        File source = new File(originFilePath);
        if (!source.exists() || !source.isFile()) {
            return null;
        }

        // Bounds-only decode reads the dimensions without allocating pixels, so inSampleSize can
        // be picked before the real decode.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originFilePath, bounds);

        int inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = Math.max(1, inSampleSize);
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap decode = BitmapFactory.decodeFile(originFilePath, decodeOptions);
        if (decode == null) {
            return null;
        }

        // Each transform may return its input; the previous bitmap is recycled only when a new one
        // was made, so the bitmap still in use is never freed.
        Bitmap oriented = rotateBitmapByExif(originFilePath, decode);
        if (oriented != decode) {
            decode.recycle();
        }

        Bitmap square = cropToSquare(oriented);
        if (square != oriented) {
            oriented.recycle();
        }

        Bitmap resized = scaleToMax(square, MAX_IMAGE_SIZE);
        if (resized != square) {
            square.recycle();
        }

        // The millisecond timestamp gives each run its own file name in the cache directory.
        File outFile = new File(activity.getCacheDir(), "bot_avatar_" + System.currentTimeMillis() + ".jpg");
        boolean ok = compressToLimit(resized, outFile, MAX_FILE_SIZE);
        // On failure the oversized JPEG is removed, so only files within MAX_FILE_SIZE ever reach
        // the upload.
        if (!ok) {
            resized.recycle();
            deleteFileQuietly(outFile);
            return null;
        }
        resized.recycle();
        return outFile.getAbsolutePath();
    }

    /**
     * With no event or no callback there is nobody to answer, so it returns without a reply; the
     * other guards answer with null.
     */
    public static void processAvatar(Activity activity, RnAiWorkSelectFileEvent event, String image) {
        KeyboardUtils.hide();
        if (event == null || event.callback == null) {
            return;
        }

        if (StringUtils2.isEmpty(image)) {
            notifyResult(event, null);
            return;
        }

        if (activity == null || activity.isFinishing()) {
            notifyResult(event, null);
            return;
        }

        KeyboardUtils.show(activity, "处理中...");
        // Decoding and compression are heavy, so they run off the calling thread; the progress
        // indicator shown just before is hidden again by uploadImage or UploadCallback.
        SINGLE_THREAD_EXECUTOR.execute(() -> prepareAndUpload(activity, image, event));
    }

    /**
     * Creates missing parent directories and overwrites outFile. The boolean from compress is
     * ignored; compressToLimit judges success only by the resulting file length.
     */
    public static void saveJpeg(Bitmap bitmap, File outFile, int quality) throws IOException {
        File dir = outFile.getParentFile();
        if (dir != null && !dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignore) {
                    // ignore
                }
            }
        }
    }
}
