/*
 * Reads a QR code from an image file off the main thread with ZXing and reports the decoded text,
 * or failure, back on the main thread. QR images are created through the inherited QrCodeUtils
 * methods.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * QR code pictures as QrCodeUtils, and reading the code in a picture file.
 */
public class QrCodeUtil extends QrCodeUtils {

    public interface Callback {
        void onSuccess(Bitmap bitmap, String result);

        void onFailure();
    }

    /** Reads the picture at path in the background; the callback runs on the main thread. */
    public static void decode(final String path, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // decodeFile gives null for a missing or unreadable file, which is reported as failure
            // without trying to read a code.
            if (bitmap == null) {
                main.post(callback::onFailure);
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // All ARGB pixels are copied into one array of width * height ints for the luminance
            // source, so a 2000 by 2000 picture needs 4000000 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                Result result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
                main.post(() -> callback.onSuccess(bitmap, result.getText()));
            } catch (NotFoundException e) {
                main.post(callback::onFailure);
            }
        }).start();
    }
}
