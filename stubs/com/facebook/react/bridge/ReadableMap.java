// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: a map read by native code.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {

    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);

    HashMap<String, Object> toHashMap();
}
