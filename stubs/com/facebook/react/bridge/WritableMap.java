// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: a map written by native code for JS.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);
}
