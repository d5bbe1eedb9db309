/*
 * Plain holder for a result code, message, exception and React Native WritableMap.
 */
package unnamed;

import com.facebook.react.bridge.WritableMap;

public class BridgeResult {

    public int code;

    public String message;

    public Exception error;

    public WritableMap map;
}
