/*
 * Runs a dedicated thread with its own Looper that hosts a DecodeHandler for the capture fragment.
 * The constructor builds the decoding hints. run then creates the handler and releases the latch,
 * so callers of getHandler block until the handler exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import net.torrilor.view.zxing.activity.CaptureFragment;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public final class DecodeThread extends Thread {

	public static final String BARCODE_BITMAP_KEY = "barcode_bitmap";

	public final CaptureFragment captureFragment;
	public final Hashtable<DecodeHintType, Object> decodeHints;
	public Handler handler;
	public final CountDownLatch readyLatch;

	public DecodeThread(CaptureFragment activity, Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback resultPointCallback) {

		this.captureFragment = activity;
		// Counted down once in run after the handler is assigned; getHandler waits on it.
		readyLatch = new CountDownLatch(1);

		decodeHints = new Hashtable<DecodeHintType, Object>(3);

		// With no formats requested, it falls back to the one-dimensional, QR code and Data Matrix
		// sets combined.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(BarcodeFormats.ONE_D_FORMATS);
			decodeFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
			decodeFormats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
		}
		decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		// The character-set hint is added only when one is given.
		if (characterSet != null) {
			decodeHints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}

		decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	public Handler getHandler() {
		try {
			readyLatch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		// Looper.prepare must come before creating the handler so the handler binds to this
		// thread's looper; loop then blocks, processing messages until the looper quits.
		Looper.prepare();
		handler = new DecodeHandler(captureFragment, decodeHints);
		readyLatch.countDown();
		Looper.loop();
	}

}
