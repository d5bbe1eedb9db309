/*
 * Relays a camera auto-focus result to a handler as a delayed message, once per setHandler call.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 自动对焦回调
 */
public final class AutoFocusHandler implements Camera.AutoFocusCallback {
    public static final String TAG = "si";

    public static final long AUTO_FOCUS_DELAY_MS = 1500L;

    public Handler handler;
    public int message;

    public void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            // The success flag travels as the message obj and is delivered after
            // AUTO_FOCUS_DELAY_MS.
            Message heavyMessage = handler.obtainMessage(message, success);
            handler.sendMessageDelayed(heavyMessage, AUTO_FOCUS_DELAY_MS);
            // Clearing the handler makes later focus callbacks do nothing until setHandler is
            // called again.
            handler = null;
        }
    }

}
