/*
 * Renders text as a QR code bitmap with ZXing. The text is encoded into a module matrix of the
 * requested size, each matrix cell becomes a foreground or background pixel, and an optional logo
 * is drawn over the centre. The other overloads fill in black on white or pass their arguments
 * straight to the full version.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code pictures by ZXing: the text as a width by height bitmap in the given colours, with an
 * optional logo in the middle (a fifth of the width).
 */
public class QrCodeUtils {

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo, int color, int backgroundColor) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text encode; a margin of 1 keeps a one-module quiet zone around
            // the code.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: pixel (x, y) sits at y * width + x, the order setPixels
                    // reads with a stride of width.
                    pixels[y * width + x] = matrix.get(x, y) ? color : backgroundColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo is squeezed into a square a fifth of the width and centred: width 500
                // and height 500 give size 100 at left 200, top 200. The null source rect draws
                // the whole logo.
                int size = width / 5;
                int left = (width - size) / 2;
                int top = (height - size) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
            }
            return bitmap;
        } catch (WriterException e) {
            // Encoding failure returns null, so callers must handle a missing bitmap.
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        return createQrCode(content, width, height, logo, Color.BLACK, Color.WHITE);
    }

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo, int color) {
        return createQrCode(content, width, height, logo, color, Color.WHITE);
    }

    public static Bitmap createQrCodeBitmap(String content, int width, int height, Bitmap logo, int color) {
        return createQrCode(content, width, height, logo, color);
    }

    public static Bitmap createQrBitmap(String content, int width, int height, Bitmap logo, int color, int backgroundColor) {
        return createQrCode(content, width, height, logo, color, backgroundColor);
    }

    public static Bitmap createQrCodeWithLogo(String content, int width, int height, Bitmap logo, int color, int backgroundColor) {
        return createQrCode(content, width, height, logo, color, backgroundColor);
    }
}
