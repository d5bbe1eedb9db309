/*
 * Encodes text as a square QR code of the requested size using ZXing with UTF-8. It turns the
 * module matrix into an ARGB_8888 bitmap and paints set modules opaque black.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class QrCodeGenerator2 {

    public static final int BLACK = 0xFF000000;
    
    public static Bitmap createQrCode(String text,int scanSize) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");// 字符编码
        MultiFormatWriter writer = new MultiFormatWriter();
        // The size is read back from the matrix rather than assumed, because the matrix can be
        // larger than scanSize when the content needs more modules.
        BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, scanSize, scanSize, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels for unset modules stay 0, which is fully transparent, not white.
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = BLACK;
                }
            }
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }
    
}
