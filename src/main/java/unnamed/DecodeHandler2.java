/*
 * Runs barcode decoding on the thread whose looper this handler is attached to. A decode message
 * carries a preview frame, which is rotated a quarter turn, wrapped in a luminance source by the
 * camera manager, binarized and passed to one reusable multi-format reader. The outcome goes back
 * to the capture fragment's handler either as a success message with the result and a bitmap or as
 * a failure message. A quit message stops the looper, so no further frames are handled.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.Hashtable;

public final class DecodeHandler2 extends Handler {

    public static final String TAG = "f31";

    public final CaptureFragment captureFragment;
    public final MultiFormatReader reader;

    public DecodeHandler2(CaptureFragment captureFragment, Hashtable<DecodeHintType, Object> hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.captureFragment = captureFragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            // obj holds the frame bytes, arg1 its width and arg2 its height.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            Looper.myLooper().quit();
        }
    }

    /**
     * 解析识别二维码的图像
     *
     * @param data   预览图像数据
     * @param width  图像宽
     * @param height 图像高
     */
    public final void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        Result rawResult = null;
        // rotate the preview image by 90 degrees
        byte[] rotatedData = new byte[data.length];
        // Pixel (x, y) moves to row x, column height-1-y of the height-wide output; with width 4
        // and height 2, source index 0 lands at 1 and index 4 at 0. Only the first width·height
        // bytes are moved.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        int tmp = width; // the rotated image has width and height swapped
        width = height;
        height = tmp;
        ScanCameraManager cameraManager = ScanCameraManager.get();
        YuvLuminanceSource source = cameraManager.buildLuminanceSource(rotatedData, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            rawResult = reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // Reset runs on success and on failure, so state from decodeWithState never carries
            // into the next frame.
            reader.reset();
        }
        if (rawResult != null) {
            long end = System.currentTimeMillis();
            new StringBuilder().append("Found barcode (").append(end - start).append(" ms):\n").append(rawResult.toString());
            Message message = Message.obtain(captureFragment.getHandler(), R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", source.toBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(captureFragment.getHandler(), R.id.decode_failed);
            message.sendToTarget();
        }
    }
}
