package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * @Description 二维码图片生成类
 */
public final class QrCodeGenerator {

  public static final int BLACK = 0xFF000000;

  /**
   * Create a bitmap representing a QR Code for some text
   *
   * @param str   the text to base the QR Code on
   * @param width the desired width of the resulting bitmap (the same value will be used for the height)
   * @return the bitmap containing a QR Code representing the supplied {@code str}.
   * @throws com.google.zxing.WriterException
   */
  public static Bitmap createQrBitmap(String str, int width) throws WriterException {

    // UTF-8 is set so that non-ASCII text is encoded correctly.
    Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

    //生成二维矩阵,编码时指定大小
    BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, width, width, hints);

    //二维矩阵转为一维像素数组,也就是一直横着排了
    int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
    // All are 0, or transparent, by default
    for (int y = 0; y < matrix.getHeight(); y++) {
      for (int x = 0; x < matrix.getWidth(); x++) {
        if (matrix.get(x, y)) {
          // Row-major index. With a 200-wide matrix, (x=5, y=2) is pixel 405.
          pixels[y * matrix.getWidth() + x] = BLACK;
        }
      }
    }

    // Sizes come from the matrix rather than from width, since the writer may return a different
    // size. ARGB_8888 keeps the unset pixels transparent.
    Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
    return bitmap;
  }
}
