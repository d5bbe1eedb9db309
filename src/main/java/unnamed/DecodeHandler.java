/*
 * Runs barcode decoding for camera preview frames on the thread whose looper this handler is bound
 * to. A decode message carries the frame bytes in obj and the frame's width and height in arg1 and
 * arg2. The frame is rotated a quarter turn, wrapped in a luminance source and binarized, and the
 * outcome is posted back to the capture fragment's handler as a success or failure message. A quit
 * message stops this thread's looper.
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

import java.util.Hashtable;

import net.torrilor.view.R;
import net.torrilor.view.zxing.activity.CaptureFragment;

/**
 * Handles decode requests and reports the results to the capture fragment.
 */
public final class DecodeHandler extends Handler {

    public static final String LOG_TAG = "e31";
    /**
     * Built once with the caller's hints and used for every frame, so it must be reset after each
     * attempt.
     */
    public final MultiFormatReader reader;
    public final CaptureFragment fragment;

    public DecodeHandler(final CaptureFragment fragment, final Hashtable<DecodeHintType, Object> hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.fragment = fragment;

    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == R.id.decode) {
            decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2);
        } else if (msg.what == R.id.quit) {
            // Looper.myLooper() is the looper of the thread running this handler, so this ends its
            // message loop and no later decode messages are handled.
            Looper.myLooper().quit();
        }
    }

    /**
     * Rotates the frame by 90 degrees, decodes it and reuses the same reader from one decode to the next.
     *
     * @param data   The preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    public final void decodeFrame(final byte[] data, final int width, final int height) {

        long start = System.currentTimeMillis();
        byte[] res = new byte[data.length];
        // The loops copy the first width*height bytes, rotated clockwise, into a frame that is
        // height pixels wide and width pixels tall. For a 4x2 frame, data[0] (row 0, column 0)
        // lands at res[1] and data[4] (row 1, column 0) lands at res[0]. Bytes of res past
        // width*height stay zero.
        for (int w = 0; w < height; w++) {
            for (int h = 0; h < width; h++) {
                res[h * height + height - w - 1] = data[w * width + h];
            }
        }
        CameraManager cameraManager = CameraManager.get();

        // Width and height are passed swapped because the rotated frame is height pixels wide.
        YuvLuminanceSource source = cameraManager.buildLuminanceSource(res, height, width);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result rawResult = null;
        try {
            rawResult = reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // This runs on success, on ReaderException and on any other throw, so the shared
            // reader is always reset before the next frame.
            reader.reset();
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            new StringBuilder().append("Found barcode (").append(end - start)
                    .append(" ms):\n").append(rawResult.toString());
            // On success the Result travels as obj, and a bitmap of the luminance source goes in
            // the bundle under the key barcode_bitmap. A failure sends only the decode_failed code
            // with no data.
            Message message = Message.obtain(fragment.getHandler(), R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap",source.toBitmap());
            message.setData(bundle);

            message.sendToTarget();
        } else {
            Message message = Message.obtain(fragment.getHandler(), R.id.decode_failed);

            message.sendToTarget();
        }
    }

}
