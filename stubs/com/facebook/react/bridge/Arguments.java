// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: makes the maps native code hands to JS.
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
