/*
 * Builds React Native bridge maps for storage errors, each with a fixed "message" and, when a key
 * is supplied, a "key" entry; the three named helpers differ only in message text.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import javax.annotation.Nullable;

public class ErrorMapFactory {

  public static WritableMap databaseError(@Nullable String key) {
    return createErrorMap(key, "Database Error");
  }

  public static WritableMap createErrorMap(@Nullable String key, String message) {
    WritableMap map = Arguments.createMap();
    map.putString("message", message);

    // A null key leaves the "key" entry out rather than storing null.
    if (key != null) {
      map.putString("key", key);
    }

    return map;
  }

  public static WritableMap invalidKeyError(@Nullable String key) {
    return createErrorMap(key, "Invalid key");
  }

  public static WritableMap invalidValueError(@Nullable String key) {
    return createErrorMap(key, "Invalid Value");
  }
}
