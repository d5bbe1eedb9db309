package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * Handles a message that a mini-program sends to the app: the method named, its arguments as text
 * and as an object; a result goes back through the consumer.
 */
public interface JsBridgeHandler {
    void handleMessage(Activity activity, String json, JSONObject messageObj, String appId, String method, Object webView, ValueConsumer consumer);
}
