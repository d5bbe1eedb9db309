/*
 * Turns a camera autofocus result into a Handler message, sent 1500 ms later with the boxed
 * success flag as its object. The handler is cleared after one send, so setHandler must be called
 * again before each focus cycle.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

public final class AutoFocusHandlerCallback implements Camera.AutoFocusCallback {

  public static final String TAG = "ti";

  public static final long DELAY_MS = 1500L;

  public Handler handler;
  public int autoFocusMessageId;

  public void setHandler(Handler handler, int autoFocusMessage) {
    this.handler = handler;
    autoFocusMessageId = autoFocusMessage;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
      Message message = handler.obtainMessage(autoFocusMessageId, success);
      handler.sendMessageDelayed(message, DELAY_MS);
      handler = null;
    }
  }

}
